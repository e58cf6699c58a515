/*
 * Creates SearchTeamMembersUseCase objects for Dagger. get() draws a repository and a
 * RouteCrewFeatureGate from the stored providers and passes them, repository first, through
 * newInstance to the constructor. Since the constructor is private, factories come only from
 * create.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.usecase;

import com.velteza.alvevik.feature.routemembers.api.RouteCrewFeatureGate;
import com.velteza.alvevik.feature.routemembers.impl.data.repository.RouteMembersRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchTeamMembersUseCase_Factory implements Factory<SearchTeamMembersUseCase> {
  private final Provider<RouteMembersRepository> repositoryProvider;

  private final Provider<RouteCrewFeatureGate> routeCrewFeatureGateProvider;

  private SearchTeamMembersUseCase_Factory(Provider<RouteMembersRepository> repositoryProvider,
      Provider<RouteCrewFeatureGate> routeCrewFeatureGateProvider) {
    this.repositoryProvider = repositoryProvider;
    this.routeCrewFeatureGateProvider = routeCrewFeatureGateProvider;
  }

  @Override
  public SearchTeamMembersUseCase get() {
    // No caching happens here, so each call produces a separate use case built from the providers'
    // current values.
    return newInstance(repositoryProvider.get(), routeCrewFeatureGateProvider.get());
  }

  public static SearchTeamMembersUseCase_Factory create(
      Provider<RouteMembersRepository> repositoryProvider,
      Provider<RouteCrewFeatureGate> routeCrewFeatureGateProvider) {
    return new SearchTeamMembersUseCase_Factory(repositoryProvider, routeCrewFeatureGateProvider);
  }

  /**
   * Static construction path shared by get() and by callers that already hold both dependencies.
   */
  public static SearchTeamMembersUseCase newInstance(RouteMembersRepository repository,
      RouteCrewFeatureGate routeCrewFeatureGate) {
    return new SearchTeamMembersUseCase(repository, routeCrewFeatureGate);
  }
}
