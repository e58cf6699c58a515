/*
 * Supplies GetAvailableRouteBulkActions from RouteModule and gives the module the
 * ObserveCurrentRoute it needs. Unlike the address bulk-action factory, this one takes an input,
 * so each create call yields a new factory wrapping the given provider rather than a shared
 * singleton.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.feature.route.api.route.GetAvailableRouteBulkActions;
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RouteModule_ProvideRouteBulkActionMenuBuilderFactory implements Factory<GetAvailableRouteBulkActions> {
  /**
   * Supplies the ObserveCurrentRoute instance, held under the name observerCurrentRouteProvider;
   * it is read on every get call.
   */
  private final Provider<ObserveCurrentRoute> observerCurrentRouteProvider;

  @Override
  public GetAvailableRouteBulkActions get() {
    return provideRouteBulkActionMenuBuilder(observerCurrentRouteProvider.get());
  }

  private RouteModule_ProvideRouteBulkActionMenuBuilderFactory(
      Provider<ObserveCurrentRoute> observerCurrentRouteProvider) {
    this.observerCurrentRouteProvider = observerCurrentRouteProvider;
  }

  public static RouteModule_ProvideRouteBulkActionMenuBuilderFactory create(
      Provider<ObserveCurrentRoute> observerCurrentRouteProvider) {
    return new RouteModule_ProvideRouteBulkActionMenuBuilderFactory(observerCurrentRouteProvider);
  }

  /**
   * Static form taking a resolved ObserveCurrentRoute; a null result from the module raises a
   * NullPointerException.
   */
  public static GetAvailableRouteBulkActions provideRouteBulkActionMenuBuilder(
      ObserveCurrentRoute observerCurrentRoute) {
    return Preconditions.checkNotNullFromProvides(RouteModule.INSTANCE.provideRouteBulkActionMenuBuilder(observerCurrentRoute));
  }
}
