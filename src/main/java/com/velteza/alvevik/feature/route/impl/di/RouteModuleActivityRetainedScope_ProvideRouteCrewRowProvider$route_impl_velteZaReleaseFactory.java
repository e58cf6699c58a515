/*
 * Supplies a RouteCrewRowProvider by taking a RouteCrewRowProviderImpl from the injected provider
 * and passing it through RouteModuleActivityRetainedScope's provide method. Callers asking for the
 * interface therefore receive whatever that method returns for the implementation. Each get call
 * fetches the implementation again and reruns the module method, since this class keeps no result
 * of its own.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.feature.route.api.RouteCrewRowProvider;
import com.velteza.alvevik.feature.route.impl.presentation.screens.route.RouteCrewRowProviderImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RouteModuleActivityRetainedScope_ProvideRouteCrewRowProvider$route_impl_velteZaReleaseFactory implements Factory<RouteCrewRowProvider> {
  /**
   * The only dependency; it is read inside get, not at construction, so building the factory
   * resolves nothing.
   */
  private final Provider<RouteCrewRowProviderImpl> routeCrewRowProviderImplProvider;

  @Override
  public RouteCrewRowProvider get() {
    return provideRouteCrewRowProvider$route_impl_velteZaRelease(routeCrewRowProviderImplProvider.get());
  }

  private RouteModuleActivityRetainedScope_ProvideRouteCrewRowProvider$route_impl_velteZaReleaseFactory(
      Provider<RouteCrewRowProviderImpl> routeCrewRowProviderImplProvider) {
    this.routeCrewRowProviderImplProvider = routeCrewRowProviderImplProvider;
  }

  public static RouteModuleActivityRetainedScope_ProvideRouteCrewRowProvider$route_impl_velteZaReleaseFactory create(
      Provider<RouteCrewRowProviderImpl> routeCrewRowProviderImplProvider) {
    return new RouteModuleActivityRetainedScope_ProvideRouteCrewRowProvider$route_impl_velteZaReleaseFactory(routeCrewRowProviderImplProvider);
  }

  /**
   * A static route to the same binding that needs no factory instance; checkNotNullFromProvides
   * throws a NullPointerException if the module returns null, so a null binding fails here and not
   * later where it is injected.
   */
  public static RouteCrewRowProvider provideRouteCrewRowProvider$route_impl_velteZaRelease(
      RouteCrewRowProviderImpl routeCrewRowProviderImpl) {
    return Preconditions.checkNotNullFromProvides(RouteModuleActivityRetainedScope.INSTANCE.provideRouteCrewRowProvider$route_impl_velteZaRelease(routeCrewRowProviderImpl));
  }
}
