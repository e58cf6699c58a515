/*
 * Supplies GetProductsUseCase instances to Dagger. Calling get() reads the unloading repository
 * provider and passes the repository to newInstance, which constructs a new use case each time.
 */
package com.velteza.multipackagedelivery.data.usecase.unloading;

import com.velteza.multipackagedelivery.api.repository.UnloadingProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetProductsUseCase_Factory implements Factory<GetProductsUseCase> {
  private final Provider<UnloadingProductRepository> unloadingRepositoryProvider;

  @Override
  public GetProductsUseCase get() {
    // No caching happens here; any sharing of the repository comes from how its provider is bound.
    return newInstance(unloadingRepositoryProvider.get());
  }

  private GetProductsUseCase_Factory(
      Provider<UnloadingProductRepository> unloadingRepositoryProvider) {
    this.unloadingRepositoryProvider = unloadingRepositoryProvider;
  }

  public static GetProductsUseCase_Factory create(
      Provider<UnloadingProductRepository> unloadingRepositoryProvider) {
    return new GetProductsUseCase_Factory(unloadingRepositoryProvider);
  }

  /**
   * Static helper that builds the use case without going through a provider.
   */
  public static GetProductsUseCase newInstance(UnloadingProductRepository repository) {
    return new GetProductsUseCase(repository);
  }
}
