/*
 * Builds an AddFuelStationToRoute by passing a DataProvider and a RefreshCurrentRoute to
 * RouteModule's provide method. Both dependencies are pulled from their providers on every get
 * call, in the order the module method declares them. The module's result is null-checked before
 * it is returned.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.api.route.AddFuelStationToRoute;
import com.velteza.alvevik.feature.route.api.route.RefreshCurrentRoute;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RouteModule_ProvideAddFuelStationToRouteFactory implements Factory<AddFuelStationToRoute> {
  private final Provider<DataProvider> dataProvider;

  private final Provider<RefreshCurrentRoute> refreshCurrentRouteProvider;

  @Override
  public AddFuelStationToRoute get() {
    // Nothing is cached here, so repeated get calls each run the module method again with freshly
    // resolved dependencies.
    return provideAddFuelStationToRoute(dataProvider.get(), refreshCurrentRouteProvider.get());
  }

  private RouteModule_ProvideAddFuelStationToRouteFactory(Provider<DataProvider> dataProvider,
      Provider<RefreshCurrentRoute> refreshCurrentRouteProvider) {
    this.dataProvider = dataProvider;
    this.refreshCurrentRouteProvider = refreshCurrentRouteProvider;
  }

  /**
   * Only stores the two providers; neither one is asked for a value until get runs.
   */
  public static RouteModule_ProvideAddFuelStationToRouteFactory create(
      Provider<DataProvider> dataProvider, Provider<RefreshCurrentRoute> refreshCurrentRouteProvider) {
    return new RouteModule_ProvideAddFuelStationToRouteFactory(dataProvider, refreshCurrentRouteProvider);
  }

  /**
   * Static form for callers that already hold both dependencies; a null from RouteModule becomes a
   * NullPointerException through checkNotNullFromProvides.
   */
  public static AddFuelStationToRoute provideAddFuelStationToRoute(DataProvider dataProvider,
      RefreshCurrentRoute refreshCurrentRoute) {
    return Preconditions.checkNotNullFromProvides(RouteModule.INSTANCE.provideAddFuelStationToRoute(dataProvider, refreshCurrentRoute));
  }
}
