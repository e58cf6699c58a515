/*
 * Dagger factory for ProductsRepositoryImpl, which needs an InventoryApi and a ProductDao.
 * create() keeps one provider for each. get() takes both, API first and DAO second, and passes
 * them to newInstance, which calls the constructor in the same argument order.
 */
package com.velteza.multipackagedelivery.data.repository.products;

import com.velteza.multipackagedelivery.data.db.ProductDao;
import com.velteza.multipackagedelivery.data.network.InventoryApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ProductsRepositoryImpl_Factory implements Factory<ProductsRepositoryImpl> {
  private final Provider<InventoryApi> inventoryApiClientProvider;

  private final Provider<ProductDao> daoProvider;

  @Override
  public ProductsRepositoryImpl get() {
    // Both providers are queried on every get(), and a new repository is built each time, so it
    // receives whatever instances the providers return at that moment.
    return newInstance(inventoryApiClientProvider.get(), daoProvider.get());
  }

  private ProductsRepositoryImpl_Factory(Provider<InventoryApi> inventoryApiClientProvider,
      Provider<ProductDao> daoProvider) {
    this.inventoryApiClientProvider = inventoryApiClientProvider;
    this.daoProvider = daoProvider;
  }

  public static ProductsRepositoryImpl_Factory create(
      Provider<InventoryApi> inventoryApiClientProvider, Provider<ProductDao> daoProvider) {
    return new ProductsRepositoryImpl_Factory(inventoryApiClientProvider, daoProvider);
  }

  public static ProductsRepositoryImpl newInstance(InventoryApi inventoryApiClient,
      ProductDao dao) {
    return new ProductsRepositoryImpl(inventoryApiClient, dao);
  }
}
