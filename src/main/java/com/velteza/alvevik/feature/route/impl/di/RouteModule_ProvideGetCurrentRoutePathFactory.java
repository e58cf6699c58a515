/*
 * Supplies a GetCurrentRoutePathWithBounds that RouteModule builds from a DataProvider and a
 * DBAdapter. Each get fetches both values, DataProvider first, passes them to the module method
 * and returns the result after a null check.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.api.route.GetCurrentRoutePathWithBounds;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RouteModule_ProvideGetCurrentRoutePathFactory implements Factory<GetCurrentRoutePathWithBounds> {
  private final Provider<DataProvider> dataProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  @Override
  public GetCurrentRoutePathWithBounds get() {
    // No memoization: each call resolves both providers again and reruns the module method.
    return provideGetCurrentRoutePath(dataProvider.get(), dbAdapterProvider.get());
  }

  private RouteModule_ProvideGetCurrentRoutePathFactory(Provider<DataProvider> dataProvider,
      Provider<DBAdapter> dbAdapterProvider) {
    this.dataProvider = dataProvider;
    this.dbAdapterProvider = dbAdapterProvider;
  }

  /**
   * Stores the providers only; neither is called until get.
   */
  public static RouteModule_ProvideGetCurrentRoutePathFactory create(
      Provider<DataProvider> dataProvider, Provider<DBAdapter> dbAdapterProvider) {
    return new RouteModule_ProvideGetCurrentRoutePathFactory(dataProvider, dbAdapterProvider);
  }

  /**
   * Static form for already resolved inputs; a null from the module becomes a
   * NullPointerException.
   */
  public static GetCurrentRoutePathWithBounds provideGetCurrentRoutePath(DataProvider dataProvider,
      DBAdapter dbAdapter) {
    return Preconditions.checkNotNullFromProvides(RouteModule.INSTANCE.provideGetCurrentRoutePath(dataProvider, dbAdapter));
  }
}
