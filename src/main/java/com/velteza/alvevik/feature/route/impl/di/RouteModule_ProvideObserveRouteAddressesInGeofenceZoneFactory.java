package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.core.utils.ObserveCurrentLocation;
import com.velteza.alvevik.feature.route.api.address.ObserveRouteAddressesInGeofenceZone;
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute;
import com.velteza.alvevik.utils.location.VLLocationManager;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Combines the current route, the current location and VLLocationManager into
 * ObserveRouteAddressesInGeofenceZone. All three are resolved on every get() call, so the factory
 * carries no state between calls.
 */
public final class RouteModule_ProvideObserveRouteAddressesInGeofenceZoneFactory implements b_2<ObserveRouteAddressesInGeofenceZone> {
  private final f_2<ObserveCurrentRoute> observerCurrentRouteProvider;

  private final f_2<ObserveCurrentLocation> observeCurrentLocationProvider;

  private final f_2<VLLocationManager> locationManagerProvider;

  @Override
  public ObserveRouteAddressesInGeofenceZone get() {
    // Argument order must mirror the module method: route observer, location observer, location
    // manager.
    return provideObserveRouteAddressesInGeofenceZone(observerCurrentRouteProvider.get(), observeCurrentLocationProvider.get(), locationManagerProvider.get());
  }

  private RouteModule_ProvideObserveRouteAddressesInGeofenceZoneFactory(
      f_2<ObserveCurrentRoute> observerCurrentRouteProvider,
      f_2<ObserveCurrentLocation> observeCurrentLocationProvider,
      f_2<VLLocationManager> locationManagerProvider) {
    this.observerCurrentRouteProvider = observerCurrentRouteProvider;
    this.observeCurrentLocationProvider = observeCurrentLocationProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static RouteModule_ProvideObserveRouteAddressesInGeofenceZoneFactory create(
      f_2<ObserveCurrentRoute> observerCurrentRouteProvider,
      f_2<ObserveCurrentLocation> observeCurrentLocationProvider,
      f_2<VLLocationManager> locationManagerProvider) {
    return new RouteModule_ProvideObserveRouteAddressesInGeofenceZoneFactory(observerCurrentRouteProvider, observeCurrentLocationProvider, locationManagerProvider);
  }

  /**
   * Static path used with ready-made instances. It skips the held sources entirely.
   */
  public static ObserveRouteAddressesInGeofenceZone provideObserveRouteAddressesInGeofenceZone(
      ObserveCurrentRoute observerCurrentRoute, ObserveCurrentLocation observeCurrentLocation,
      VLLocationManager locationManager) {
    return e_2.e(RouteModule.INSTANCE.provideObserveRouteAddressesInGeofenceZone(observerCurrentRoute, observeCurrentLocation, locationManager));
  }
}
