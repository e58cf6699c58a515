/*
 * Creates ObserveRouteMembersUseCase objects from a single repository provider. get() asks the
 * provider for a repository and passes it to the constructor through newInstance. Instances of the
 * factory come only from create.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.usecase;

import com.velteza.alvevik.feature.routemembers.impl.data.repository.RouteMembersRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ObserveRouteMembersUseCase_Factory implements Factory<ObserveRouteMembersUseCase> {
  private final Provider<RouteMembersRepository> repositoryProvider;

  private ObserveRouteMembersUseCase_Factory(Provider<RouteMembersRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ObserveRouteMembersUseCase get() {
    // A new use case is constructed on every call. No instance is kept between calls.
    return newInstance(repositoryProvider.get());
  }

  public static ObserveRouteMembersUseCase_Factory create(
      Provider<RouteMembersRepository> repositoryProvider) {
    return new ObserveRouteMembersUseCase_Factory(repositoryProvider);
  }

  /**
   * Takes a ready repository directly, bypassing the provider.
   */
  public static ObserveRouteMembersUseCase newInstance(RouteMembersRepository repository) {
    return new ObserveRouteMembersUseCase(repository);
  }
}
