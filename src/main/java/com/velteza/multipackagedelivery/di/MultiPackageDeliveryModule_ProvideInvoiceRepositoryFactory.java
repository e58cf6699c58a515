package com.velteza.multipackagedelivery.di;

import com.velteza.multipackagedelivery.api.repository.InvoiceRepository;
import com.velteza.multipackagedelivery.data.db.InvoiceDao;
import com.velteza.multipackagedelivery.data.network.InventoryApi;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Combines a local DAO with InventoryApi. Both come from providers and are fetched only when get()
 * is called.
 */
public final class MultiPackageDeliveryModule_ProvideInvoiceRepositoryFactory implements b_2<InvoiceRepository> {
  private final MultiPackageDeliveryModule module;

  private final f_2<InvoiceDao> daoProvider;

  private final f_2<InventoryApi> inventoryApiProvider;

  @Override
  public InvoiceRepository get() {
    return provideInvoiceRepository(module, daoProvider.get(), inventoryApiProvider.get());
  }

  private MultiPackageDeliveryModule_ProvideInvoiceRepositoryFactory(
      MultiPackageDeliveryModule module, f_2<InvoiceDao> daoProvider,
      f_2<InventoryApi> inventoryApiProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
    this.inventoryApiProvider = inventoryApiProvider;
  }

  public static MultiPackageDeliveryModule_ProvideInvoiceRepositoryFactory create(
      MultiPackageDeliveryModule module, f_2<InvoiceDao> daoProvider,
      f_2<InventoryApi> inventoryApiProvider) {
    return new MultiPackageDeliveryModule_ProvideInvoiceRepositoryFactory(module, daoProvider, inventoryApiProvider);
  }

  /**
   * Argument order is DAO then API, the reverse of the products repository factory.
   */
  public static InvoiceRepository provideInvoiceRepository(MultiPackageDeliveryModule instance,
      InvoiceDao dao, InventoryApi inventoryApi) {
    return e_2.e(instance.provideInvoiceRepository(dao, inventoryApi));
  }
}
