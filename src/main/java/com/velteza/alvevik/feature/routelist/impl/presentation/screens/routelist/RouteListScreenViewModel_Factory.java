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

import gi.f_2;

/**
 * Builds RouteListScreenViewModel from a navigation key passed at call time plus eleven
 * dependencies held as providers. Only the key varies per call; the rest are looked up when a view
 * model is made.
 */
public final class RouteListScreenViewModel_Factory {
  private final f_2<ObserveRouteList> observeRouteListProvider;

  private final f_2<GetRouteById> getRouteByIdProvider;

  private final f_2<GetAvailableRouteBulkActions> getAvailableRouteBulkActionsProvider;

  private final f_2<DateTimeFormatter> dateTimeFormatterProvider;

  private final f_2<RouteFeatureModuleProvider> routeFeatureModuleProvider;

  private final f_2<RouteUiActionHandler> routeUiActionHandlerProvider;

  private final f_2<UiEffectHandler> uiEffectHandlerProvider;

  private final f_2<AppNavigator> navigatorProvider;

  private final f_2<ConnectivityChecker> connectivityCheckerProvider;

  private final f_2<StaticMapUrlBuilder> staticMapUrlBuilderProvider;

  private final f_2<RouteListSelectedDate> routeListSelectedDateProvider;

  /**
   * Private, so use create. All eleven dependency types are distinct, so swapping two arguments
   * here, in create, newInstance or get fails to compile instead of wiring the wrong object.
   */
  private RouteListScreenViewModel_Factory(f_2<ObserveRouteList> observeRouteListProvider,
      f_2<GetRouteById> getRouteByIdProvider,
      f_2<GetAvailableRouteBulkActions> getAvailableRouteBulkActionsProvider,
      f_2<DateTimeFormatter> dateTimeFormatterProvider,
      f_2<RouteFeatureModuleProvider> routeFeatureModuleProvider,
      f_2<RouteUiActionHandler> routeUiActionHandlerProvider,
      f_2<UiEffectHandler> uiEffectHandlerProvider, f_2<AppNavigator> navigatorProvider,
      f_2<ConnectivityChecker> connectivityCheckerProvider,
      f_2<StaticMapUrlBuilder> staticMapUrlBuilderProvider,
      f_2<RouteListSelectedDate> routeListSelectedDateProvider) {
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
   * Returns a new factory per call. The providers are kept as given, unchecked.
   */
  public static RouteListScreenViewModel_Factory create(
      f_2<ObserveRouteList> observeRouteListProvider,
      f_2<GetRouteById> getRouteByIdProvider,
      f_2<GetAvailableRouteBulkActions> getAvailableRouteBulkActionsProvider,
      f_2<DateTimeFormatter> dateTimeFormatterProvider,
      f_2<RouteFeatureModuleProvider> routeFeatureModuleProvider,
      f_2<RouteUiActionHandler> routeUiActionHandlerProvider,
      f_2<UiEffectHandler> uiEffectHandlerProvider, f_2<AppNavigator> navigatorProvider,
      f_2<ConnectivityChecker> connectivityCheckerProvider,
      f_2<StaticMapUrlBuilder> staticMapUrlBuilderProvider,
      f_2<RouteListSelectedDate> routeListSelectedDateProvider) {
    return new RouteListScreenViewModel_Factory(observeRouteListProvider, getRouteByIdProvider, getAvailableRouteBulkActionsProvider, dateTimeFormatterProvider, routeFeatureModuleProvider, routeUiActionHandlerProvider, uiEffectHandlerProvider, navigatorProvider, connectivityCheckerProvider, staticMapUrlBuilderProvider, routeListSelectedDateProvider);
  }

  /**
   * Builds from ready values and skips the providers. The key comes first, then the dependencies
   * in field order, following the RouteListScreenViewModel constructor.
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
   * Each call queries all eleven providers once, left to right in field order, and returns a new
   * view model. If a provider throws, no view model is made, but the providers before it have
   * already been queried. Nothing is cached here.
   */
  public RouteListScreenViewModel get(RouteListNavKeys.RouteList navKey) {
    return newInstance(navKey, observeRouteListProvider.get(), getRouteByIdProvider.get(), getAvailableRouteBulkActionsProvider.get(), dateTimeFormatterProvider.get(), routeFeatureModuleProvider.get(), routeUiActionHandlerProvider.get(), uiEffectHandlerProvider.get(), navigatorProvider.get(), connectivityCheckerProvider.get(), staticMapUrlBuilderProvider.get(), routeListSelectedDateProvider.get());
  }
}
