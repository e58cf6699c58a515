package com.velteza.multipackagedelivery.di;

import android.content.Context;

import com.velteza.multipackagedelivery.api.repository.UnloadingProductRepository;
import com.velteza.multipackagedelivery.data.db.CustomerDao;
import com.velteza.multipackagedelivery.data.db.ProductDao;
import com.velteza.multipackagedelivery.data.network.InventoryApi;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Needs a Context, InventoryApi, and both the product and customer DAOs. All four come from
 * providers and are resolved only when get() runs.
 */
public final class MultiPackageDeliveryModule_ProvideUnloadingRepositoryFactory implements b_2<UnloadingProductRepository> {
  private final MultiPackageDeliveryModule module;

  private final f_2<Context> contextProvider;

  private final f_2<InventoryApi> apiProvider;

  private final f_2<ProductDao> productDaoProvider;

  private final f_2<CustomerDao> customerDaoProvider;

  @Override
  public UnloadingProductRepository get() {
    return provideUnloadingRepository(module, contextProvider.get(), apiProvider.get(), productDaoProvider.get(), customerDaoProvider.get());
  }

  private MultiPackageDeliveryModule_ProvideUnloadingRepositoryFactory(
      MultiPackageDeliveryModule module, f_2<Context> contextProvider,
      f_2<InventoryApi> apiProvider, f_2<ProductDao> productDaoProvider,
      f_2<CustomerDao> customerDaoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.productDaoProvider = productDaoProvider;
    this.customerDaoProvider = customerDaoProvider;
  }

  public static MultiPackageDeliveryModule_ProvideUnloadingRepositoryFactory create(
      MultiPackageDeliveryModule module, f_2<Context> contextProvider,
      f_2<InventoryApi> apiProvider, f_2<ProductDao> productDaoProvider,
      f_2<CustomerDao> customerDaoProvider) {
    return new MultiPackageDeliveryModule_ProvideUnloadingRepositoryFactory(module, contextProvider, apiProvider, productDaoProvider, customerDaoProvider);
  }

  /**
   * The order must match the module method: context, API, product DAO, customer DAO.
   */
  public static UnloadingProductRepository provideUnloadingRepository(
      MultiPackageDeliveryModule instance, Context context, InventoryApi api, ProductDao productDao,
      CustomerDao customerDao) {
    return e_2.e(instance.provideUnloadingRepository(context, api, productDao, customerDao));
  }
}
