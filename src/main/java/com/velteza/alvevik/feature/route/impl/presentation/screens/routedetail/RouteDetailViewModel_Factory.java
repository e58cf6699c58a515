/*
 * Builds RouteDetailViewModel instances that need a RouteFeatureNavKeys.RouteDetail passed in on
 * each call, plus three dependencies held as providers. create stores the providers once through
 * the private constructor. get takes the nav key, pulls a current GetRouteById, DateTimeFormatter
 * and RouteFeatureModuleProvider from those providers, and hands all four to newInstance, which
 * calls the view model constructor. The nav key never comes from a provider, so every caller must
 * supply one.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.routedetail;

import com.velteza.alvevik.core.ui.utils.formatting.DateTimeFormatter;
import com.velteza.alvevik.feature.route.api.RouteFeatureModuleProvider;
import com.velteza.alvevik.feature.route.api.RouteFeatureNavKeys;
import com.velteza.alvevik.feature.route.api.route.GetRouteById;

import dagger.internal.Provider;

public final class RouteDetailViewModel_Factory {
  /**
   * Every provider is asked again on each get call, so whether two view models share a dependency
   * is decided by how that provider is bound, not by this class.
   */
  private final Provider<GetRouteById> getRouteByIdProvider;

  private final Provider<DateTimeFormatter> dateTimeFormatterProvider;

  private final Provider<RouteFeatureModuleProvider> routeFeatureModuleProvider;

  private RouteDetailViewModel_Factory(Provider<GetRouteById> getRouteByIdProvider,
      Provider<DateTimeFormatter> dateTimeFormatterProvider,
      Provider<RouteFeatureModuleProvider> routeFeatureModuleProvider) {
    this.getRouteByIdProvider = getRouteByIdProvider;
    this.dateTimeFormatterProvider = dateTimeFormatterProvider;
    this.routeFeatureModuleProvider = routeFeatureModuleProvider;
  }

  public static RouteDetailViewModel_Factory create(Provider<GetRouteById> getRouteByIdProvider,
      Provider<DateTimeFormatter> dateTimeFormatterProvider,
      Provider<RouteFeatureModuleProvider> routeFeatureModuleProvider) {
    return new RouteDetailViewModel_Factory(getRouteByIdProvider, dateTimeFormatterProvider, routeFeatureModuleProvider);
  }

  public static RouteDetailViewModel newInstance(RouteFeatureNavKeys.RouteDetail navKey,
      GetRouteById getRouteById, DateTimeFormatter dateTimeFormatter,
      RouteFeatureModuleProvider routeFeatureModuleProvider) {
    return new RouteDetailViewModel(navKey, getRouteById, dateTimeFormatter, routeFeatureModuleProvider);
  }

  public RouteDetailViewModel get(RouteFeatureNavKeys.RouteDetail navKey) {
    return newInstance(navKey, getRouteByIdProvider.get(), dateTimeFormatterProvider.get(), routeFeatureModuleProvider.get());
  }
}
