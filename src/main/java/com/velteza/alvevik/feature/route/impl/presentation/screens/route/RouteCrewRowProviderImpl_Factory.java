/*
 * Builds a RouteCrewRowProviderImpl from a crew provider, a crew feature gate, a primary member
 * provider and a RouteCrewUiStateMapper. create stores one Provider for each of these. get reads
 * every provider and passes the values to newInstance, which calls the constructor and returns a
 * new RouteCrewRowProviderImpl on every call.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route;

import com.velteza.alvevik.feature.routemembers.api.RouteCrewFeatureGate;
import com.velteza.alvevik.feature.routemembers.api.RouteCrewProvider;
import com.velteza.alvevik.feature.routemembers.api.RoutePrimaryMemberProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RouteCrewRowProviderImpl_Factory implements Factory<RouteCrewRowProviderImpl> {
  private final Provider<RouteCrewProvider> routeCrewProvider;

  private final Provider<RouteCrewFeatureGate> routeCrewFeatureGateProvider;

  private final Provider<RoutePrimaryMemberProvider> routePrimaryMemberProvider;

  private final Provider<RouteCrewUiStateMapper> routeCrewUiStateMapperProvider;

  /**
   * The constructor is private, so instances come only from create.
   */
  private RouteCrewRowProviderImpl_Factory(Provider<RouteCrewProvider> routeCrewProvider,
      Provider<RouteCrewFeatureGate> routeCrewFeatureGateProvider,
      Provider<RoutePrimaryMemberProvider> routePrimaryMemberProvider,
      Provider<RouteCrewUiStateMapper> routeCrewUiStateMapperProvider) {
    this.routeCrewProvider = routeCrewProvider;
    this.routeCrewFeatureGateProvider = routeCrewFeatureGateProvider;
    this.routePrimaryMemberProvider = routePrimaryMemberProvider;
    this.routeCrewUiStateMapperProvider = routeCrewUiStateMapperProvider;
  }

  @Override
  public RouteCrewRowProviderImpl get() {
    // Each call asks all four providers again. If a provider is unscoped, every
    // RouteCrewRowProviderImpl gets its own instance of that dependency.
    return newInstance(routeCrewProvider.get(), routeCrewFeatureGateProvider.get(), routePrimaryMemberProvider.get(), routeCrewUiStateMapperProvider.get());
  }

  public static RouteCrewRowProviderImpl_Factory create(
      Provider<RouteCrewProvider> routeCrewProvider,
      Provider<RouteCrewFeatureGate> routeCrewFeatureGateProvider,
      Provider<RoutePrimaryMemberProvider> routePrimaryMemberProvider,
      Provider<RouteCrewUiStateMapper> routeCrewUiStateMapperProvider) {
    return new RouteCrewRowProviderImpl_Factory(routeCrewProvider, routeCrewFeatureGateProvider, routePrimaryMemberProvider, routeCrewUiStateMapperProvider);
  }

  /**
   * The argument order follows RouteCrewRowProviderImpl's constructor. Because the four types all
   * differ, a mismatched order fails to compile rather than swapping values.
   */
  public static RouteCrewRowProviderImpl newInstance(RouteCrewProvider routeCrewProvider,
      RouteCrewFeatureGate routeCrewFeatureGate, RoutePrimaryMemberProvider routePrimaryMemberProvider,
      RouteCrewUiStateMapper routeCrewUiStateMapper) {
    return new RouteCrewRowProviderImpl(routeCrewProvider, routeCrewFeatureGate, routePrimaryMemberProvider, routeCrewUiStateMapper);
  }
}
