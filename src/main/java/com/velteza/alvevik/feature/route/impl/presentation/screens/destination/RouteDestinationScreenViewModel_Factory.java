package com.velteza.alvevik.feature.route.impl.presentation.screens.destination;

import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.core.ui.utils.formatting.DateTimeFormatter;
import com.velteza.alvevik.core.utils.ObserveCurrentLocation;
import com.velteza.alvevik.feature.route.api.RouteFeatureModuleProvider;
import com.velteza.alvevik.feature.route.api.RouteFeatureNavKeys;
import com.velteza.alvevik.feature.route.api.address.GetAvailableAddressBulkActions;
import com.velteza.alvevik.feature.route.api.address.ObserveRouteAddressesInGeofenceZone;
import com.velteza.alvevik.feature.route.api.address.RouteAddressUiActionHandler;
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute;
import com.velteza.alvevik.feature.route.api.route.RouteUiActionHandler;
import com.velteza.alvevik.feature.route.impl.presentation.uiaction.HandleAddressBulkActionUiAction;

import gi.f_2;

/**
 * Builds RouteDestinationScreenViewModel from a RouteFeatureNavKeys.RouteDestination key given per
 * call, plus ten dependencies held in fields. DateTimeFormatter is the project's
 * core.ui.utils.formatting type, not java.time.
 */
public final class RouteDestinationScreenViewModel_Factory {
  private final f_2<ObserveCurrentRoute> observeCurrentRouteProvider;

  private final f_2<ObserveRouteAddressesInGeofenceZone> observeRouteAddressesInGeofenceZoneProvider;

  private final f_2<GetAvailableAddressBulkActions> getAvailableAddressBulkActionsProvider;

  private final f_2<DateTimeFormatter> dateTimeFormatterProvider;

  private final f_2<RouteFeatureModuleProvider> routeFeatureModuleProvider;

  private final f_2<RouteUiActionHandler> routeUiActionHandlerProvider;

  private final f_2<RouteAddressUiActionHandler> routeAddressUiActionHandlerProvider;

  private final f_2<HandleAddressBulkActionUiAction> handleAddressBulkActionUiActionProvider;

  private final f_2<ObserveCurrentLocation> observeCurrentLocationProvider;

  private final f_2<UiEffectHandler> uiEffectHandlerProvider;

  /**
   * Private, so instances come only through create. observeCurrentLocation sits ninth here but
   * second in the bundled-destination factory, so copying argument lists between the two needs
   * care.
   */
  private RouteDestinationScreenViewModel_Factory(
      f_2<ObserveCurrentRoute> observeCurrentRouteProvider,
      f_2<ObserveRouteAddressesInGeofenceZone> observeRouteAddressesInGeofenceZoneProvider,
      f_2<GetAvailableAddressBulkActions> getAvailableAddressBulkActionsProvider,
      f_2<DateTimeFormatter> dateTimeFormatterProvider,
      f_2<RouteFeatureModuleProvider> routeFeatureModuleProvider,
      f_2<RouteUiActionHandler> routeUiActionHandlerProvider,
      f_2<RouteAddressUiActionHandler> routeAddressUiActionHandlerProvider,
      f_2<HandleAddressBulkActionUiAction> handleAddressBulkActionUiActionProvider,
      f_2<ObserveCurrentLocation> observeCurrentLocationProvider,
      f_2<UiEffectHandler> uiEffectHandlerProvider) {
    this.observeCurrentRouteProvider = observeCurrentRouteProvider;
    this.observeRouteAddressesInGeofenceZoneProvider = observeRouteAddressesInGeofenceZoneProvider;
    this.getAvailableAddressBulkActionsProvider = getAvailableAddressBulkActionsProvider;
    this.dateTimeFormatterProvider = dateTimeFormatterProvider;
    this.routeFeatureModuleProvider = routeFeatureModuleProvider;
    this.routeUiActionHandlerProvider = routeUiActionHandlerProvider;
    this.routeAddressUiActionHandlerProvider = routeAddressUiActionHandlerProvider;
    this.handleAddressBulkActionUiActionProvider = handleAddressBulkActionUiActionProvider;
    this.observeCurrentLocationProvider = observeCurrentLocationProvider;
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
  }

  /**
   * Stores each argument as given, without null checks. A null supplier fails only when get(nav)
   * runs.
   */
  public static RouteDestinationScreenViewModel_Factory create(
      f_2<ObserveCurrentRoute> observeCurrentRouteProvider,
      f_2<ObserveRouteAddressesInGeofenceZone> observeRouteAddressesInGeofenceZoneProvider,
      f_2<GetAvailableAddressBulkActions> getAvailableAddressBulkActionsProvider,
      f_2<DateTimeFormatter> dateTimeFormatterProvider,
      f_2<RouteFeatureModuleProvider> routeFeatureModuleProvider,
      f_2<RouteUiActionHandler> routeUiActionHandlerProvider,
      f_2<RouteAddressUiActionHandler> routeAddressUiActionHandlerProvider,
      f_2<HandleAddressBulkActionUiAction> handleAddressBulkActionUiActionProvider,
      f_2<ObserveCurrentLocation> observeCurrentLocationProvider,
      f_2<UiEffectHandler> uiEffectHandlerProvider) {
    return new RouteDestinationScreenViewModel_Factory(observeCurrentRouteProvider, observeRouteAddressesInGeofenceZoneProvider, getAvailableAddressBulkActionsProvider, dateTimeFormatterProvider, routeFeatureModuleProvider, routeUiActionHandlerProvider, routeAddressUiActionHandlerProvider, handleAddressBulkActionUiActionProvider, observeCurrentLocationProvider, uiEffectHandlerProvider);
  }

  /**
   * Forwards values in the constructor's exact order. Every parameter type is distinct, so
   * reordering on one side only is a compile error, not a silent swap.
   */
  public static RouteDestinationScreenViewModel newInstance(RouteFeatureNavKeys.RouteDestination nav,
      ObserveCurrentRoute observeCurrentRoute,
      ObserveRouteAddressesInGeofenceZone observeRouteAddressesInGeofenceZone,
      GetAvailableAddressBulkActions getAvailableAddressBulkActions,
      DateTimeFormatter dateTimeFormatter, RouteFeatureModuleProvider routeFeatureModuleProvider,
      RouteUiActionHandler routeUiActionHandler,
      RouteAddressUiActionHandler routeAddressUiActionHandler,
      HandleAddressBulkActionUiAction handleAddressBulkActionUiAction,
      ObserveCurrentLocation observeCurrentLocation, UiEffectHandler uiEffectHandler) {
    return new RouteDestinationScreenViewModel(nav, observeCurrentRoute, observeRouteAddressesInGeofenceZone, getAvailableAddressBulkActions, dateTimeFormatter, routeFeatureModuleProvider, routeUiActionHandler, routeAddressUiActionHandler, handleAddressBulkActionUiAction, observeCurrentLocation, uiEffectHandler);
  }

  /**
   * Requests all ten dependencies again on every call. Two screens built from one factory share an
   * object only if a supplier hands back the same one.
   */
  public RouteDestinationScreenViewModel get(RouteFeatureNavKeys.RouteDestination nav) {
    return newInstance(nav, observeCurrentRouteProvider.get(), observeRouteAddressesInGeofenceZoneProvider.get(), getAvailableAddressBulkActionsProvider.get(), dateTimeFormatterProvider.get(), routeFeatureModuleProvider.get(), routeUiActionHandlerProvider.get(), routeAddressUiActionHandlerProvider.get(), handleAddressBulkActionUiActionProvider.get(), observeCurrentLocationProvider.get(), uiEffectHandlerProvider.get());
  }
}
