/*
 * Assembles SendUnloadedItemsUseCase objects from five dependencies: the unloading-product and
 * invoice repositories, an InventoryApi, a CashRepository from the deliverytask package, and an
 * Android Context. create stores one provider per dependency, get resolves all five on every call,
 * and newInstance forwards them positionally to the constructor. Parameter order across the
 * constructor, create and newInstance is unloading repository, api, cash repository, invoice
 * repository, context, and any change must be made in all three.
 */
package com.velteza.multipackagedelivery.data.usecase.sync;

import android.content.Context;

import com.velteza.deliverytask.api.repository.CashRepository;
import com.velteza.multipackagedelivery.api.repository.InvoiceRepository;
import com.velteza.multipackagedelivery.api.repository.UnloadingProductRepository;
import com.velteza.multipackagedelivery.data.network.InventoryApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SendUnloadedItemsUseCase_Factory implements Factory<SendUnloadedItemsUseCase> {
  private final Provider<UnloadingProductRepository> unloadingProductRepositoryProvider;

  private final Provider<InventoryApi> apiProvider;

  /**
   * The one provider here whose type comes from the deliverytask package rather than this module.
   */
  private final Provider<CashRepository> cashRepoProvider;

  private final Provider<InvoiceRepository> invoiceRepoProvider;

  private final Provider<Context> contextProvider;

  /**
   * Private, so instances come only from create.
   */
  private SendUnloadedItemsUseCase_Factory(
      Provider<UnloadingProductRepository> unloadingProductRepositoryProvider,
      Provider<InventoryApi> apiProvider, Provider<CashRepository> cashRepoProvider,
      Provider<InvoiceRepository> invoiceRepoProvider, Provider<Context> contextProvider) {
    this.unloadingProductRepositoryProvider = unloadingProductRepositoryProvider;
    this.apiProvider = apiProvider;
    this.cashRepoProvider = cashRepoProvider;
    this.invoiceRepoProvider = invoiceRepoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SendUnloadedItemsUseCase get() {
    // Resolves the providers in the argument order above, so each call returns a fresh use case
    // with newly fetched dependencies.
    return newInstance(unloadingProductRepositoryProvider.get(), apiProvider.get(), cashRepoProvider.get(), invoiceRepoProvider.get(), contextProvider.get());
  }

  public static SendUnloadedItemsUseCase_Factory create(
      Provider<UnloadingProductRepository> unloadingProductRepositoryProvider,
      Provider<InventoryApi> apiProvider, Provider<CashRepository> cashRepoProvider,
      Provider<InvoiceRepository> invoiceRepoProvider, Provider<Context> contextProvider) {
    return new SendUnloadedItemsUseCase_Factory(unloadingProductRepositoryProvider, apiProvider, cashRepoProvider, invoiceRepoProvider, contextProvider);
  }

  /**
   * Single construction point, shared by get and by callers that hold the dependencies directly.
   */
  public static SendUnloadedItemsUseCase newInstance(
      UnloadingProductRepository unloadingProductRepository, InventoryApi api,
      CashRepository cashRepo, InvoiceRepository invoiceRepo, Context context) {
    return new SendUnloadedItemsUseCase(unloadingProductRepository, api, cashRepo, invoiceRepo, context);
  }
}
