package com.velteza.alvevik.feature.route.impl.di;

import android.content.Context;

import com.velteza.multipackagedelivery.api.ErpDeliveryApi;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute;
import com.velteza.alvevik.feature.route.api.route.RefreshCurrentRoute;
import com.velteza.alvevik.repositories.facility.RouteFacilityLookup;
import com.velteza.alvevik.utils.Settings;

import gi.b_2;
import gi.e_2;
import gi.f_2;

import uj.P_2;

/**
 * Assembles ObserveCurrentRoute from eight dependencies, each taken from its own source whenever
 * get() runs. No result is kept between calls.
 */
public final class RouteModule_ProvideGetCurrentRouteFactory implements b_2<ObserveCurrentRoute> {
  private final f_2<Context> contextProvider;

  private final f_2<DataProvider> dataProvider;

  private final f_2<DBAdapter> dbAdapterProvider;

  private final f_2<RefreshCurrentRoute> refreshCurrentRouteProvider;

  /**
   * Supplies Settings. The field name says user preferences, but the type is Settings.
   */
  private final f_2<Settings> userPreferencesProvider;

  /**
   * Source of a P_2, which is passed to the module as applicationScope.
   */
  private final f_2<P_2> applicationScopeProvider;

  private final f_2<ErpDeliveryApi> erpDeliveryApiProvider;

  private final f_2<RouteFacilityLookup> routeFacilityLookupProvider;

  @Override
  public ObserveCurrentRoute get() {
    // All eight sources are queried left to right on every call. If one of them throws, the build
    // stops before the module method runs.
    return provideGetCurrentRoute(contextProvider.get(), dataProvider.get(), dbAdapterProvider.get(), refreshCurrentRouteProvider.get(), userPreferencesProvider.get(), applicationScopeProvider.get(), erpDeliveryApiProvider.get(), routeFacilityLookupProvider.get());
  }

  private RouteModule_ProvideGetCurrentRouteFactory(f_2<Context> contextProvider,
      f_2<DataProvider> dataProvider, f_2<DBAdapter> dbAdapterProvider,
      f_2<RefreshCurrentRoute> refreshCurrentRouteProvider,
      f_2<Settings> userPreferencesProvider,
      f_2<P_2> applicationScopeProvider,
      f_2<ErpDeliveryApi> erpDeliveryApiProvider,
      f_2<RouteFacilityLookup> routeFacilityLookupProvider) {
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.refreshCurrentRouteProvider = refreshCurrentRouteProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.erpDeliveryApiProvider = erpDeliveryApiProvider;
    this.routeFacilityLookupProvider = routeFacilityLookupProvider;
  }

  public static RouteModule_ProvideGetCurrentRouteFactory create(f_2<Context> contextProvider,
      f_2<DataProvider> dataProvider, f_2<DBAdapter> dbAdapterProvider,
      f_2<RefreshCurrentRoute> refreshCurrentRouteProvider,
      f_2<Settings> userPreferencesProvider,
      f_2<P_2> applicationScopeProvider,
      f_2<ErpDeliveryApi> erpDeliveryApiProvider,
      f_2<RouteFacilityLookup> routeFacilityLookupProvider) {
    return new RouteModule_ProvideGetCurrentRouteFactory(contextProvider, dataProvider, dbAdapterProvider, refreshCurrentRouteProvider, userPreferencesProvider, applicationScopeProvider, erpDeliveryApiProvider, routeFacilityLookupProvider);
  }

  /**
   * Static entry for callers that already hold all eight values. The argument order must match the
   * module method's parameters.
   */
  public static ObserveCurrentRoute provideGetCurrentRoute(Context context,
      DataProvider dataProvider, DBAdapter dbAdapter, RefreshCurrentRoute refreshCurrentRoute,
      Settings userPreferences, P_2 applicationScope, ErpDeliveryApi erpDeliveryApi,
      RouteFacilityLookup routeFacilityLookup) {
    return e_2.e(RouteModule.INSTANCE.provideGetCurrentRoute(context, dataProvider, dbAdapter, refreshCurrentRoute, userPreferences, applicationScope, erpDeliveryApi, routeFacilityLookup));
  }
}
