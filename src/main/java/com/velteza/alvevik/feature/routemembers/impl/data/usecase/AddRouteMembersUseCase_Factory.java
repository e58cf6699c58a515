/*
 * Supplies AddRouteMembersUseCase objects through the Dagger Factory interface. The factory holds
 * a repository provider and a RouteCrewFeatureGate provider. Each get() takes one value from each
 * provider and hands both to newInstance, which runs the use case constructor. The constructor is
 * private, so callers obtain a factory only through create.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.usecase;

import com.velteza.alvevik.feature.routemembers.api.RouteCrewFeatureGate;
import com.velteza.alvevik.feature.routemembers.impl.data.repository.RouteMembersRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AddRouteMembersUseCase_Factory implements Factory<AddRouteMembersUseCase> {
  private final Provider<RouteMembersRepository> repositoryProvider;

  private final Provider<RouteCrewFeatureGate> routeCrewFeatureGateProvider;

  private AddRouteMembersUseCase_Factory(Provider<RouteMembersRepository> repositoryProvider,
      Provider<RouteCrewFeatureGate> routeCrewFeatureGateProvider) {
    this.repositoryProvider = repositoryProvider;
    this.routeCrewFeatureGateProvider = routeCrewFeatureGateProvider;
  }

  @Override
  public AddRouteMembersUseCase get() {
    // Every call builds a new use case and caches nothing here. Whether two use cases share one
    // repository or gate depends only on what the providers return.
    return newInstance(repositoryProvider.get(), routeCrewFeatureGateProvider.get());
  }

  public static AddRouteMembersUseCase_Factory create(
      Provider<RouteMembersRepository> repositoryProvider,
      Provider<RouteCrewFeatureGate> routeCrewFeatureGateProvider) {
    return new AddRouteMembersUseCase_Factory(repositoryProvider, routeCrewFeatureGateProvider);
  }

  /**
   * Lets code that already holds both dependencies build the use case without providers. Arguments
   * go repository first and gate second, matching the constructor.
   */
  public static AddRouteMembersUseCase newInstance(RouteMembersRepository repository,
      RouteCrewFeatureGate routeCrewFeatureGate) {
    return new AddRouteMembersUseCase(repository, routeCrewFeatureGate);
  }
}
