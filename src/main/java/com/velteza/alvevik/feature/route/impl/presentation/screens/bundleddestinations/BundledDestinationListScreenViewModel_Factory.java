/*
 * Builds BundledDestinationListScreenViewModel instances from a navigation key that is known only
 * when the screen is opened, plus seven dependencies held as Dagger providers. The static create
 * builds the factory itself, because the constructor is private. get combines the caller's key
 * with the current value of each provider and hands them to newInstance, which calls the view
 * model constructor. Nothing is resolved or checked while the factory is built; all provider work
 * happens per get call.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.bundleddestinations;

import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.core.utils.ObserveCurrentLocation;
import com.velteza.alvevik.feature.route.api.RouteFeatureModuleProvider;
import com.velteza.alvevik.feature.route.api.RouteFeatureNavKeys;
import com.velteza.alvevik.feature.route.api.address.GetAvailableAddressBulkActions;
import com.velteza.alvevik.feature.route.api.address.ObserveRouteAddressesInGeofenceZone;
import com.velteza.alvevik.feature.route.api.address.RouteAddressUiActionHandler;
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute;

import dagger.internal.Provider;

public final class BundledDestinationListScreenViewModel_Factory {
  /**
   * Each dependency is kept as an unresolved Provider, so every get asks it again rather than
   * reusing a value captured here.
   */
  private final Provider<ObserveCurrentRoute> observeCurrentRouteProvider;

  private final Provider<ObserveCurrentLocation> observeCurrentLocationProvider;

  private final Provider<ObserveRouteAddressesInGeofenceZone> observeRouteAddressesInGeofenceZoneProvider;

  private final Provider<GetAvailableAddressBulkActions> getAvailableAddressBulkActionsProvider;

  private final Provider<RouteFeatureModuleProvider> routeFeatureModuleProvider;

  private final Provider<RouteAddressUiActionHandler> routeAddressUiActionHandlerProvider;

  private final Provider<UiEffectHandler> uiEffectHandlerProvider;

  /**
   * Private, so instances come only through create; it stores the seven providers as given,
   * without calling them or checking them for null.
   */
  private BundledDestinationListScreenViewModel_Factory(
      Provider<ObserveCurrentRoute> observeCurrentRouteProvider,
      Provider<ObserveCurrentLocation> observeCurrentLocationProvider,
      Provider<ObserveRouteAddressesInGeofenceZone> observeRouteAddressesInGeofenceZoneProvider,
      Provider<GetAvailableAddressBulkActions> getAvailableAddressBulkActionsProvider,
      Provider<RouteFeatureModuleProvider> routeFeatureModuleProvider,
      Provider<RouteAddressUiActionHandler> routeAddressUiActionHandlerProvider,
      Provider<UiEffectHandler> uiEffectHandlerProvider) {
    this.observeCurrentRouteProvider = observeCurrentRouteProvider;
    this.observeCurrentLocationProvider = observeCurrentLocationProvider;
    this.observeRouteAddressesInGeofenceZoneProvider = observeRouteAddressesInGeofenceZoneProvider;
    this.getAvailableAddressBulkActionsProvider = getAvailableAddressBulkActionsProvider;
    this.routeFeatureModuleProvider = routeFeatureModuleProvider;
    this.routeAddressUiActionHandlerProvider = routeAddressUiActionHandlerProvider;
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
  }

  /**
   * Argument order mirrors the constructor; every provider has a distinct type argument, so a
   * misordered call fails to compile instead of wiring the wrong dependency.
   */
  public static BundledDestinationListScreenViewModel_Factory create(
      Provider<ObserveCurrentRoute> observeCurrentRouteProvider,
      Provider<ObserveCurrentLocation> observeCurrentLocationProvider,
      Provider<ObserveRouteAddressesInGeofenceZone> observeRouteAddressesInGeofenceZoneProvider,
      Provider<GetAvailableAddressBulkActions> getAvailableAddressBulkActionsProvider,
      Provider<RouteFeatureModuleProvider> routeFeatureModuleProvider,
      Provider<RouteAddressUiActionHandler> routeAddressUiActionHandlerProvider,
      Provider<UiEffectHandler> uiEffectHandlerProvider) {
    return new BundledDestinationListScreenViewModel_Factory(observeCurrentRouteProvider, observeCurrentLocationProvider, observeRouteAddressesInGeofenceZoneProvider, getAvailableAddressBulkActionsProvider, routeFeatureModuleProvider, routeAddressUiActionHandlerProvider, uiEffectHandlerProvider);
  }

  /**
   * Takes already-resolved values with the navigation key first, so it can build the view model
   * with no providers involved; the order here must match the view model constructor's parameters.
   */
  public static BundledDestinationListScreenViewModel newInstance(
      RouteFeatureNavKeys.BundledDestinationList nav, ObserveCurrentRoute observeCurrentRoute,
      ObserveCurrentLocation observeCurrentLocation,
      ObserveRouteAddressesInGeofenceZone observeRouteAddressesInGeofenceZone,
      GetAvailableAddressBulkActions getAvailableAddressBulkActions,
      RouteFeatureModuleProvider routeFeatureModuleProvider,
      RouteAddressUiActionHandler routeAddressUiActionHandler,
      UiEffectHandler uiEffectHandler) {
    return new BundledDestinationListScreenViewModel(nav, observeCurrentRoute, observeCurrentLocation, observeRouteAddressesInGeofenceZone, getAvailableAddressBulkActions, routeFeatureModuleProvider, routeAddressUiActionHandler, uiEffectHandler);
  }

  /**
   * Resolves the seven providers in field order at the moment of the call, so anything a provider
   * returns differently later affects only view models built afterwards. nav is passed through
   * untouched, and a null nav reaches the constructor as is.
   */
  public BundledDestinationListScreenViewModel get(RouteFeatureNavKeys.BundledDestinationList nav) {
    return newInstance(nav, observeCurrentRouteProvider.get(), observeCurrentLocationProvider.get(), observeRouteAddressesInGeofenceZoneProvider.get(), getAvailableAddressBulkActionsProvider.get(), routeFeatureModuleProvider.get(), routeAddressUiActionHandlerProvider.get(), uiEffectHandlerProvider.get());
  }
}
