/*
 * Supplies the ObserveRouteList binding from RouteModule, feeding it a GetRouteById, an
 * ObserveCurrentRoute and a RouteListCache. create records the three providers. Each get resolves
 * them in that order, passes them to the module and rejects a null result with a
 * NullPointerException.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.feature.route.api.route.GetRouteById;
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute;
import com.velteza.alvevik.feature.route.impl.route.RouteListCache;
import com.velteza.alvevik.feature.routelist.api.ObserveRouteList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RouteModule_ProvideObserveRouteListFactory implements Factory<ObserveRouteList> {
  private final Provider<GetRouteById> getRouteByIdProvider;

  private final Provider<ObserveCurrentRoute> observeCurrentRouteProvider;

  /**
   * Source of the RouteListCache; this factory stores only the provider, so whether every get sees
   * the same cache depends on how that provider is bound.
   */
  private final Provider<RouteListCache> routeListCacheProvider;

  @Override
  public ObserveRouteList get() {
    // Nothing is cached: each call resolves all three dependencies and reruns the module method.
    return provideObserveRouteList(getRouteByIdProvider.get(), observeCurrentRouteProvider.get(), routeListCacheProvider.get());
  }

  private RouteModule_ProvideObserveRouteListFactory(Provider<GetRouteById> getRouteByIdProvider,
      Provider<ObserveCurrentRoute> observeCurrentRouteProvider,
      Provider<RouteListCache> routeListCacheProvider) {
    this.getRouteByIdProvider = getRouteByIdProvider;
    this.observeCurrentRouteProvider = observeCurrentRouteProvider;
    this.routeListCacheProvider = routeListCacheProvider;
  }

  public static RouteModule_ProvideObserveRouteListFactory create(
      Provider<GetRouteById> getRouteByIdProvider,
      Provider<ObserveCurrentRoute> observeCurrentRouteProvider,
      Provider<RouteListCache> routeListCacheProvider) {
    return new RouteModule_ProvideObserveRouteListFactory(getRouteByIdProvider, observeCurrentRouteProvider, routeListCacheProvider);
  }

  /**
   * Static form taking resolved dependencies; argument order matches get and the module method.
   */
  public static ObserveRouteList provideObserveRouteList(GetRouteById getRouteById,
      ObserveCurrentRoute observeCurrentRoute, RouteListCache routeListCache) {
    return Preconditions.checkNotNullFromProvides(RouteModule.INSTANCE.provideObserveRouteList(getRouteById, observeCurrentRoute, routeListCache));
  }
}
