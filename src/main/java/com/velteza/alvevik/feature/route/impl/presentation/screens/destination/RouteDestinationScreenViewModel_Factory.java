/*
 * Builds RouteDestinationScreenViewModel instances from a RouteDestination navigation key plus ten
 * dependencies held as Dagger providers, among them a date-time formatter, route and address
 * action handlers and a bulk-action handler. The static create builds the factory, since the
 * constructor is private. get pairs the caller's key with the current value of each provider and
 * passes them to newInstance, which calls the view model constructor. No provider is called until
 * get runs.
 */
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

import dagger.internal.Provider;

public final class RouteDestinationScreenViewModel_Factory {
  /**
   * Each dependency is stored as an unresolved Provider, so every get asks it afresh instead of
   * reusing a value captured when the factory was built.
   */
  private final Provider<ObserveCurrentRoute> observeCurrentRouteProvider;

  private final Provider<ObserveRouteAddressesInGeofenceZone> observeRouteAddressesInGeofenceZoneProvider;

  private final Provider<GetAvailableAddressBulkActions> getAvailableAddressBulkActionsProvider;

  /**
   * The formatter and the two handler providers further down are the dependencies this factory has
   * beyond the bundled destination list factory's set.
   */
  private final Provider<DateTimeFormatter> dateTimeFormatterProvider;

  private final Provider<RouteFeatureModuleProvider> routeFeatureModuleProvider;

  private final Provider<RouteUiActionHandler> routeUiActionHandlerProvider;

  private final Provider<RouteAddressUiActionHandler> routeAddressUiActionHandlerProvider;

  private final Provider<HandleAddressBulkActionUiAction> handleAddressBulkActionUiActionProvider;

  /**
   * The location provider comes near the end here, unlike the bundled destination list factory, so
   * argument order is specific to this class and must not be copied between the two.
   */
  private final Provider<ObserveCurrentLocation> observeCurrentLocationProvider;

  private final Provider<UiEffectHandler> uiEffectHandlerProvider;

  /**
   * Private, so instances come only through create; it stores the ten providers as given, without
   * calling them or checking them for null.
   */
  private RouteDestinationScreenViewModel_Factory(
      Provider<ObserveCurrentRoute> observeCurrentRouteProvider,
      Provider<ObserveRouteAddressesInGeofenceZone> observeRouteAddressesInGeofenceZoneProvider,
      Provider<GetAvailableAddressBulkActions> getAvailableAddressBulkActionsProvider,
      Provider<DateTimeFormatter> dateTimeFormatterProvider,
      Provider<RouteFeatureModuleProvider> routeFeatureModuleProvider,
      Provider<RouteUiActionHandler> routeUiActionHandlerProvider,
      Provider<RouteAddressUiActionHandler> routeAddressUiActionHandlerProvider,
      Provider<HandleAddressBulkActionUiAction> handleAddressBulkActionUiActionProvider,
      Provider<ObserveCurrentLocation> observeCurrentLocationProvider,
      Provider<UiEffectHandler> uiEffectHandlerProvider) {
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
   * Argument order mirrors the constructor exactly; because each provider has a distinct type
   * argument, a swapped pair fails to compile rather than silently wiring the wrong dependency.
   */
  public static RouteDestinationScreenViewModel_Factory create(
      Provider<ObserveCurrentRoute> observeCurrentRouteProvider,
      Provider<ObserveRouteAddressesInGeofenceZone> observeRouteAddressesInGeofenceZoneProvider,
      Provider<GetAvailableAddressBulkActions> getAvailableAddressBulkActionsProvider,
      Provider<DateTimeFormatter> dateTimeFormatterProvider,
      Provider<RouteFeatureModuleProvider> routeFeatureModuleProvider,
      Provider<RouteUiActionHandler> routeUiActionHandlerProvider,
      Provider<RouteAddressUiActionHandler> routeAddressUiActionHandlerProvider,
      Provider<HandleAddressBulkActionUiAction> handleAddressBulkActionUiActionProvider,
      Provider<ObserveCurrentLocation> observeCurrentLocationProvider,
      Provider<UiEffectHandler> uiEffectHandlerProvider) {
    return new RouteDestinationScreenViewModel_Factory(observeCurrentRouteProvider, observeRouteAddressesInGeofenceZoneProvider, getAvailableAddressBulkActionsProvider, dateTimeFormatterProvider, routeFeatureModuleProvider, routeUiActionHandlerProvider, routeAddressUiActionHandlerProvider, handleAddressBulkActionUiActionProvider, observeCurrentLocationProvider, uiEffectHandlerProvider);
  }

  /**
   * Takes already-resolved values with the navigation key first and builds the view model with no
   * providers involved; the parameter order must match the view model constructor's, which is the
   * same as this factory's field order.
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
   * Resolves all ten providers in field order at call time, so a change in what a provider returns
   * reaches only view models built afterwards. nav goes to the constructor untouched, and a null
   * nav is not rejected here.
   */
  public RouteDestinationScreenViewModel get(RouteFeatureNavKeys.RouteDestination nav) {
    return newInstance(nav, observeCurrentRouteProvider.get(), observeRouteAddressesInGeofenceZoneProvider.get(), getAvailableAddressBulkActionsProvider.get(), dateTimeFormatterProvider.get(), routeFeatureModuleProvider.get(), routeUiActionHandlerProvider.get(), routeAddressUiActionHandlerProvider.get(), handleAddressBulkActionUiActionProvider.get(), observeCurrentLocationProvider.get(), uiEffectHandlerProvider.get());
  }
}
