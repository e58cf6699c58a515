package com.velteza.multipackagedelivery.data.usecase.unloading;

import com.velteza.multipackagedelivery.api.repository.UnloadingProductRepository;

import gi.b_2;
import gi.f_2;

/**
 * Holds one repository provider. The repository is fetched from it on each get(), never when the
 * factory is built.
 */
public final class FindProductByIdUseCase_Factory implements b_2<FindProductByIdUseCase> {
  private final f_2<UnloadingProductRepository> unloadingRepositoryProvider;

  @Override
  public FindProductByIdUseCase get() {
    return newInstance(unloadingRepositoryProvider.get());
  }

  private FindProductByIdUseCase_Factory(
      f_2<UnloadingProductRepository> unloadingRepositoryProvider) {
    this.unloadingRepositoryProvider = unloadingRepositoryProvider;
  }

  public static FindProductByIdUseCase_Factory create(
      f_2<UnloadingProductRepository> unloadingRepositoryProvider) {
    return new FindProductByIdUseCase_Factory(unloadingRepositoryProvider);
  }

  /**
   * Static, so a caller that already holds a repository can build the use case without a provider.
   */
  public static FindProductByIdUseCase newInstance(UnloadingProductRepository repository) {
    return new FindProductByIdUseCase(repository);
  }
}
