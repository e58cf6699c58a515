package com.velteza.multipackagedelivery.data.usecase.sync;

import com.velteza.multipackagedelivery.api.repository.ProductsRepository;

import gi.b_2;
import gi.f_2;

/**
 * Builds LoadPricesUseCase from a ProductsRepository only, read from productsRepoProvider each
 * time get() runs.
 */
public final class LoadPricesUseCase_Factory implements b_2<LoadPricesUseCase> {
  private final f_2<ProductsRepository> productsRepoProvider;

  private LoadPricesUseCase_Factory(f_2<ProductsRepository> productsRepoProvider) {
    this.productsRepoProvider = productsRepoProvider;
  }

  @Override
  public LoadPricesUseCase get() {
    return newInstance(productsRepoProvider.get());
  }

  public static LoadPricesUseCase_Factory create(
      f_2<ProductsRepository> productsRepoProvider) {
    return new LoadPricesUseCase_Factory(productsRepoProvider);
  }

  /**
   * Lets callers build the use case directly from a repository they already hold.
   */
  public static LoadPricesUseCase newInstance(ProductsRepository productsRepo) {
    return new LoadPricesUseCase(productsRepo);
  }
}
