/*
 * Assembles the RouteFeatureModuleProvider from five inputs: database adapter, optimization
 * repository, data provider, settings and facility lookup. A factory made by create() keeps one
 * Provider per input. get() reads each one and hands the values to the static method, which
 * forwards them to RouteModule in the same order and throws NullPointerException if the module
 * yields null. Callers that already hold all five values can call the static method directly and
 * skip the Providers.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.api.RouteFeatureModuleProvider;
import com.velteza.alvevik.repositories.OptimizationRepository;
import com.velteza.alvevik.repositories.facility.RouteFacilityLookup;
import com.velteza.alvevik.utils.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RouteModule_ProvideRouteFeatureModuleProviderFactory implements Factory<RouteFeatureModuleProvider> {
  private final Provider<DBAdapter> dbAdapterProvider;

  private final Provider<OptimizationRepository> optimizationRepositoryProvider;

  /**
   * Holds the Provider wrapper, not a DataProvider; get() unwraps it on each call.
   */
  private final Provider<DataProvider> dataProvider;

  /**
   * Named for user preferences but typed as Settings; its value becomes the fourth argument of the
   * module call.
   */
  private final Provider<Settings> userPreferencesProvider;

  /**
   * RouteFacilityLookup is the same type the facility lookup factory in this package builds from a
   * FacilityNameProvider.
   */
  private final Provider<RouteFacilityLookup> routeFacilityLookupProvider;

  @Override
  public RouteFeatureModuleProvider get() {
    // Java evaluates these arguments left to right, so the Provider values are asked in field order,
    // database adapter first and facility lookup last. This matters if any of them does work on
    // first use.
    return provideRouteFeatureModuleProvider(dbAdapterProvider.get(), optimizationRepositoryProvider.get(), dataProvider.get(), userPreferencesProvider.get(), routeFacilityLookupProvider.get());
  }

  private RouteModule_ProvideRouteFeatureModuleProviderFactory(Provider<DBAdapter> dbAdapterProvider,
      Provider<OptimizationRepository> optimizationRepositoryProvider,
      Provider<DataProvider> dataProvider, Provider<Settings> userPreferencesProvider,
      Provider<RouteFacilityLookup> routeFacilityLookupProvider) {
    this.dbAdapterProvider = dbAdapterProvider;
    this.optimizationRepositoryProvider = optimizationRepositoryProvider;
    this.dataProvider = dataProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.routeFacilityLookupProvider = routeFacilityLookupProvider;
  }

  /**
   * Each call returns a new factory holding the five given Providers; no factory is shared between
   * calls.
   */
  public static RouteModule_ProvideRouteFeatureModuleProviderFactory create(
      Provider<DBAdapter> dbAdapterProvider,
      Provider<OptimizationRepository> optimizationRepositoryProvider,
      Provider<DataProvider> dataProvider, Provider<Settings> userPreferencesProvider,
      Provider<RouteFacilityLookup> routeFacilityLookupProvider) {
    return new RouteModule_ProvideRouteFeatureModuleProviderFactory(dbAdapterProvider, optimizationRepositoryProvider, dataProvider, userPreferencesProvider, routeFacilityLookupProvider);
  }

  public static RouteFeatureModuleProvider provideRouteFeatureModuleProvider(
      DBAdapter dbAdapter, OptimizationRepository optimizationRepository, DataProvider dataProvider,
      Settings userPreferences, RouteFacilityLookup routeFacilityLookup) {
    // The inputs are not checked here; only the module's result is tested for null.
    return Preconditions.checkNotNullFromProvides(RouteModule.INSTANCE.provideRouteFeatureModuleProvider(dbAdapter, optimizationRepository, dataProvider, userPreferences, routeFacilityLookup));
  }
}
