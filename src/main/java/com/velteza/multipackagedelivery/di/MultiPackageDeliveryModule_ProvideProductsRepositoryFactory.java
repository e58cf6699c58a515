/*
 * Supplies ProductsRepository to Dagger. Calling get() resolves an InventoryApi and a ProductDao
 * from their providers and hands both to provideProductsRepository on the held
 * MultiPackageDeliveryModule instance. The module itself is a direct reference fixed at creation.
 */
package com.velteza.multipackagedelivery.di;

import com.velteza.multipackagedelivery.api.repository.ProductsRepository;
import com.velteza.multipackagedelivery.data.db.ProductDao;
import com.velteza.multipackagedelivery.data.network.InventoryApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MultiPackageDeliveryModule_ProvideProductsRepositoryFactory implements Factory<ProductsRepository> {
  private final MultiPackageDeliveryModule module;

  private final Provider<InventoryApi> apiProvider;

  private final Provider<ProductDao> daoProvider;

  @Override
  public ProductsRepository get() {
    // The api is resolved before the dao on each call. This factory caches nothing, so reuse of
    // the repository depends on the module method.
    return provideProductsRepository(module, apiProvider.get(), daoProvider.get());
  }

  private MultiPackageDeliveryModule_ProvideProductsRepositoryFactory(
      MultiPackageDeliveryModule module, Provider<InventoryApi> apiProvider,
      Provider<ProductDao> daoProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.daoProvider = daoProvider;
  }

  public static MultiPackageDeliveryModule_ProvideProductsRepositoryFactory create(
      MultiPackageDeliveryModule module, Provider<InventoryApi> apiProvider,
      Provider<ProductDao> daoProvider) {
    return new MultiPackageDeliveryModule_ProvideProductsRepositoryFactory(module, apiProvider, daoProvider);
  }

  /**
   * The argument order here is api then dao, the opposite of the invoice repository factory, so
   * the two must not be wired by copying one into the other.
   */
  public static ProductsRepository provideProductsRepository(MultiPackageDeliveryModule instance,
      InventoryApi api, ProductDao dao) {
    // A null repository from the module raises NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideProductsRepository(api, dao));
  }
}
