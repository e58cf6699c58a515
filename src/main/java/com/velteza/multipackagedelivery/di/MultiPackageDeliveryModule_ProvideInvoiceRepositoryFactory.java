/*
 * Supplies InvoiceRepository to Dagger from two dependencies, an InvoiceDao and an InventoryApi,
 * each taken from its provider in get(). They are passed to provideInvoiceRepository on the held
 * MultiPackageDeliveryModule instance. The module is held directly, while both dependencies stay
 * lazy until get() runs.
 */
package com.velteza.multipackagedelivery.di;

import com.velteza.multipackagedelivery.api.repository.InvoiceRepository;
import com.velteza.multipackagedelivery.data.db.InvoiceDao;
import com.velteza.multipackagedelivery.data.network.InventoryApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MultiPackageDeliveryModule_ProvideInvoiceRepositoryFactory implements Factory<InvoiceRepository> {
  private final MultiPackageDeliveryModule module;

  private final Provider<InvoiceDao> daoProvider;

  private final Provider<InventoryApi> inventoryApiProvider;

  @Override
  public InvoiceRepository get() {
    // The dao is resolved before the api. Both are fetched on every call, so the module method
    // alone decides whether a repository is reused.
    return provideInvoiceRepository(module, daoProvider.get(), inventoryApiProvider.get());
  }

  private MultiPackageDeliveryModule_ProvideInvoiceRepositoryFactory(
      MultiPackageDeliveryModule module, Provider<InvoiceDao> daoProvider,
      Provider<InventoryApi> inventoryApiProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
    this.inventoryApiProvider = inventoryApiProvider;
  }

  public static MultiPackageDeliveryModule_ProvideInvoiceRepositoryFactory create(
      MultiPackageDeliveryModule module, Provider<InvoiceDao> daoProvider,
      Provider<InventoryApi> inventoryApiProvider) {
    return new MultiPackageDeliveryModule_ProvideInvoiceRepositoryFactory(module, daoProvider, inventoryApiProvider);
  }

  /**
   * Parameters follow the module method's order, dao first and api second, which is the reverse of
   * the products repository factory.
   */
  public static InvoiceRepository provideInvoiceRepository(MultiPackageDeliveryModule instance,
      InvoiceDao dao, InventoryApi inventoryApi) {
    // A null repository from the module causes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideInvoiceRepository(dao, inventoryApi));
  }
}
