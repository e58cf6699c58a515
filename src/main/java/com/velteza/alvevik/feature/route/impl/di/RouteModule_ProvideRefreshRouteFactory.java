package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.api.route.RefreshCurrentRoute;
import com.velteza.alvevik.feature.route.api.route.RouteSyncTracker;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Builds RefreshCurrentRoute from a DataProvider, a DBAdapter and a RouteSyncTracker.
 */
public final class RouteModule_ProvideRefreshRouteFactory implements b_2<RefreshCurrentRoute> {
  /**
   * The field named dataProvider holds the source of a DataProvider, not the DataProvider itself.
   */
  private final f_2<DataProvider> dataProvider;

  private final f_2<DBAdapter> dbAdapterProvider;

  private final f_2<RouteSyncTracker> routeSyncTrackerProvider;

  @Override
  public RefreshCurrentRoute get() {
    // Sources are resolved in the order data, database, sync tracker. An exception from any of
    // them prevents the module method from running.
    return provideRefreshRoute(dataProvider.get(), dbAdapterProvider.get(), routeSyncTrackerProvider.get());
  }

  private RouteModule_ProvideRefreshRouteFactory(f_2<DataProvider> dataProvider,
      f_2<DBAdapter> dbAdapterProvider, f_2<RouteSyncTracker> routeSyncTrackerProvider) {
    this.dataProvider = dataProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.routeSyncTrackerProvider = routeSyncTrackerProvider;
  }

  public static RouteModule_ProvideRefreshRouteFactory create(
      f_2<DataProvider> dataProvider, f_2<DBAdapter> dbAdapterProvider,
      f_2<RouteSyncTracker> routeSyncTrackerProvider) {
    return new RouteModule_ProvideRefreshRouteFactory(dataProvider, dbAdapterProvider, routeSyncTrackerProvider);
  }

  public static RefreshCurrentRoute provideRefreshRoute(DataProvider dataProvider,
      DBAdapter dbAdapter, RouteSyncTracker routeSyncTracker) {
    return e_2.e(RouteModule.INSTANCE.provideRefreshRoute(dataProvider, dbAdapter, routeSyncTracker));
  }
}
