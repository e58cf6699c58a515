/*
 * Supplies UnloadingProductRepository to Dagger, the repository type the unloading use case
 * factories take as input. Calling get() resolves four dependencies (a Context, an InventoryApi, a
 * ProductDao and a CustomerDao) and passes them to provideUnloadingRepository on the held
 * MultiPackageDeliveryModule instance. Only the module is stored directly; the other four stay
 * behind providers until get() runs.
 */
package com.velteza.multipackagedelivery.di;

import android.content.Context;

import com.velteza.multipackagedelivery.api.repository.UnloadingProductRepository;
import com.velteza.multipackagedelivery.data.db.CustomerDao;
import com.velteza.multipackagedelivery.data.db.ProductDao;
import com.velteza.multipackagedelivery.data.network.InventoryApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MultiPackageDeliveryModule_ProvideUnloadingRepositoryFactory implements Factory<UnloadingProductRepository> {
  private final MultiPackageDeliveryModule module;

  /**
   * The four provider fields are only assigned in the constructor, so creating the factory
   * resolves none of them.
   */
  private final Provider<Context> contextProvider;

  private final Provider<InventoryApi> apiProvider;

  private final Provider<ProductDao> productDaoProvider;

  private final Provider<CustomerDao> customerDaoProvider;

  @Override
  public UnloadingProductRepository get() {
    // Resolves the Context, api, product dao and customer dao in that order on every call. Whether
    // repeated calls share one repository is left to the module method and the bindings.
    return provideUnloadingRepository(module, contextProvider.get(), apiProvider.get(), productDaoProvider.get(), customerDaoProvider.get());
  }

  private MultiPackageDeliveryModule_ProvideUnloadingRepositoryFactory(
      MultiPackageDeliveryModule module, Provider<Context> contextProvider,
      Provider<InventoryApi> apiProvider, Provider<ProductDao> productDaoProvider,
      Provider<CustomerDao> customerDaoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.productDaoProvider = productDaoProvider;
    this.customerDaoProvider = customerDaoProvider;
  }

  public static MultiPackageDeliveryModule_ProvideUnloadingRepositoryFactory create(
      MultiPackageDeliveryModule module, Provider<Context> contextProvider,
      Provider<InventoryApi> apiProvider, Provider<ProductDao> productDaoProvider,
      Provider<CustomerDao> customerDaoProvider) {
    return new MultiPackageDeliveryModule_ProvideUnloadingRepositoryFactory(module, contextProvider, apiProvider, productDaoProvider, customerDaoProvider);
  }

  /**
   * Static so that code already holding all four dependencies can build the repository without
   * providers.
   */
  public static UnloadingProductRepository provideUnloadingRepository(
      MultiPackageDeliveryModule instance, Context context, InventoryApi api, ProductDao productDao,
      CustomerDao customerDao) {
    // A null result from the module raises NullPointerException, so no use case built on this
    // binding receives a null repository.
    return Preconditions.checkNotNullFromProvides(instance.provideUnloadingRepository(context, api, productDao, customerDao));
  }
}
