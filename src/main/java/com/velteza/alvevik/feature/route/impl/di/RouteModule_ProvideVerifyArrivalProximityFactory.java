/*
 * Supplies VerifyArrivalProximity from a current-location observer and a
 * RouteFeatureModuleProvider. create() stores both Providers in a new factory. get() resolves
 * them, location observer first, and passes them through the static method to RouteModule; a null
 * result from the module throws NullPointerException.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.core.utils.ObserveCurrentLocation;
import com.velteza.alvevik.feature.route.api.RouteFeatureModuleProvider;
import com.velteza.alvevik.feature.route.impl.address.VerifyArrivalProximity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RouteModule_ProvideVerifyArrivalProximityFactory implements Factory<VerifyArrivalProximity> {
  /**
   * A Provider of ObserveCurrentLocation; the location observer is fetched anew on every get().
   */
  private final Provider<ObserveCurrentLocation> observeCurrentLocationProvider;

  /**
   * Holds the Provider for RouteFeatureModuleProvider, not the provider itself, though the field name
   * reads like the latter.
   */
  private final Provider<RouteFeatureModuleProvider> routeFeatureModuleProvider;

  @Override
  public VerifyArrivalProximity get() {
    // RouteFeatureModuleProvider is the type the feature module provider factory in this package
    // assembles from five inputs. If that factory backs this Provider directly, each get() here
    // also triggers those five lookups.
    return provideVerifyArrivalProximity(observeCurrentLocationProvider.get(), routeFeatureModuleProvider.get());
  }

  private RouteModule_ProvideVerifyArrivalProximityFactory(
      Provider<ObserveCurrentLocation> observeCurrentLocationProvider,
      Provider<RouteFeatureModuleProvider> routeFeatureModuleProvider) {
    this.observeCurrentLocationProvider = observeCurrentLocationProvider;
    this.routeFeatureModuleProvider = routeFeatureModuleProvider;
  }

  public static RouteModule_ProvideVerifyArrivalProximityFactory create(
      Provider<ObserveCurrentLocation> observeCurrentLocationProvider,
      Provider<RouteFeatureModuleProvider> routeFeatureModuleProvider) {
    return new RouteModule_ProvideVerifyArrivalProximityFactory(observeCurrentLocationProvider, routeFeatureModuleProvider);
  }

  public static VerifyArrivalProximity provideVerifyArrivalProximity(
      ObserveCurrentLocation observeCurrentLocation,
      RouteFeatureModuleProvider routeFeatureModuleProvider) {
    return Preconditions.checkNotNullFromProvides(RouteModule.INSTANCE.provideVerifyArrivalProximity(observeCurrentLocation, routeFeatureModuleProvider));
  }
}
