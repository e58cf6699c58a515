/*
 * Creates ObserveTeamMembersUseCase objects. The factory's only dependency is a repository
 * provider, read on each get() and forwarded to the constructor via newInstance. The private
 * constructor leaves create as the way to obtain the factory.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.usecase;

import com.velteza.alvevik.feature.routemembers.impl.data.repository.RouteMembersRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ObserveTeamMembersUseCase_Factory implements Factory<ObserveTeamMembersUseCase> {
  private final Provider<RouteMembersRepository> repositoryProvider;

  private ObserveTeamMembersUseCase_Factory(Provider<RouteMembersRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ObserveTeamMembersUseCase get() {
    // Each call yields a distinct use case. Any sharing of the repository is decided by the
    // provider.
    return newInstance(repositoryProvider.get());
  }

  public static ObserveTeamMembersUseCase_Factory create(
      Provider<RouteMembersRepository> repositoryProvider) {
    return new ObserveTeamMembersUseCase_Factory(repositoryProvider);
  }

  public static ObserveTeamMembersUseCase newInstance(RouteMembersRepository repository) {
    return new ObserveTeamMembersUseCase(repository);
  }
}
