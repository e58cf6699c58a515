/*
 * Supplies LocationUseCase objects to Dagger, taking the ObserveCurrentLocation dependency from a
 * provider each time one is asked for. A factory is built once through create, and each later get
 * call hands the resolved dependency to newInstance, which runs the constructor.
 */
package com.velteza.deliverytask.api.utils.location;

import com.velteza.alvevik.core.utils.ObserveCurrentLocation;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocationUseCase_Factory implements Factory<LocationUseCase> {
  private final Provider<ObserveCurrentLocation> observeCurrentLocationProvider;

  @Override
  public LocationUseCase get() {
    // Each call asks the provider again and returns a new LocationUseCase, because this factory
    // caches nothing.
    return newInstance(observeCurrentLocationProvider.get());
  }

  private LocationUseCase_Factory(Provider<ObserveCurrentLocation> observeCurrentLocationProvider) {
    this.observeCurrentLocationProvider = observeCurrentLocationProvider;
  }

  public static LocationUseCase_Factory create(
      Provider<ObserveCurrentLocation> observeCurrentLocationProvider) {
    return new LocationUseCase_Factory(observeCurrentLocationProvider);
  }

  public static LocationUseCase newInstance(ObserveCurrentLocation observeCurrentLocation) {
    return new LocationUseCase(observeCurrentLocation);
  }
}
