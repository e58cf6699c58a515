package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.api.route.GetCurrentRoutePathWithBounds;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Builds GetCurrentRoutePathWithBounds from a DataProvider and a DBAdapter, both fetched when
 * get() runs.
 */
public final class RouteModule_ProvideGetCurrentRoutePathFactory implements b_2<GetCurrentRoutePathWithBounds> {
  private final f_2<DataProvider> dataProvider;

  private final f_2<DBAdapter> dbAdapterProvider;

  @Override
  public GetCurrentRoutePathWithBounds get() {
    // No instance is kept here. Each get() call goes back to both sources and then to the module.
    return provideGetCurrentRoutePath(dataProvider.get(), dbAdapterProvider.get());
  }

  private RouteModule_ProvideGetCurrentRoutePathFactory(f_2<DataProvider> dataProvider,
      f_2<DBAdapter> dbAdapterProvider) {
    this.dataProvider = dataProvider;
    this.dbAdapterProvider = dbAdapterProvider;
  }

  public static RouteModule_ProvideGetCurrentRoutePathFactory create(
      f_2<DataProvider> dataProvider, f_2<DBAdapter> dbAdapterProvider) {
    return new RouteModule_ProvideGetCurrentRoutePathFactory(dataProvider, dbAdapterProvider);
  }

  public static GetCurrentRoutePathWithBounds provideGetCurrentRoutePath(DataProvider dataProvider,
      DBAdapter dbAdapter) {
    return e_2.e(RouteModule.INSTANCE.provideGetCurrentRoutePath(dataProvider, dbAdapter));
  }
}
