package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.feature.route.api.route.GetRouteById;
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute;
import com.velteza.alvevik.feature.route.impl.route.RouteListCache;
import com.velteza.alvevik.feature.routelist.api.ObserveRouteList;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Builds ObserveRouteList from GetRouteById, ObserveCurrentRoute and RouteListCache. This factory
 * only forwards them and holds no cache itself.
 */
public final class RouteModule_ProvideObserveRouteListFactory implements b_2<ObserveRouteList> {
  private final f_2<GetRouteById> getRouteByIdProvider;

  private final f_2<ObserveCurrentRoute> observeCurrentRouteProvider;

  private final f_2<RouteListCache> routeListCacheProvider;

  @Override
  public ObserveRouteList get() {
    // Each call resolves all three sources in field order before the module method runs.
    return provideObserveRouteList(getRouteByIdProvider.get(), observeCurrentRouteProvider.get(), routeListCacheProvider.get());
  }

  private RouteModule_ProvideObserveRouteListFactory(f_2<GetRouteById> getRouteByIdProvider,
      f_2<ObserveCurrentRoute> observeCurrentRouteProvider,
      f_2<RouteListCache> routeListCacheProvider) {
    this.getRouteByIdProvider = getRouteByIdProvider;
    this.observeCurrentRouteProvider = observeCurrentRouteProvider;
    this.routeListCacheProvider = routeListCacheProvider;
  }

  public static RouteModule_ProvideObserveRouteListFactory create(
      f_2<GetRouteById> getRouteByIdProvider,
      f_2<ObserveCurrentRoute> observeCurrentRouteProvider,
      f_2<RouteListCache> routeListCacheProvider) {
    return new RouteModule_ProvideObserveRouteListFactory(getRouteByIdProvider, observeCurrentRouteProvider, routeListCacheProvider);
  }

  /**
   * Call this directly when the three values are already at hand.
   */
  public static ObserveRouteList provideObserveRouteList(GetRouteById getRouteById,
      ObserveCurrentRoute observeCurrentRoute, RouteListCache routeListCache) {
    return e_2.e(RouteModule.INSTANCE.provideObserveRouteList(getRouteById, observeCurrentRoute, routeListCache));
  }
}
