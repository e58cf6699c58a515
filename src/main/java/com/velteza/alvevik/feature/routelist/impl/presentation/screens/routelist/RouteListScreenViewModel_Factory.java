/*
 * Builds RouteListScreenViewModel instances from a RouteListNavKeys.RouteList passed in on each
 * call, plus eleven dependencies held as providers. create captures the providers once through the
 * private constructor. get takes the nav key, asks every provider for its current value, and
 * passes the key and those values to newInstance, which calls the view model constructor. Because
 * providers are read on every get call, how much state two view models share is set by how each
 * provider is bound, not here.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist;

import com.velteza.alvevik.core.navigation.AppNavigator;
import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.core.ui.utils.formatting.DateTimeFormatter;
import com.velteza.alvevik.core.utils.ConnectivityChecker;
import com.velteza.alvevik.feature.route.api.RouteFeatureModuleProvider;
import com.velteza.alvevik.feature.route.api.route.GetAvailableRouteBulkActions;
import com.velteza.alvevik.feature.route.api.route.GetRouteById;
import com.velteza.alvevik.feature.route.api.route.RouteUiActionHandler;
import com.velteza.alvevik.feature.routelist.api.ObserveRouteList;
import com.velteza.alvevik.feature.routelist.api.RouteListNavKeys;
import com.velteza.alvevik.feature.routelist.api.RouteListSelectedDate;
import com.velteza.alvevik.feature.routelist.impl.data.StaticMapUrlBuilder;

import dagger.internal.Provider;

public final class RouteListScreenViewModel_Factory {
  /**
   * The eleven provider fields are set once in the constructor and never reassigned. They keep the
   * same order as the parameters of the constructor, create, newInstance and get.
   */
  private final Provider<ObserveRouteList> observeRouteListProvider;

  private final Provider<GetRouteById> getRouteByIdProvider;

  private final Provider<GetAvailableRouteBulkActions> getAvailableRouteBulkActionsProvider;

  private final Provider<DateTimeFormatter> dateTimeFormatterProvider;

  private final Provider<RouteFeatureModuleProvider> routeFeatureModuleProvider;

  private final Provider<RouteUiActionHandler> routeUiActionHandlerProvider;

  private final Provider<UiEffectHandler> uiEffectHandlerProvider;

  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<ConnectivityChecker> connectivityCheckerProvider;

  private final Provider<StaticMapUrlBuilder> staticMapUrlBuilderProvider;

  private final Provider<RouteListSelectedDate> routeListSelectedDateProvider;

  /**
   * The constructor is private, so create is the only way code outside this class can obtain a
   * factory.
   */
  private RouteListScreenViewModel_Factory(Provider<ObserveRouteList> observeRouteListProvider,
      Provider<GetRouteById> getRouteByIdProvider,
      Provider<GetAvailableRouteBulkActions> getAvailableRouteBulkActionsProvider,
      Provider<DateTimeFormatter> dateTimeFormatterProvider,
      Provider<RouteFeatureModuleProvider> routeFeatureModuleProvider,
      Provider<RouteUiActionHandler> routeUiActionHandlerProvider,
      Provider<UiEffectHandler> uiEffectHandlerProvider, Provider<AppNavigator> navigatorProvider,
      Provider<ConnectivityChecker> connectivityCheckerProvider,
      Provider<StaticMapUrlBuilder> staticMapUrlBuilderProvider,
      Provider<RouteListSelectedDate> routeListSelectedDateProvider) {
    this.observeRouteListProvider = observeRouteListProvider;
    this.getRouteByIdProvider = getRouteByIdProvider;
    this.getAvailableRouteBulkActionsProvider = getAvailableRouteBulkActionsProvider;
    this.dateTimeFormatterProvider = dateTimeFormatterProvider;
    this.routeFeatureModuleProvider = routeFeatureModuleProvider;
    this.routeUiActionHandlerProvider = routeUiActionHandlerProvider;
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
    this.navigatorProvider = navigatorProvider;
    this.connectivityCheckerProvider = connectivityCheckerProvider;
    this.staticMapUrlBuilderProvider = staticMapUrlBuilderProvider;
    this.routeListSelectedDateProvider = routeListSelectedDateProvider;
  }

  /**
   * Keeps only the given providers. A null provider is stored as it is and fails only when get
   * calls it.
   */
  public static RouteListScreenViewModel_Factory create(
      Provider<ObserveRouteList> observeRouteListProvider,
      Provider<GetRouteById> getRouteByIdProvider,
      Provider<GetAvailableRouteBulkActions> getAvailableRouteBulkActionsProvider,
      Provider<DateTimeFormatter> dateTimeFormatterProvider,
      Provider<RouteFeatureModuleProvider> routeFeatureModuleProvider,
      Provider<RouteUiActionHandler> routeUiActionHandlerProvider,
      Provider<UiEffectHandler> uiEffectHandlerProvider, Provider<AppNavigator> navigatorProvider,
      Provider<ConnectivityChecker> connectivityCheckerProvider,
      Provider<StaticMapUrlBuilder> staticMapUrlBuilderProvider,
      Provider<RouteListSelectedDate> routeListSelectedDateProvider) {
    return new RouteListScreenViewModel_Factory(observeRouteListProvider, getRouteByIdProvider, getAvailableRouteBulkActionsProvider, dateTimeFormatterProvider, routeFeatureModuleProvider, routeUiActionHandlerProvider, uiEffectHandlerProvider, navigatorProvider, connectivityCheckerProvider, staticMapUrlBuilderProvider, routeListSelectedDateProvider);
  }

  /**
   * Lets a view model be built from ready objects without any providers. Arguments are passed by
   * position, so the parameter order here must keep matching the RouteListScreenViewModel
   * constructor: the nav key first, then the eleven dependencies in field order.
   */
  public static RouteListScreenViewModel newInstance(RouteListNavKeys.RouteList navKey,
      ObserveRouteList observeRouteList, GetRouteById getRouteById,
      GetAvailableRouteBulkActions getAvailableRouteBulkActions,
      DateTimeFormatter dateTimeFormatter, RouteFeatureModuleProvider routeFeatureModuleProvider,
      RouteUiActionHandler routeUiActionHandler, UiEffectHandler uiEffectHandler,
      AppNavigator navigator, ConnectivityChecker connectivityChecker,
      StaticMapUrlBuilder staticMapUrlBuilder, RouteListSelectedDate routeListSelectedDate) {
    return new RouteListScreenViewModel(navKey, observeRouteList, getRouteById, getAvailableRouteBulkActions, dateTimeFormatter, routeFeatureModuleProvider, routeUiActionHandler, uiEffectHandler, navigator, connectivityChecker, staticMapUrlBuilder, routeListSelectedDate);
  }

  /**
   * Java evaluates arguments left to right, so the providers are asked in field order, from
   * observeRouteListProvider to routeListSelectedDateProvider. If any provider throws, the ones
   * after it are not called and no view model is built.
   */
  public RouteListScreenViewModel get(RouteListNavKeys.RouteList navKey) {
    // newInstance always uses new, so calling get twice with the same RouteList key still builds
    // two separate view models.
    return newInstance(navKey, observeRouteListProvider.get(), getRouteByIdProvider.get(), getAvailableRouteBulkActionsProvider.get(), dateTimeFormatterProvider.get(), routeFeatureModuleProvider.get(), routeUiActionHandlerProvider.get(), uiEffectHandlerProvider.get(), navigatorProvider.get(), connectivityCheckerProvider.get(), staticMapUrlBuilderProvider.get(), routeListSelectedDateProvider.get());
  }
}
