/*
 * Builds ObserveLegacyNotesRouteUseCase objects for Dagger. The static create method wraps a
 * provider of ObserveCurrentRoute in a factory. Each get call then asks that provider for a value
 * and hands it to newInstance, which runs the use case constructor. Nothing is cached here, so
 * every get returns a new use case.
 */
package com.velteza.legacynotes.data.usecase.route;

import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ObserveLegacyNotesRouteUseCase_Factory implements Factory<ObserveLegacyNotesRouteUseCase> {
  private final Provider<ObserveCurrentRoute> observeCurrentRouteProvider;

  private ObserveLegacyNotesRouteUseCase_Factory(
      Provider<ObserveCurrentRoute> observeCurrentRouteProvider) {
    this.observeCurrentRouteProvider = observeCurrentRouteProvider;
  }

  @Override
  public ObserveLegacyNotesRouteUseCase get() {
    return newInstance(observeCurrentRouteProvider.get());
  }

  public static ObserveLegacyNotesRouteUseCase_Factory create(
      Provider<ObserveCurrentRoute> observeCurrentRouteProvider) {
    return new ObserveLegacyNotesRouteUseCase_Factory(observeCurrentRouteProvider);
  }

  public static ObserveLegacyNotesRouteUseCase newInstance(
      ObserveCurrentRoute observeCurrentRoute) {
    return new ObserveLegacyNotesRouteUseCase(observeCurrentRoute);
  }
}
