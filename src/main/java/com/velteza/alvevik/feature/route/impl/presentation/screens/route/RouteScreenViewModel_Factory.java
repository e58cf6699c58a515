/*
 * Builds a RouteScreenViewModel from sixteen injected dependencies, covering route observation and
 * refresh, current location, the route path with bounds, bulk actions, action handlers, a UI
 * effect handler and crew data. create stores one Provider for each dependency. get reads all
 * sixteen and passes them to newInstance, which calls the view model constructor. Unlike the
 * destination details factory, no caller argument is needed, so this class implements
 * Factory<RouteScreenViewModel> directly and its view model is bound without an assisted factory.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route;

import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.core.ui.utils.formatting.DateTimeFormatter;
import com.velteza.alvevik.core.utils.ObserveCurrentLocation;
import com.velteza.alvevik.feature.route.api.RouteFeatureModuleProvider;
import com.velteza.alvevik.feature.route.api.address.GetAvailableAddressBulkActions;
import com.velteza.alvevik.feature.route.api.address.RouteAddressUiActionHandler;
import com.velteza.alvevik.feature.route.api.route.GetAvailableRouteBulkActions;
import com.velteza.alvevik.feature.route.api.route.GetCurrentRoutePathWithBounds;
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute;
import com.velteza.alvevik.feature.route.api.route.RefreshCurrentRoute;
import com.velteza.alvevik.feature.route.api.route.RouteUiActionHandler;
import com.velteza.alvevik.feature.route.impl.presentation.uiaction.HandleAddressBulkActionUiAction;
import com.velteza.alvevik.feature.routemembers.api.RouteCrewFeatureGate;
import com.velteza.alvevik.feature.routemembers.api.RouteCrewProvider;
import com.velteza.alvevik.feature.routemembers.api.RoutePrimaryMemberProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RouteScreenViewModel_Factory implements Factory<RouteScreenViewModel> {
  private final Provider<ObserveCurrentRoute> observeCurrentRouteProvider;

  private final Provider<RefreshCurrentRoute> refreshCurrentRouteProvider;

  private final Provider<ObserveCurrentLocation> observeCurrentLocationProvider;

  private final Provider<GetCurrentRoutePathWithBounds> getCurrentRoutePathWithBoundsProvider;

  private final Provider<GetAvailableRouteBulkActions> getAvailableRouteBulkActionsProvider;

  private final Provider<RouteFeatureModuleProvider> routeFeatureModuleProvider;

  private final Provider<DateTimeFormatter> dateTimeFormatterProvider;

  private final Provider<RouteUiActionHandler> routeUiActionHandlerProvider;

  private final Provider<RouteAddressUiActionHandler> routeAddressUiActionHandlerProvider;

  /**
   * Unlike the other handler types, HandleAddressBulkActionUiAction is imported from this
   * feature's impl uiaction package rather than the route api package.
   */
  private final Provider<HandleAddressBulkActionUiAction> handleAddressBulkActionUiActionProvider;

  private final Provider<GetAvailableAddressBulkActions> getAvailableAddressBulkActionsProvider;

  private final Provider<UiEffectHandler> uiEffectHandlerProvider;

  /**
   * These four crew providers are the same set RouteCrewRowProviderImpl_Factory takes. The view
   * model receives the crew dependencies directly and never a RouteCrewRowProviderImpl.
   */
  private final Provider<RouteCrewProvider> routeCrewProvider;

  private final Provider<RouteCrewFeatureGate> routeCrewFeatureGateProvider;

  private final Provider<RouteCrewUiStateMapper> routeCrewUiStateMapperProvider;

  private final Provider<RoutePrimaryMemberProvider> routePrimaryMemberProvider;

  /**
   * The constructor is private, so instances come only from create. The parameter order here must
   * match create and the field assignments below.
   */
  private RouteScreenViewModel_Factory(Provider<ObserveCurrentRoute> observeCurrentRouteProvider,
      Provider<RefreshCurrentRoute> refreshCurrentRouteProvider,
      Provider<ObserveCurrentLocation> observeCurrentLocationProvider,
      Provider<GetCurrentRoutePathWithBounds> getCurrentRoutePathWithBoundsProvider,
      Provider<GetAvailableRouteBulkActions> getAvailableRouteBulkActionsProvider,
      Provider<RouteFeatureModuleProvider> routeFeatureModuleProvider,
      Provider<DateTimeFormatter> dateTimeFormatterProvider,
      Provider<RouteUiActionHandler> routeUiActionHandlerProvider,
      Provider<RouteAddressUiActionHandler> routeAddressUiActionHandlerProvider,
      Provider<HandleAddressBulkActionUiAction> handleAddressBulkActionUiActionProvider,
      Provider<GetAvailableAddressBulkActions> getAvailableAddressBulkActionsProvider,
      Provider<UiEffectHandler> uiEffectHandlerProvider,
      Provider<RouteCrewProvider> routeCrewProvider,
      Provider<RouteCrewFeatureGate> routeCrewFeatureGateProvider,
      Provider<RouteCrewUiStateMapper> routeCrewUiStateMapperProvider,
      Provider<RoutePrimaryMemberProvider> routePrimaryMemberProvider) {
    this.observeCurrentRouteProvider = observeCurrentRouteProvider;
    this.refreshCurrentRouteProvider = refreshCurrentRouteProvider;
    this.observeCurrentLocationProvider = observeCurrentLocationProvider;
    this.getCurrentRoutePathWithBoundsProvider = getCurrentRoutePathWithBoundsProvider;
    this.getAvailableRouteBulkActionsProvider = getAvailableRouteBulkActionsProvider;
    this.routeFeatureModuleProvider = routeFeatureModuleProvider;
    this.dateTimeFormatterProvider = dateTimeFormatterProvider;
    this.routeUiActionHandlerProvider = routeUiActionHandlerProvider;
    this.routeAddressUiActionHandlerProvider = routeAddressUiActionHandlerProvider;
    this.handleAddressBulkActionUiActionProvider = handleAddressBulkActionUiActionProvider;
    this.getAvailableAddressBulkActionsProvider = getAvailableAddressBulkActionsProvider;
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
    this.routeCrewProvider = routeCrewProvider;
    this.routeCrewFeatureGateProvider = routeCrewFeatureGateProvider;
    this.routeCrewUiStateMapperProvider = routeCrewUiStateMapperProvider;
    this.routePrimaryMemberProvider = routePrimaryMemberProvider;
  }

  @Override
  public RouteScreenViewModel get() {
    // Reads all sixteen providers in field order on every call, and each call yields a separate
    // RouteScreenViewModel. If any provider's get throws, the exception propagates and no view
    // model is built. Whether dependencies are shared between view models depends on each
    // provider's binding.
    return newInstance(observeCurrentRouteProvider.get(), refreshCurrentRouteProvider.get(), observeCurrentLocationProvider.get(), getCurrentRoutePathWithBoundsProvider.get(), getAvailableRouteBulkActionsProvider.get(), routeFeatureModuleProvider.get(), dateTimeFormatterProvider.get(), routeUiActionHandlerProvider.get(), routeAddressUiActionHandlerProvider.get(), handleAddressBulkActionUiActionProvider.get(), getAvailableAddressBulkActionsProvider.get(), uiEffectHandlerProvider.get(), routeCrewProvider.get(), routeCrewFeatureGateProvider.get(), routeCrewUiStateMapperProvider.get(), routePrimaryMemberProvider.get());
  }

  /**
   * Only stores the providers. No dependency is resolved until get is called, so the order in
   * which providers are created does not matter at this point.
   */
  public static RouteScreenViewModel_Factory create(
      Provider<ObserveCurrentRoute> observeCurrentRouteProvider,
      Provider<RefreshCurrentRoute> refreshCurrentRouteProvider,
      Provider<ObserveCurrentLocation> observeCurrentLocationProvider,
      Provider<GetCurrentRoutePathWithBounds> getCurrentRoutePathWithBoundsProvider,
      Provider<GetAvailableRouteBulkActions> getAvailableRouteBulkActionsProvider,
      Provider<RouteFeatureModuleProvider> routeFeatureModuleProvider,
      Provider<DateTimeFormatter> dateTimeFormatterProvider,
      Provider<RouteUiActionHandler> routeUiActionHandlerProvider,
      Provider<RouteAddressUiActionHandler> routeAddressUiActionHandlerProvider,
      Provider<HandleAddressBulkActionUiAction> handleAddressBulkActionUiActionProvider,
      Provider<GetAvailableAddressBulkActions> getAvailableAddressBulkActionsProvider,
      Provider<UiEffectHandler> uiEffectHandlerProvider,
      Provider<RouteCrewProvider> routeCrewProvider,
      Provider<RouteCrewFeatureGate> routeCrewFeatureGateProvider,
      Provider<RouteCrewUiStateMapper> routeCrewUiStateMapperProvider,
      Provider<RoutePrimaryMemberProvider> routePrimaryMemberProvider) {
    return new RouteScreenViewModel_Factory(observeCurrentRouteProvider, refreshCurrentRouteProvider, observeCurrentLocationProvider, getCurrentRoutePathWithBoundsProvider, getAvailableRouteBulkActionsProvider, routeFeatureModuleProvider, dateTimeFormatterProvider, routeUiActionHandlerProvider, routeAddressUiActionHandlerProvider, handleAddressBulkActionUiActionProvider, getAvailableAddressBulkActionsProvider, uiEffectHandlerProvider, routeCrewProvider, routeCrewFeatureGateProvider, routeCrewUiStateMapperProvider, routePrimaryMemberProvider);
  }

  /**
   * Lets a caller build the view model from ready instances. All sixteen parameter types differ,
   * so passing the arguments in an order other than the constructor's fails to compile.
   */
  public static RouteScreenViewModel newInstance(ObserveCurrentRoute observeCurrentRoute,
      RefreshCurrentRoute refreshCurrentRoute, ObserveCurrentLocation observeCurrentLocation,
      GetCurrentRoutePathWithBounds getCurrentRoutePathWithBounds,
      GetAvailableRouteBulkActions getAvailableRouteBulkActions,
      RouteFeatureModuleProvider routeFeatureModuleProvider, DateTimeFormatter dateTimeFormatter,
      RouteUiActionHandler routeUiActionHandler,
      RouteAddressUiActionHandler routeAddressUiActionHandler,
      HandleAddressBulkActionUiAction handleAddressBulkActionUiAction,
      GetAvailableAddressBulkActions getAvailableAddressBulkActions, UiEffectHandler uiEffectHandler,
      RouteCrewProvider routeCrewProvider, RouteCrewFeatureGate routeCrewFeatureGate,
      RouteCrewUiStateMapper routeCrewUiStateMapper,
      RoutePrimaryMemberProvider routePrimaryMemberProvider) {
    return new RouteScreenViewModel(observeCurrentRoute, refreshCurrentRoute, observeCurrentLocation, getCurrentRoutePathWithBounds, getAvailableRouteBulkActions, routeFeatureModuleProvider, dateTimeFormatter, routeUiActionHandler, routeAddressUiActionHandler, handleAddressBulkActionUiAction, getAvailableAddressBulkActions, uiEffectHandler, routeCrewProvider, routeCrewFeatureGate, routeCrewUiStateMapper, routePrimaryMemberProvider);
  }
}
