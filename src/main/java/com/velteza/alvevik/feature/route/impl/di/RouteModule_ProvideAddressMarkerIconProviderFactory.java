/*
 * Supplies the AddressIconProvider by combining a BitmapIconStorage, an ObserveCurrentRoute and a
 * RouteFeatureModuleProvider in RouteModule's provide method. The factory holds only providers. On
 * each get call it resolves the three dependencies in the order icon storage, current-route
 * observer, feature module provider and passes them positionally to the module. A null result is
 * rejected. All three parameter types differ, so a misordered argument list fails to compile
 * rather than silently swapping inputs.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.feature.route.api.RouteFeatureModuleProvider;
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute;
import com.velteza.alvevik.feature.route.impl.utils.AddressIconProvider;
import com.velteza.alvevik.feature.route.impl.utils.BitmapIconStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RouteModule_ProvideAddressMarkerIconProviderFactory implements Factory<AddressIconProvider> {
  /**
   * Source of the bitmap icon storage handed to the module as its first argument.
   */
  private final Provider<BitmapIconStorage> bitmapIconStorageProvider;

  /**
   * Supplies the ObserveCurrentRoute instance, held under the name observerCurrentRouteProvider,
   * which is passed as the second argument.
   */
  private final Provider<ObserveCurrentRoute> observerCurrentRouteProvider;

  /**
   * Source of the RouteFeatureModuleProvider, the module's third and last argument.
   */
  private final Provider<RouteFeatureModuleProvider> routeFeatureModuleProvider;

  @Override
  public AddressIconProvider get() {
    return provideAddressMarkerIconProvider(bitmapIconStorageProvider.get(), observerCurrentRouteProvider.get(), routeFeatureModuleProvider.get());
  }

  private RouteModule_ProvideAddressMarkerIconProviderFactory(
      Provider<BitmapIconStorage> bitmapIconStorageProvider,
      Provider<ObserveCurrentRoute> observerCurrentRouteProvider,
      Provider<RouteFeatureModuleProvider> routeFeatureModuleProvider) {
    this.bitmapIconStorageProvider = bitmapIconStorageProvider;
    this.observerCurrentRouteProvider = observerCurrentRouteProvider;
    this.routeFeatureModuleProvider = routeFeatureModuleProvider;
  }

  /**
   * Captures the three providers without calling any of them, so no dependency is resolved until
   * get.
   */
  public static RouteModule_ProvideAddressMarkerIconProviderFactory create(
      Provider<BitmapIconStorage> bitmapIconStorageProvider,
      Provider<ObserveCurrentRoute> observerCurrentRouteProvider,
      Provider<RouteFeatureModuleProvider> routeFeatureModuleProvider) {
    return new RouteModule_ProvideAddressMarkerIconProviderFactory(bitmapIconStorageProvider, observerCurrentRouteProvider, routeFeatureModuleProvider);
  }

  /**
   * Static form taking already resolved dependencies in the same order as get; a null from
   * RouteModule becomes a NullPointerException here.
   */
  public static AddressIconProvider provideAddressMarkerIconProvider(
      BitmapIconStorage bitmapIconStorage, ObserveCurrentRoute observerCurrentRoute,
      RouteFeatureModuleProvider routeFeatureModuleProvider) {
    return Preconditions.checkNotNullFromProvides(RouteModule.INSTANCE.provideAddressMarkerIconProvider(bitmapIconStorage, observerCurrentRoute, routeFeatureModuleProvider));
  }
}
