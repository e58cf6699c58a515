/*
 * Supplies ObserveRouteAddressesInGeofenceZone by handing RouteModule three inputs: an
 * ObserveCurrentRoute, an ObserveCurrentLocation and a VLLocationManager. The factory resolves
 * them from their providers in that order on each get call, passes them positionally to the module
 * method and null-checks the result. Nothing is memoized here, so the dependency providers decide
 * whether repeated get calls see shared instances.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.core.utils.ObserveCurrentLocation;
import com.velteza.alvevik.feature.route.api.address.ObserveRouteAddressesInGeofenceZone;
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute;
import com.velteza.alvevik.utils.location.VLLocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RouteModule_ProvideObserveRouteAddressesInGeofenceZoneFactory implements Factory<ObserveRouteAddressesInGeofenceZone> {
  /**
   * Supplies the ObserveCurrentRoute instance, held under the name observerCurrentRouteProvider;
   * it is the module's first argument.
   */
  private final Provider<ObserveCurrentRoute> observerCurrentRouteProvider;

  /**
   * ObserveCurrentLocation source, passed second.
   */
  private final Provider<ObserveCurrentLocation> observeCurrentLocationProvider;

  /**
   * VLLocationManager source, passed third under the module parameter name locationManager.
   */
  private final Provider<VLLocationManager> locationManagerProvider;

  @Override
  public ObserveRouteAddressesInGeofenceZone get() {
    // Resolves all three providers on each call before invoking the module.
    return provideObserveRouteAddressesInGeofenceZone(observerCurrentRouteProvider.get(), observeCurrentLocationProvider.get(), locationManagerProvider.get());
  }

  private RouteModule_ProvideObserveRouteAddressesInGeofenceZoneFactory(
      Provider<ObserveCurrentRoute> observerCurrentRouteProvider,
      Provider<ObserveCurrentLocation> observeCurrentLocationProvider,
      Provider<VLLocationManager> locationManagerProvider) {
    this.observerCurrentRouteProvider = observerCurrentRouteProvider;
    this.observeCurrentLocationProvider = observeCurrentLocationProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  /**
   * Only captures the providers; no dependency is touched until get.
   */
  public static RouteModule_ProvideObserveRouteAddressesInGeofenceZoneFactory create(
      Provider<ObserveCurrentRoute> observerCurrentRouteProvider,
      Provider<ObserveCurrentLocation> observeCurrentLocationProvider,
      Provider<VLLocationManager> locationManagerProvider) {
    return new RouteModule_ProvideObserveRouteAddressesInGeofenceZoneFactory(observerCurrentRouteProvider, observeCurrentLocationProvider, locationManagerProvider);
  }

  /**
   * Static form taking resolved dependencies in the same order as get; a null result throws a
   * NullPointerException.
   */
  public static ObserveRouteAddressesInGeofenceZone provideObserveRouteAddressesInGeofenceZone(
      ObserveCurrentRoute observerCurrentRoute, ObserveCurrentLocation observeCurrentLocation,
      VLLocationManager locationManager) {
    return Preconditions.checkNotNullFromProvides(RouteModule.INSTANCE.provideObserveRouteAddressesInGeofenceZone(observerCurrentRoute, observeCurrentLocation, locationManager));
  }
}
