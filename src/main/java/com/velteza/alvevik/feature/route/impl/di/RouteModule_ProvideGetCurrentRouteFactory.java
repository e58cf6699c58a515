/*
 * Assembles the ObserveCurrentRoute binding, despite the GetCurrentRoute naming, from eight
 * dependencies: a Context, DataProvider, DBAdapter, RefreshCurrentRoute, Settings, a
 * CoroutineScope, an ErpDeliveryApi and a RouteFacilityLookup. create stores one provider for each
 * of them and resolves nothing. get then resolves all eight in the order of the module method's
 * parameters and passes them to RouteModule.provideGetCurrentRoute. The module's return value is
 * null-checked before it reaches the caller. The eight parameter types are all distinct, so the
 * argument order in get, create and the constructor must follow the module signature or
 * compilation fails.
 */
package com.velteza.alvevik.feature.route.impl.di;

import android.content.Context;

import com.velteza.multipackagedelivery.api.ErpDeliveryApi;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute;
import com.velteza.alvevik.feature.route.api.route.RefreshCurrentRoute;
import com.velteza.alvevik.repositories.facility.RouteFacilityLookup;
import com.velteza.alvevik.utils.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class RouteModule_ProvideGetCurrentRouteFactory implements Factory<ObserveCurrentRoute> {
  /**
   * Android Context source, passed as the module's first argument.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DataProvider> dataProvider;

  /**
   * DBAdapter source, resolved third in get.
   */
  private final Provider<DBAdapter> dbAdapterProvider;

  /**
   * RefreshCurrentRoute source; the same binding is also consumed by the add-fuel-station factory.
   */
  private final Provider<RefreshCurrentRoute> refreshCurrentRouteProvider;

  /**
   * Holds a Settings source although it is named userPreferencesProvider; its value reaches the
   * module's userPreferences parameter.
   */
  private final Provider<Settings> userPreferencesProvider;

  /**
   * Source of a CoroutineScope, which is passed to the module as applicationScope.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  /**
   * ErpDeliveryApi source, resolved seventh.
   */
  private final Provider<ErpDeliveryApi> erpDeliveryApiProvider;

  /**
   * RouteFacilityLookup source, resolved last.
   */
  private final Provider<RouteFacilityLookup> routeFacilityLookupProvider;

  @Override
  public ObserveCurrentRoute get() {
    // Resolves every dependency on each call and caches nothing here, so whether callers share one
    // ObserveCurrentRoute depends on how this factory is wrapped where it is used.
    return provideGetCurrentRoute(contextProvider.get(), dataProvider.get(), dbAdapterProvider.get(), refreshCurrentRouteProvider.get(), userPreferencesProvider.get(), applicationScopeProvider.get(), erpDeliveryApiProvider.get(), routeFacilityLookupProvider.get());
  }

  private RouteModule_ProvideGetCurrentRouteFactory(Provider<Context> contextProvider,
      Provider<DataProvider> dataProvider, Provider<DBAdapter> dbAdapterProvider,
      Provider<RefreshCurrentRoute> refreshCurrentRouteProvider,
      Provider<Settings> userPreferencesProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<ErpDeliveryApi> erpDeliveryApiProvider,
      Provider<RouteFacilityLookup> routeFacilityLookupProvider) {
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.refreshCurrentRouteProvider = refreshCurrentRouteProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.erpDeliveryApiProvider = erpDeliveryApiProvider;
    this.routeFacilityLookupProvider = routeFacilityLookupProvider;
  }

  /**
   * Argument order matches the private constructor, which matches the module method's parameter
   * order.
   */
  public static RouteModule_ProvideGetCurrentRouteFactory create(Provider<Context> contextProvider,
      Provider<DataProvider> dataProvider, Provider<DBAdapter> dbAdapterProvider,
      Provider<RefreshCurrentRoute> refreshCurrentRouteProvider,
      Provider<Settings> userPreferencesProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<ErpDeliveryApi> erpDeliveryApiProvider,
      Provider<RouteFacilityLookup> routeFacilityLookupProvider) {
    return new RouteModule_ProvideGetCurrentRouteFactory(contextProvider, dataProvider, dbAdapterProvider, refreshCurrentRouteProvider, userPreferencesProvider, applicationScopeProvider, erpDeliveryApiProvider, routeFacilityLookupProvider);
  }

  /**
   * Static form taking all eight resolved dependencies; if RouteModule returns null,
   * checkNotNullFromProvides throws a NullPointerException.
   */
  public static ObserveCurrentRoute provideGetCurrentRoute(Context context,
      DataProvider dataProvider, DBAdapter dbAdapter, RefreshCurrentRoute refreshCurrentRoute,
      Settings userPreferences, CoroutineScope applicationScope, ErpDeliveryApi erpDeliveryApi,
      RouteFacilityLookup routeFacilityLookup) {
    return Preconditions.checkNotNullFromProvides(RouteModule.INSTANCE.provideGetCurrentRoute(context, dataProvider, dbAdapter, refreshCurrentRoute, userPreferences, applicationScope, erpDeliveryApi, routeFacilityLookup));
  }
}
