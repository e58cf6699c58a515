package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.feature.routelist.api.ObserveRouteList;
import com.velteza.alvevik.feature.routelist.api.SearchRoutes;
import com.velteza.alvevik.utils.Settings;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Both dependencies are resolved on every get(), the route list before the settings, because Java
 * evaluates arguments left to right.
 */
public final class RouteModule_ProvideSearchRoutesFactory implements b_2<SearchRoutes> {
  private final f_2<ObserveRouteList> observeRouteListProvider;

  /**
   * Named for preferences but typed Settings; passed on as userPreferences.
   */
  private final f_2<Settings> userPreferencesProvider;

  @Override
  public SearchRoutes get() {
    return provideSearchRoutes(observeRouteListProvider.get(), userPreferencesProvider.get());
  }

  private RouteModule_ProvideSearchRoutesFactory(
      f_2<ObserveRouteList> observeRouteListProvider,
      f_2<Settings> userPreferencesProvider) {
    this.observeRouteListProvider = observeRouteListProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static RouteModule_ProvideSearchRoutesFactory create(
      f_2<ObserveRouteList> observeRouteListProvider,
      f_2<Settings> userPreferencesProvider) {
    return new RouteModule_ProvideSearchRoutesFactory(observeRouteListProvider, userPreferencesProvider);
  }

  /**
   * Static path for callers with both values in hand; argument order follows
   * RouteModule.provideSearchRoutes.
   */
  public static SearchRoutes provideSearchRoutes(ObserveRouteList observeRouteList,
      Settings userPreferences) {
    return e_2.e(RouteModule.INSTANCE.provideSearchRoutes(observeRouteList, userPreferences));
  }
}
