/*
 * Supplies LegacyNotesLocationUseCase objects to Dagger. get resolves the stored
 * ObserveCurrentLocation provider and passes the result to newInstance, the only place the
 * constructor is called.
 */
package com.velteza.legacynotes.data.usecase.location;

import com.velteza.alvevik.core.utils.ObserveCurrentLocation;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LegacyNotesLocationUseCase_Factory implements Factory<LegacyNotesLocationUseCase> {
  private final Provider<ObserveCurrentLocation> observeCurrentLocationProvider;

  private LegacyNotesLocationUseCase_Factory(
      Provider<ObserveCurrentLocation> observeCurrentLocationProvider) {
    this.observeCurrentLocationProvider = observeCurrentLocationProvider;
  }

  @Override
  public LegacyNotesLocationUseCase get() {
    // The provider is queried on every call and a new use case is built each time, so two get
    // calls never return the same object.
    return newInstance(observeCurrentLocationProvider.get());
  }

  public static LegacyNotesLocationUseCase_Factory create(
      Provider<ObserveCurrentLocation> observeCurrentLocationProvider) {
    return new LegacyNotesLocationUseCase_Factory(observeCurrentLocationProvider);
  }

  public static LegacyNotesLocationUseCase newInstance(
      ObserveCurrentLocation observeCurrentLocation) {
    return new LegacyNotesLocationUseCase(observeCurrentLocation);
  }
}
