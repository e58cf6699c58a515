package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.core.utils.ObserveCurrentLocation;
import com.velteza.alvevik.feature.route.api.RouteFeatureModuleProvider;
import com.velteza.alvevik.feature.route.impl.address.VerifyArrivalProximity;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Resolves both inputs on every get(), the location observer first; no result is kept between
 * calls.
 */
public final class RouteModule_ProvideVerifyArrivalProximityFactory implements b_2<VerifyArrivalProximity> {
  private final f_2<ObserveCurrentLocation> observeCurrentLocationProvider;

  /**
   * Holds the f_2 for RouteFeatureModuleProvider, not the provider itself, though the field name
   * reads like the latter.
   */
  private final f_2<RouteFeatureModuleProvider> routeFeatureModuleProvider;

  @Override
  public VerifyArrivalProximity get() {
    return provideVerifyArrivalProximity(observeCurrentLocationProvider.get(), routeFeatureModuleProvider.get());
  }

  private RouteModule_ProvideVerifyArrivalProximityFactory(
      f_2<ObserveCurrentLocation> observeCurrentLocationProvider,
      f_2<RouteFeatureModuleProvider> routeFeatureModuleProvider) {
    this.observeCurrentLocationProvider = observeCurrentLocationProvider;
    this.routeFeatureModuleProvider = routeFeatureModuleProvider;
  }

  public static RouteModule_ProvideVerifyArrivalProximityFactory create(
      f_2<ObserveCurrentLocation> observeCurrentLocationProvider,
      f_2<RouteFeatureModuleProvider> routeFeatureModuleProvider) {
    return new RouteModule_ProvideVerifyArrivalProximityFactory(observeCurrentLocationProvider, routeFeatureModuleProvider);
  }

  /**
   * Static path when both values are already resolved; the order follows
   * RouteModule.provideVerifyArrivalProximity.
   */
  public static VerifyArrivalProximity provideVerifyArrivalProximity(
      ObserveCurrentLocation observeCurrentLocation,
      RouteFeatureModuleProvider routeFeatureModuleProvider) {
    return e_2.e(RouteModule.INSTANCE.provideVerifyArrivalProximity(observeCurrentLocation, routeFeatureModuleProvider));
  }
}
