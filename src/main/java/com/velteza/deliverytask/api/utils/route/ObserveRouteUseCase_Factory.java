/*
 * Supplies ObserveRouteUseCase objects to Dagger by passing an ObserveCurrentRoute, taken from the
 * stored provider, to the use case constructor. Callers get the factory from create and then call
 * get once for each instance they need.
 */
package com.velteza.deliverytask.api.utils.route;

import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ObserveRouteUseCase_Factory implements Factory<ObserveRouteUseCase> {
  private final Provider<ObserveCurrentRoute> observeCurrentRouteProvider;

  @Override
  public ObserveRouteUseCase get() {
    return newInstance(observeCurrentRouteProvider.get());
  }

  private ObserveRouteUseCase_Factory(Provider<ObserveCurrentRoute> observeCurrentRouteProvider) {
    // Set once here and never reassigned, so every get call reads the same provider.
    this.observeCurrentRouteProvider = observeCurrentRouteProvider;
  }

  public static ObserveRouteUseCase_Factory create(
      Provider<ObserveCurrentRoute> observeCurrentRouteProvider) {
    return new ObserveRouteUseCase_Factory(observeCurrentRouteProvider);
  }

  /**
   * Runs the constructor directly, so code that already holds an ObserveCurrentRoute can build the
   * use case without a provider.
   */
  public static ObserveRouteUseCase newInstance(ObserveCurrentRoute observeCurrentRoute) {
    return new ObserveRouteUseCase(observeCurrentRoute);
  }
}
