/*
 * Assembles ClearDataUseCase objects, which depend on four repositories covering products,
 * customers, unloaded products and invoices, plus a DeliveryTaskApi. create captures five
 * providers, get resolves all five on every call, and newInstance passes them positionally to the
 * constructor. The three methods must keep the same parameter order; since every type differs, a
 * mismatch fails to compile rather than silently swapping values.
 */
package com.velteza.multipackagedelivery.data.usecase.sync;

import com.velteza.deliverytask.api.DeliveryTaskApi;
import com.velteza.multipackagedelivery.api.repository.CustomerRepo;
import com.velteza.multipackagedelivery.api.repository.InvoiceRepository;
import com.velteza.multipackagedelivery.api.repository.ProductsRepository;
import com.velteza.multipackagedelivery.api.repository.UnloadingProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ClearDataUseCase_Factory implements Factory<ClearDataUseCase> {
  private final Provider<ProductsRepository> productsRepositoryProvider;

  private final Provider<CustomerRepo> customerRepoProvider;

  private final Provider<UnloadingProductRepository> unloadedRepoProvider;

  private final Provider<InvoiceRepository> invoiceRepoProvider;

  /**
   * The one dependency here taken from the deliverytask package rather than this module's
   * repository package.
   */
  private final Provider<DeliveryTaskApi> deliveryTaskApiProvider;

  /**
   * Private, so create is the only way to build the factory, and the five providers stay fixed for
   * its lifetime.
   */
  private ClearDataUseCase_Factory(Provider<ProductsRepository> productsRepositoryProvider,
      Provider<CustomerRepo> customerRepoProvider,
      Provider<UnloadingProductRepository> unloadedRepoProvider,
      Provider<InvoiceRepository> invoiceRepoProvider,
      Provider<DeliveryTaskApi> deliveryTaskApiProvider) {
    this.productsRepositoryProvider = productsRepositoryProvider;
    this.customerRepoProvider = customerRepoProvider;
    this.unloadedRepoProvider = unloadedRepoProvider;
    this.invoiceRepoProvider = invoiceRepoProvider;
    this.deliveryTaskApiProvider = deliveryTaskApiProvider;
  }

  @Override
  public ClearDataUseCase get() {
    // Providers are queried left to right in constructor order, once each per call, so a fresh
    // ClearDataUseCase is built every time.
    return newInstance(productsRepositoryProvider.get(), customerRepoProvider.get(), unloadedRepoProvider.get(), invoiceRepoProvider.get(), deliveryTaskApiProvider.get());
  }

  public static ClearDataUseCase_Factory create(
      Provider<ProductsRepository> productsRepositoryProvider,
      Provider<CustomerRepo> customerRepoProvider,
      Provider<UnloadingProductRepository> unloadedRepoProvider,
      Provider<InvoiceRepository> invoiceRepoProvider,
      Provider<DeliveryTaskApi> deliveryTaskApiProvider) {
    return new ClearDataUseCase_Factory(productsRepositoryProvider, customerRepoProvider, unloadedRepoProvider, invoiceRepoProvider, deliveryTaskApiProvider);
  }

  /**
   * Direct construction path for callers that already hold all five dependencies.
   */
  public static ClearDataUseCase newInstance(ProductsRepository productsRepository,
      CustomerRepo customerRepo, UnloadingProductRepository unloadedRepo,
      InvoiceRepository invoiceRepo, DeliveryTaskApi deliveryTaskApi) {
    return new ClearDataUseCase(productsRepository, customerRepo, unloadedRepo, invoiceRepo, deliveryTaskApi);
  }
}
