/*
 * Builds SearchRoutes from an ObserveRouteList and the app Settings. create() stores one Provider
 * for each in a new factory. get() reads both and passes them, observer first, to the static
 * method, which calls RouteModule and throws NullPointerException on a null result.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.feature.routelist.api.ObserveRouteList;
import com.velteza.alvevik.feature.routelist.api.SearchRoutes;
import com.velteza.alvevik.utils.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RouteModule_ProvideSearchRoutesFactory implements Factory<SearchRoutes> {
  private final Provider<ObserveRouteList> observeRouteListProvider;

  /**
   * Typed as Settings despite its preferences name; its value becomes the second argument of the
   * module call.
   */
  private final Provider<Settings> userPreferencesProvider;

  @Override
  public SearchRoutes get() {
    return provideSearchRoutes(observeRouteListProvider.get(), userPreferencesProvider.get());
  }

  private RouteModule_ProvideSearchRoutesFactory(
      Provider<ObserveRouteList> observeRouteListProvider,
      Provider<Settings> userPreferencesProvider) {
    this.observeRouteListProvider = observeRouteListProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static RouteModule_ProvideSearchRoutesFactory create(
      Provider<ObserveRouteList> observeRouteListProvider,
      Provider<Settings> userPreferencesProvider) {
    return new RouteModule_ProvideSearchRoutesFactory(observeRouteListProvider, userPreferencesProvider);
  }

  public static SearchRoutes provideSearchRoutes(ObserveRouteList observeRouteList,
      Settings userPreferences) {
    // Only the result is checked for null; null inputs go straight to the module.
    return Preconditions.checkNotNullFromProvides(RouteModule.INSTANCE.provideSearchRoutes(observeRouteList, userPreferences));
  }
}
