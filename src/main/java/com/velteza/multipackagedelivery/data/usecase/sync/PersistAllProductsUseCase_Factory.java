package com.velteza.multipackagedelivery.data.usecase.sync;

import com.velteza.multipackagedelivery.api.repository.ProductsRepository;
import com.velteza.multipackagedelivery.api.repository.UnloadingProductRepository;

import gi.b_2;
import gi.f_2;

/**
 * Factory for PersistAllProductsUseCase, which needs the products repository and the unloading
 * product repository together.
 */
public final class PersistAllProductsUseCase_Factory implements b_2<PersistAllProductsUseCase> {
  private final f_2<ProductsRepository> productsRepositoryProvider;

  private final f_2<UnloadingProductRepository> unloadingProductRepositoryProvider;

  private PersistAllProductsUseCase_Factory(
      f_2<ProductsRepository> productsRepositoryProvider,
      f_2<UnloadingProductRepository> unloadingProductRepositoryProvider) {
    this.productsRepositoryProvider = productsRepositoryProvider;
    this.unloadingProductRepositoryProvider = unloadingProductRepositoryProvider;
  }

  @Override
  public PersistAllProductsUseCase get() {
    // Both repositories are fetched on every call, products first. Each call returns a distinct
    // use case instance.
    return newInstance(productsRepositoryProvider.get(), unloadingProductRepositoryProvider.get());
  }

  public static PersistAllProductsUseCase_Factory create(
      f_2<ProductsRepository> productsRepositoryProvider,
      f_2<UnloadingProductRepository> unloadingProductRepositoryProvider) {
    return new PersistAllProductsUseCase_Factory(productsRepositoryProvider, unloadingProductRepositoryProvider);
  }

  /**
   * Uses the same argument order as get() and create(). Keep the three in step when the
   * constructor changes.
   */
  public static PersistAllProductsUseCase newInstance(ProductsRepository productsRepository,
      UnloadingProductRepository unloadingProductRepository) {
    return new PersistAllProductsUseCase(productsRepository, unloadingProductRepository);
  }
}
