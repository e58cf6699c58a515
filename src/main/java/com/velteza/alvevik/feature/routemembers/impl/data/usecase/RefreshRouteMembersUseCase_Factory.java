/*
 * Produces RefreshRouteMembersUseCase objects through Dagger's Factory contract. get() pulls a
 * repository and a RouteCrewFeatureGate from the two stored providers and forwards them,
 * repository first, to newInstance, which calls the constructor. Because the constructor is
 * private, create is the entry point. The save-changes factory takes a provider of this use case
 * among its dependencies.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.usecase;

import com.velteza.alvevik.feature.routemembers.api.RouteCrewFeatureGate;
import com.velteza.alvevik.feature.routemembers.impl.data.repository.RouteMembersRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RefreshRouteMembersUseCase_Factory implements Factory<RefreshRouteMembersUseCase> {
  private final Provider<RouteMembersRepository> repositoryProvider;

  private final Provider<RouteCrewFeatureGate> routeCrewFeatureGateProvider;

  private RefreshRouteMembersUseCase_Factory(Provider<RouteMembersRepository> repositoryProvider,
      Provider<RouteCrewFeatureGate> routeCrewFeatureGateProvider) {
    this.repositoryProvider = repositoryProvider;
    this.routeCrewFeatureGateProvider = routeCrewFeatureGateProvider;
  }

  @Override
  public RefreshRouteMembersUseCase get() {
    // A fresh use case results from every call, and no instance is held by this factory.
    return newInstance(repositoryProvider.get(), routeCrewFeatureGateProvider.get());
  }

  public static RefreshRouteMembersUseCase_Factory create(
      Provider<RouteMembersRepository> repositoryProvider,
      Provider<RouteCrewFeatureGate> routeCrewFeatureGateProvider) {
    return new RefreshRouteMembersUseCase_Factory(repositoryProvider, routeCrewFeatureGateProvider);
  }

  /**
   * Direct construction with already-resolved dependencies; parameter order must stay repository
   * then gate.
   */
  public static RefreshRouteMembersUseCase newInstance(RouteMembersRepository repository,
      RouteCrewFeatureGate routeCrewFeatureGate) {
    return new RefreshRouteMembersUseCase(repository, routeCrewFeatureGate);
  }
}
