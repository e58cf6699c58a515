package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.api.route.AddFuelStationToRoute;
import com.velteza.alvevik.feature.route.api.route.RefreshCurrentRoute;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Builds AddFuelStationToRoute from a DataProvider and a RefreshCurrentRoute, both looked up only
 * when get() runs.
 */
public final class RouteModule_ProvideAddFuelStationToRouteFactory implements b_2<AddFuelStationToRoute> {
  /**
   * Despite its name, this field is the source of a DataProvider, not a DataProvider itself.
   */
  private final f_2<DataProvider> dataProvider;

  private final f_2<RefreshCurrentRoute> refreshCurrentRouteProvider;

  @Override
  public AddFuelStationToRoute get() {
    // Argument order matches the module method: data provider first, then the refresh use case.
    return provideAddFuelStationToRoute(dataProvider.get(), refreshCurrentRouteProvider.get());
  }

  private RouteModule_ProvideAddFuelStationToRouteFactory(f_2<DataProvider> dataProvider,
      f_2<RefreshCurrentRoute> refreshCurrentRouteProvider) {
    this.dataProvider = dataProvider;
    this.refreshCurrentRouteProvider = refreshCurrentRouteProvider;
  }

  public static RouteModule_ProvideAddFuelStationToRouteFactory create(
      f_2<DataProvider> dataProvider, f_2<RefreshCurrentRoute> refreshCurrentRouteProvider) {
    return new RouteModule_ProvideAddFuelStationToRouteFactory(dataProvider, refreshCurrentRouteProvider);
  }

  public static AddFuelStationToRoute provideAddFuelStationToRoute(DataProvider dataProvider,
      RefreshCurrentRoute refreshCurrentRoute) {
    return e_2.e(RouteModule.INSTANCE.provideAddFuelStationToRoute(dataProvider, refreshCurrentRoute));
  }
}
