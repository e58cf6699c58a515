/*
 * Produces PersistAllProductsUseCase objects that take a ProductsRepository and an
 * UnloadingProductRepository. create records both providers, get resolves them on each call with
 * the products repository first, and newInstance passes them on in that order, so the constructor,
 * create and newInstance signatures must stay aligned.
 */
package com.velteza.multipackagedelivery.data.usecase.sync;

import com.velteza.multipackagedelivery.api.repository.ProductsRepository;
import com.velteza.multipackagedelivery.api.repository.UnloadingProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PersistAllProductsUseCase_Factory implements Factory<PersistAllProductsUseCase> {
  private final Provider<ProductsRepository> productsRepositoryProvider;

  /**
   * Supplies the second constructor argument; its type differs from the first, so swapping the two
   * would not compile.
   */
  private final Provider<UnloadingProductRepository> unloadingProductRepositoryProvider;

  private PersistAllProductsUseCase_Factory(
      Provider<ProductsRepository> productsRepositoryProvider,
      Provider<UnloadingProductRepository> unloadingProductRepositoryProvider) {
    this.productsRepositoryProvider = productsRepositoryProvider;
    this.unloadingProductRepositoryProvider = unloadingProductRepositoryProvider;
  }

  @Override
  public PersistAllProductsUseCase get() {
    // Each call yields a new use case built from freshly resolved dependencies.
    return newInstance(productsRepositoryProvider.get(), unloadingProductRepositoryProvider.get());
  }

  public static PersistAllProductsUseCase_Factory create(
      Provider<ProductsRepository> productsRepositoryProvider,
      Provider<UnloadingProductRepository> unloadingProductRepositoryProvider) {
    return new PersistAllProductsUseCase_Factory(productsRepositoryProvider, unloadingProductRepositoryProvider);
  }

  /**
   * Also callable directly with ready-made repositories, bypassing the providers.
   */
  public static PersistAllProductsUseCase newInstance(ProductsRepository productsRepository,
      UnloadingProductRepository unloadingProductRepository) {
    return new PersistAllProductsUseCase(productsRepository, unloadingProductRepository);
  }
}
