/*
 * Builds RouteSearchScreenViewModel instances for Dagger from three providers, for SearchRoutes,
 * RouteUiActionHandler and DateTimeFormatter. create stores the providers in final fields, and
 * nothing else is ever held. Each get call pulls a value from every provider and passes them to
 * newInstance, which calls the constructor directly.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.search;

import com.velteza.alvevik.core.ui.utils.formatting.DateTimeFormatter;
import com.velteza.alvevik.feature.route.api.route.RouteUiActionHandler;
import com.velteza.alvevik.feature.routelist.api.SearchRoutes;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RouteSearchScreenViewModel_Factory implements Factory<RouteSearchScreenViewModel> {
  private final Provider<SearchRoutes> searchRoutesProvider;

  private final Provider<RouteUiActionHandler> routeUiActionHandlerProvider;

  private final Provider<DateTimeFormatter> dateTimeFormatterProvider;

  private RouteSearchScreenViewModel_Factory(
      Provider<SearchRoutes> searchRoutesProvider,
      Provider<RouteUiActionHandler> routeUiActionHandlerProvider,
      Provider<DateTimeFormatter> dateTimeFormatterProvider) {
    this.searchRoutesProvider = searchRoutesProvider;
    this.routeUiActionHandlerProvider = routeUiActionHandlerProvider;
    this.dateTimeFormatterProvider = dateTimeFormatterProvider;
  }

  @Override
  public RouteSearchScreenViewModel get() {
    // Every call asks each provider anew and builds a new view model. Whether two view models
    // share a dependency depends on how that provider is scoped, not on this factory.
    return newInstance(searchRoutesProvider.get(), routeUiActionHandlerProvider.get(), dateTimeFormatterProvider.get());
  }

  public static RouteSearchScreenViewModel_Factory create(
      Provider<SearchRoutes> searchRoutesProvider,
      Provider<RouteUiActionHandler> routeUiActionHandlerProvider,
      Provider<DateTimeFormatter> dateTimeFormatterProvider) {
    return new RouteSearchScreenViewModel_Factory(searchRoutesProvider, routeUiActionHandlerProvider, dateTimeFormatterProvider);
  }

  public static RouteSearchScreenViewModel newInstance(SearchRoutes searchRoutes,
      RouteUiActionHandler routeUiActionHandler, DateTimeFormatter dateTimeFormatter) {
    return new RouteSearchScreenViewModel(searchRoutes, routeUiActionHandler, dateTimeFormatter);
  }
}
