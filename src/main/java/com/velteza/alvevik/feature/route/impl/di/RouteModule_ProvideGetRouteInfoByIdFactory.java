/*
 * Supplies a GetRouteById that RouteModule builds from a DBAdapter and an ObserveCurrentRoute.
 * Both are resolved from their providers on every get call and passed to the module in that order,
 * and the module's result is null-checked before it is returned.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.feature.route.api.route.GetRouteById;
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RouteModule_ProvideGetRouteInfoByIdFactory implements Factory<GetRouteById> {
  private final Provider<DBAdapter> dbAdapterProvider;

  /**
   * Supplies the ObserveCurrentRoute instance, held under the name observerCurrentRouteProvider,
   * which the module receives as its second argument.
   */
  private final Provider<ObserveCurrentRoute> observerCurrentRouteProvider;

  @Override
  public GetRouteById get() {
    // Each call resolves both dependencies afresh; nothing is retained between calls.
    return provideGetRouteInfoById(dbAdapterProvider.get(), observerCurrentRouteProvider.get());
  }

  private RouteModule_ProvideGetRouteInfoByIdFactory(Provider<DBAdapter> dbAdapterProvider,
      Provider<ObserveCurrentRoute> observerCurrentRouteProvider) {
    this.dbAdapterProvider = dbAdapterProvider;
    this.observerCurrentRouteProvider = observerCurrentRouteProvider;
  }

  public static RouteModule_ProvideGetRouteInfoByIdFactory create(
      Provider<DBAdapter> dbAdapterProvider,
      Provider<ObserveCurrentRoute> observerCurrentRouteProvider) {
    return new RouteModule_ProvideGetRouteInfoByIdFactory(dbAdapterProvider, observerCurrentRouteProvider);
  }

  /**
   * Static form taking resolved dependencies; a null result from RouteModule raises a
   * NullPointerException.
   */
  public static GetRouteById provideGetRouteInfoById(DBAdapter dbAdapter,
      ObserveCurrentRoute observerCurrentRoute) {
    return Preconditions.checkNotNullFromProvides(RouteModule.INSTANCE.provideGetRouteInfoById(dbAdapter, observerCurrentRoute));
  }
}
