/*
 * Builds LoadPricesUseCase objects from a ProductsRepository: create keeps the repository
 * provider, and each get resolves a repository and constructs a new use case through newInstance.
 */
package com.velteza.multipackagedelivery.data.usecase.sync;

import com.velteza.multipackagedelivery.api.repository.ProductsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoadPricesUseCase_Factory implements Factory<LoadPricesUseCase> {
  private final Provider<ProductsRepository> productsRepoProvider;

  private LoadPricesUseCase_Factory(Provider<ProductsRepository> productsRepoProvider) {
    this.productsRepoProvider = productsRepoProvider;
  }

  @Override
  public LoadPricesUseCase get() {
    // The provider is consulted on every call, not once at create time.
    return newInstance(productsRepoProvider.get());
  }

  public static LoadPricesUseCase_Factory create(
      Provider<ProductsRepository> productsRepoProvider) {
    return new LoadPricesUseCase_Factory(productsRepoProvider);
  }

  public static LoadPricesUseCase newInstance(ProductsRepository productsRepo) {
    return new LoadPricesUseCase(productsRepo);
  }
}
