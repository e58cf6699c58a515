package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.feature.route.api.RouteCrewRowProvider;
import com.velteza.alvevik.feature.route.impl.presentation.screens.route.RouteCrewRowProviderImpl;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Supplies RouteCrewRowProvider from RouteModuleActivityRetainedScope by handing it a
 * RouteCrewRowProviderImpl. This class keeps no built instance of its own.
 */
public final class RouteModuleActivityRetainedScope_ProvideRouteCrewRowProvider$route_impl_velteZaReleaseFactory implements b_2<RouteCrewRowProvider> {
  private final f_2<RouteCrewRowProviderImpl> routeCrewRowProviderImplProvider;

  @Override
  public RouteCrewRowProvider get() {
    // The implementation is fetched anew on every get() call, so whether it is reused depends on
    // the held source, not on this class.
    return provideRouteCrewRowProvider$route_impl_velteZaRelease(routeCrewRowProviderImplProvider.get());
  }

  private RouteModuleActivityRetainedScope_ProvideRouteCrewRowProvider$route_impl_velteZaReleaseFactory(
      f_2<RouteCrewRowProviderImpl> routeCrewRowProviderImplProvider) {
    this.routeCrewRowProviderImplProvider = routeCrewRowProviderImplProvider;
  }

  public static RouteModuleActivityRetainedScope_ProvideRouteCrewRowProvider$route_impl_velteZaReleaseFactory create(
      f_2<RouteCrewRowProviderImpl> routeCrewRowProviderImplProvider) {
    return new RouteModuleActivityRetainedScope_ProvideRouteCrewRowProvider$route_impl_velteZaReleaseFactory(routeCrewRowProviderImplProvider);
  }

  /**
   * Static path for callers that already hold an implementation.
   */
  public static RouteCrewRowProvider provideRouteCrewRowProvider$route_impl_velteZaRelease(
      RouteCrewRowProviderImpl routeCrewRowProviderImpl) {
    return e_2.e(RouteModuleActivityRetainedScope.INSTANCE.provideRouteCrewRowProvider$route_impl_velteZaRelease(routeCrewRowProviderImpl));
  }
}
