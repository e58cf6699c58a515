/*
 * Builds LoadPricesForProductUseCase objects that need a ProductsRepository and an
 * UnloadingProductRepository. create records a provider for each; every get resolves both,
 * products repository first, and hands them to newInstance, which calls the constructor in that
 * same order.
 */
package com.velteza.multipackagedelivery.data.usecase.price;

import com.velteza.multipackagedelivery.api.repository.ProductsRepository;
import com.velteza.multipackagedelivery.api.repository.UnloadingProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoadPricesForProductUseCase_Factory implements Factory<LoadPricesForProductUseCase> {
  /**
   * Source of the products repository passed as the first constructor argument.
   */
  private final Provider<ProductsRepository> productsRepoProvider;

  /**
   * Source of the unloading repository passed as the second constructor argument.
   */
  private final Provider<UnloadingProductRepository> unloadingRepoProvider;

  private LoadPricesForProductUseCase_Factory(
      Provider<ProductsRepository> productsRepoProvider,
      Provider<UnloadingProductRepository> unloadingRepoProvider) {
    this.productsRepoProvider = productsRepoProvider;
    this.unloadingRepoProvider = unloadingRepoProvider;
  }

  @Override
  public LoadPricesForProductUseCase get() {
    // A fresh use case results from each call, since newInstance always constructs a new object.
    return newInstance(productsRepoProvider.get(), unloadingRepoProvider.get());
  }

  public static LoadPricesForProductUseCase_Factory create(
      Provider<ProductsRepository> productsRepoProvider,
      Provider<UnloadingProductRepository> unloadingRepoProvider) {
    return new LoadPricesForProductUseCase_Factory(productsRepoProvider, unloadingRepoProvider);
  }

  public static LoadPricesForProductUseCase newInstance(ProductsRepository productsRepo,
      UnloadingProductRepository unloadingRepo) {
    return new LoadPricesForProductUseCase(productsRepo, unloadingRepo);
  }
}
