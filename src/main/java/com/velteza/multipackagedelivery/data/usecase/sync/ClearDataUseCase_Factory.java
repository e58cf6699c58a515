package com.velteza.multipackagedelivery.data.usecase.sync;

import com.velteza.deliverytask.api.DeliveryTaskApi;
import com.velteza.multipackagedelivery.api.repository.CustomerRepo;
import com.velteza.multipackagedelivery.api.repository.InvoiceRepository;
import com.velteza.multipackagedelivery.api.repository.ProductsRepository;
import com.velteza.multipackagedelivery.api.repository.UnloadingProductRepository;

import gi.b_2;
import gi.f_2;

/**
 * Factory for ClearDataUseCase, which receives four repositories plus the DeliveryTaskApi from the
 * deliverytask package. It holds only their sources.
 */
public final class ClearDataUseCase_Factory implements b_2<ClearDataUseCase> {
  private final f_2<ProductsRepository> productsRepositoryProvider;

  private final f_2<CustomerRepo> customerRepoProvider;

  private final f_2<UnloadingProductRepository> unloadedRepoProvider;

  private final f_2<InvoiceRepository> invoiceRepoProvider;

  private final f_2<DeliveryTaskApi> deliveryTaskApiProvider;

  private ClearDataUseCase_Factory(f_2<ProductsRepository> productsRepositoryProvider,
      f_2<CustomerRepo> customerRepoProvider,
      f_2<UnloadingProductRepository> unloadedRepoProvider,
      f_2<InvoiceRepository> invoiceRepoProvider,
      f_2<DeliveryTaskApi> deliveryTaskApiProvider) {
    this.productsRepositoryProvider = productsRepositoryProvider;
    this.customerRepoProvider = customerRepoProvider;
    this.unloadedRepoProvider = unloadedRepoProvider;
    this.invoiceRepoProvider = invoiceRepoProvider;
    this.deliveryTaskApiProvider = deliveryTaskApiProvider;
  }

  @Override
  public ClearDataUseCase get() {
    // All five sources are queried on every call, left to right in field order. A null source
    // passed to create() throws a NullPointerException here, not earlier.
    return newInstance(productsRepositoryProvider.get(), customerRepoProvider.get(), unloadedRepoProvider.get(), invoiceRepoProvider.get(), deliveryTaskApiProvider.get());
  }

  public static ClearDataUseCase_Factory create(
      f_2<ProductsRepository> productsRepositoryProvider,
      f_2<CustomerRepo> customerRepoProvider,
      f_2<UnloadingProductRepository> unloadedRepoProvider,
      f_2<InvoiceRepository> invoiceRepoProvider,
      f_2<DeliveryTaskApi> deliveryTaskApiProvider) {
    return new ClearDataUseCase_Factory(productsRepositoryProvider, customerRepoProvider, unloadedRepoProvider, invoiceRepoProvider, deliveryTaskApiProvider);
  }

  /**
   * This parameter order must match the order in create(), the private constructor and get(). When
   * a dependency is added or removed, update all four lists together, since five positions make a
   * slip easy.
   */
  public static ClearDataUseCase newInstance(ProductsRepository productsRepository,
      CustomerRepo customerRepo, UnloadingProductRepository unloadedRepo,
      InvoiceRepository invoiceRepo, DeliveryTaskApi deliveryTaskApi) {
    return new ClearDataUseCase(productsRepository, customerRepo, unloadedRepo, invoiceRepo, deliveryTaskApi);
  }
}
