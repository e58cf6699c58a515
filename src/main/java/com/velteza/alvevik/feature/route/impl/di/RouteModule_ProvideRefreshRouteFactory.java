/*
 * Supplies RefreshCurrentRoute from RouteModule using a DataProvider, a DBAdapter and a
 * RouteSyncTracker. The three providers are captured in create and only read inside get. get
 * resolves them in that order, calls the module method and null-checks what it returns.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.api.route.RefreshCurrentRoute;
import com.velteza.alvevik.feature.route.api.route.RouteSyncTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RouteModule_ProvideRefreshRouteFactory implements Factory<RefreshCurrentRoute> {
  private final Provider<DataProvider> dataProvider;

  private final Provider<DBAdapter> dbAdapterProvider;

  /**
   * RouteSyncTracker source, passed as the module's third argument.
   */
  private final Provider<RouteSyncTracker> routeSyncTrackerProvider;

  @Override
  public RefreshCurrentRoute get() {
    // Each call resolves all three providers again; this class holds no built RefreshCurrentRoute.
    return provideRefreshRoute(dataProvider.get(), dbAdapterProvider.get(), routeSyncTrackerProvider.get());
  }

  private RouteModule_ProvideRefreshRouteFactory(Provider<DataProvider> dataProvider,
      Provider<DBAdapter> dbAdapterProvider, Provider<RouteSyncTracker> routeSyncTrackerProvider) {
    this.dataProvider = dataProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.routeSyncTrackerProvider = routeSyncTrackerProvider;
  }

  public static RouteModule_ProvideRefreshRouteFactory create(
      Provider<DataProvider> dataProvider, Provider<DBAdapter> dbAdapterProvider,
      Provider<RouteSyncTracker> routeSyncTrackerProvider) {
    return new RouteModule_ProvideRefreshRouteFactory(dataProvider, dbAdapterProvider, routeSyncTrackerProvider);
  }

  /**
   * Static form taking resolved dependencies; a null from RouteModule becomes a
   * NullPointerException through checkNotNullFromProvides.
   */
  public static RefreshCurrentRoute provideRefreshRoute(DataProvider dataProvider,
      DBAdapter dbAdapter, RouteSyncTracker routeSyncTracker) {
    return Preconditions.checkNotNullFromProvides(RouteModule.INSTANCE.provideRefreshRoute(dataProvider, dbAdapter, routeSyncTracker));
  }
}
