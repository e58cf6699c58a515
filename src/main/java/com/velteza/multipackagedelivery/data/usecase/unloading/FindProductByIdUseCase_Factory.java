/*
 * Supplies FindProductByIdUseCase instances to Dagger from one injected unloading product
 * repository provider. Calling get() reads the provider and hands the repository to newInstance,
 * which calls the constructor.
 */
package com.velteza.multipackagedelivery.data.usecase.unloading;

import com.velteza.multipackagedelivery.api.repository.UnloadingProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FindProductByIdUseCase_Factory implements Factory<FindProductByIdUseCase> {
  private final Provider<UnloadingProductRepository> unloadingRepositoryProvider;

  @Override
  public FindProductByIdUseCase get() {
    // Returns a new use case on every call. Whether the repository inside it is shared depends on
    // how its provider is bound.
    return newInstance(unloadingRepositoryProvider.get());
  }

  private FindProductByIdUseCase_Factory(
      Provider<UnloadingProductRepository> unloadingRepositoryProvider) {
    this.unloadingRepositoryProvider = unloadingRepositoryProvider;
  }

  public static FindProductByIdUseCase_Factory create(
      Provider<UnloadingProductRepository> unloadingRepositoryProvider) {
    return new FindProductByIdUseCase_Factory(unloadingRepositoryProvider);
  }

  public static FindProductByIdUseCase newInstance(UnloadingProductRepository repository) {
    return new FindProductByIdUseCase(repository);
  }
}
