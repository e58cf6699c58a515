/*
 * Supplies ObserveUnloadedProductsUseCase instances to Dagger. Calling get() takes the unloading
 * repository from its provider and hands it to newInstance, so each call yields a separate use
 * case over whatever repository the provider returns.
 */
package com.velteza.multipackagedelivery.data.usecase.unloading;

import com.velteza.multipackagedelivery.api.repository.UnloadingProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ObserveUnloadedProductsUseCase_Factory implements Factory<ObserveUnloadedProductsUseCase> {
  private final Provider<UnloadingProductRepository> unloadingRepositoryProvider;

  @Override
  public ObserveUnloadedProductsUseCase get() {
    // A fresh use case is returned per call, while the repository may be the same object if its
    // binding is scoped.
    return newInstance(unloadingRepositoryProvider.get());
  }

  private ObserveUnloadedProductsUseCase_Factory(
      Provider<UnloadingProductRepository> unloadingRepositoryProvider) {
    this.unloadingRepositoryProvider = unloadingRepositoryProvider;
  }

  public static ObserveUnloadedProductsUseCase_Factory create(
      Provider<UnloadingProductRepository> unloadingRepositoryProvider) {
    return new ObserveUnloadedProductsUseCase_Factory(unloadingRepositoryProvider);
  }

  /**
   * Passes the repository straight to the constructor with no null check in this method.
   */
  public static ObserveUnloadedProductsUseCase newInstance(UnloadingProductRepository repository) {
    return new ObserveUnloadedProductsUseCase(repository);
  }
}
