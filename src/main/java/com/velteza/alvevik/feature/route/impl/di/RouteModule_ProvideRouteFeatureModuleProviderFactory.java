package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.api.RouteFeatureModuleProvider;
import com.velteza.alvevik.repositories.OptimizationRepository;
import com.velteza.alvevik.repositories.facility.RouteFacilityLookup;
import com.velteza.alvevik.utils.Settings;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * All five dependencies are resolved on every get(), and nothing here keeps the result between
 * calls.
 */
public final class RouteModule_ProvideRouteFeatureModuleProviderFactory implements b_2<RouteFeatureModuleProvider> {
  private final f_2<DBAdapter> dbAdapterProvider;

  private final f_2<OptimizationRepository> optimizationRepositoryProvider;

  /**
   * Holds the f_2 wrapper, not a DataProvider; get() unwraps it on each call.
   */
  private final f_2<DataProvider> dataProvider;

  /**
   * The name says preferences but the type is Settings; the value is passed on as the
   * userPreferences argument.
   */
  private final f_2<Settings> userPreferencesProvider;

  private final f_2<RouteFacilityLookup> routeFacilityLookupProvider;

  @Override
  public RouteFeatureModuleProvider get() {
    // Java evaluates these arguments left to right, so the f_2 values are asked in field order,
    // database adapter first and facility lookup last. This matters if any of them does work on
    // first use.
    return provideRouteFeatureModuleProvider(dbAdapterProvider.get(), optimizationRepositoryProvider.get(), dataProvider.get(), userPreferencesProvider.get(), routeFacilityLookupProvider.get());
  }

  private RouteModule_ProvideRouteFeatureModuleProviderFactory(f_2<DBAdapter> dbAdapterProvider,
      f_2<OptimizationRepository> optimizationRepositoryProvider,
      f_2<DataProvider> dataProvider, f_2<Settings> userPreferencesProvider,
      f_2<RouteFacilityLookup> routeFacilityLookupProvider) {
    this.dbAdapterProvider = dbAdapterProvider;
    this.optimizationRepositoryProvider = optimizationRepositoryProvider;
    this.dataProvider = dataProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.routeFacilityLookupProvider = routeFacilityLookupProvider;
  }

  public static RouteModule_ProvideRouteFeatureModuleProviderFactory create(
      f_2<DBAdapter> dbAdapterProvider,
      f_2<OptimizationRepository> optimizationRepositoryProvider,
      f_2<DataProvider> dataProvider, f_2<Settings> userPreferencesProvider,
      f_2<RouteFacilityLookup> routeFacilityLookupProvider) {
    return new RouteModule_ProvideRouteFeatureModuleProviderFactory(dbAdapterProvider, optimizationRepositoryProvider, dataProvider, userPreferencesProvider, routeFacilityLookupProvider);
  }

  /**
   * Parameter order follows RouteModule.provideRouteFeatureModuleProvider; all five types differ,
   * so a swap fails to compile rather than passing silently.
   */
  public static RouteFeatureModuleProvider provideRouteFeatureModuleProvider(
      DBAdapter dbAdapter, OptimizationRepository optimizationRepository, DataProvider dataProvider,
      Settings userPreferences, RouteFacilityLookup routeFacilityLookup) {
    return e_2.e(RouteModule.INSTANCE.provideRouteFeatureModuleProvider(dbAdapter, optimizationRepository, dataProvider, userPreferences, routeFacilityLookup));
  }
}
