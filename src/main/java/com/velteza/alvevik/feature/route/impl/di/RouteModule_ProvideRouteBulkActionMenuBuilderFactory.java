package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.feature.route.api.route.GetAvailableRouteBulkActions;
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Builds GetAvailableRouteBulkActions. Unlike the address bulk-action factory, it needs
 * ObserveCurrentRoute, so create() returns a new factory on every call instead of a shared one.
 */
public final class RouteModule_ProvideRouteBulkActionMenuBuilderFactory implements b_2<GetAvailableRouteBulkActions> {
  private final f_2<ObserveCurrentRoute> observerCurrentRouteProvider;

  @Override
  public GetAvailableRouteBulkActions get() {
    return provideRouteBulkActionMenuBuilder(observerCurrentRouteProvider.get());
  }

  private RouteModule_ProvideRouteBulkActionMenuBuilderFactory(
      f_2<ObserveCurrentRoute> observerCurrentRouteProvider) {
    this.observerCurrentRouteProvider = observerCurrentRouteProvider;
  }

  public static RouteModule_ProvideRouteBulkActionMenuBuilderFactory create(
      f_2<ObserveCurrentRoute> observerCurrentRouteProvider) {
    return new RouteModule_ProvideRouteBulkActionMenuBuilderFactory(observerCurrentRouteProvider);
  }

  /**
   * Static path that takes an already built ObserveCurrentRoute.
   */
  public static GetAvailableRouteBulkActions provideRouteBulkActionMenuBuilder(
      ObserveCurrentRoute observerCurrentRoute) {
    return e_2.e(RouteModule.INSTANCE.provideRouteBulkActionMenuBuilder(observerCurrentRoute));
  }
}
