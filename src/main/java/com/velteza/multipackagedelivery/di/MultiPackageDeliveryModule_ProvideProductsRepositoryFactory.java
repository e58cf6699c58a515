package com.velteza.multipackagedelivery.di;

import com.velteza.multipackagedelivery.api.repository.ProductsRepository;
import com.velteza.multipackagedelivery.data.db.ProductDao;
import com.velteza.multipackagedelivery.data.network.InventoryApi;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Takes the API before the DAO, unlike the invoice repository factory. Keep this order through
 * create(), the constructor and the module call.
 */
public final class MultiPackageDeliveryModule_ProvideProductsRepositoryFactory implements b_2<ProductsRepository> {
  private final MultiPackageDeliveryModule module;

  private final f_2<InventoryApi> apiProvider;

  private final f_2<ProductDao> daoProvider;

  @Override
  public ProductsRepository get() {
    return provideProductsRepository(module, apiProvider.get(), daoProvider.get());
  }

  private MultiPackageDeliveryModule_ProvideProductsRepositoryFactory(
      MultiPackageDeliveryModule module, f_2<InventoryApi> apiProvider,
      f_2<ProductDao> daoProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.daoProvider = daoProvider;
  }

  public static MultiPackageDeliveryModule_ProvideProductsRepositoryFactory create(
      MultiPackageDeliveryModule module, f_2<InventoryApi> apiProvider,
      f_2<ProductDao> daoProvider) {
    return new MultiPackageDeliveryModule_ProvideProductsRepositoryFactory(module, apiProvider, daoProvider);
  }

  /**
   * Static form that skips the providers and passes the module, API and DAO straight through.
   */
  public static ProductsRepository provideProductsRepository(MultiPackageDeliveryModule instance,
      InventoryApi api, ProductDao dao) {
    return e_2.e(instance.provideProductsRepository(api, dao));
  }
}
