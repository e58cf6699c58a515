package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.feature.route.api.route.GetRouteById;
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Builds GetRouteById from a DBAdapter and ObserveCurrentRoute. Both are fetched fresh on each
 * get() call. As elsewhere in this package, the field holding ObserveCurrentRoute is named
 * observer.
 */
public final class RouteModule_ProvideGetRouteInfoByIdFactory implements b_2<GetRouteById> {
  private final f_2<DBAdapter> dbAdapterProvider;

  private final f_2<ObserveCurrentRoute> observerCurrentRouteProvider;

  @Override
  public GetRouteById get() {
    return provideGetRouteInfoById(dbAdapterProvider.get(), observerCurrentRouteProvider.get());
  }

  private RouteModule_ProvideGetRouteInfoByIdFactory(f_2<DBAdapter> dbAdapterProvider,
      f_2<ObserveCurrentRoute> observerCurrentRouteProvider) {
    this.dbAdapterProvider = dbAdapterProvider;
    this.observerCurrentRouteProvider = observerCurrentRouteProvider;
  }

  public static RouteModule_ProvideGetRouteInfoByIdFactory create(
      f_2<DBAdapter> dbAdapterProvider,
      f_2<ObserveCurrentRoute> observerCurrentRouteProvider) {
    return new RouteModule_ProvideGetRouteInfoByIdFactory(dbAdapterProvider, observerCurrentRouteProvider);
  }

  public static GetRouteById provideGetRouteInfoById(DBAdapter dbAdapter,
      ObserveCurrentRoute observerCurrentRoute) {
    return e_2.e(RouteModule.INSTANCE.provideGetRouteInfoById(dbAdapter, observerCurrentRoute));
  }
}
