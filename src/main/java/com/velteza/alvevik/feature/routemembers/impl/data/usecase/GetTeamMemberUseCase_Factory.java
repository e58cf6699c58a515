/*
 * Builds GetTeamMemberUseCase objects for Dagger. The stored repository and RouteCrewFeatureGate
 * providers are read on each get(), and the two values are passed in that order to the use case
 * constructor through newInstance. A factory is made only via create, since its constructor is
 * private.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.usecase;

import com.velteza.alvevik.feature.routemembers.api.RouteCrewFeatureGate;
import com.velteza.alvevik.feature.routemembers.impl.data.repository.RouteMembersRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetTeamMemberUseCase_Factory implements Factory<GetTeamMemberUseCase> {
  private final Provider<RouteMembersRepository> repositoryProvider;

  private final Provider<RouteCrewFeatureGate> routeCrewFeatureGateProvider;

  private GetTeamMemberUseCase_Factory(Provider<RouteMembersRepository> repositoryProvider,
      Provider<RouteCrewFeatureGate> routeCrewFeatureGateProvider) {
    this.repositoryProvider = repositoryProvider;
    this.routeCrewFeatureGateProvider = routeCrewFeatureGateProvider;
  }

  @Override
  public GetTeamMemberUseCase get() {
    // Both providers are queried on every call, so each returned use case is a separate object.
    // This factory holds no reuse or caching of its own.
    return newInstance(repositoryProvider.get(), routeCrewFeatureGateProvider.get());
  }

  public static GetTeamMemberUseCase_Factory create(
      Provider<RouteMembersRepository> repositoryProvider,
      Provider<RouteCrewFeatureGate> routeCrewFeatureGateProvider) {
    return new GetTeamMemberUseCase_Factory(repositoryProvider, routeCrewFeatureGateProvider);
  }

  /**
   * Static path used by get() and usable directly in tests that pass a repository and gate without
   * providers.
   */
  public static GetTeamMemberUseCase newInstance(RouteMembersRepository repository,
      RouteCrewFeatureGate routeCrewFeatureGate) {
    return new GetTeamMemberUseCase(repository, routeCrewFeatureGate);
  }
}
