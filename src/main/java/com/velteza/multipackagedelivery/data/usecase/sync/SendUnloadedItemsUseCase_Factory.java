package com.velteza.multipackagedelivery.data.usecase.sync;

import android.content.Context;

import com.velteza.deliverytask.api.repository.CashRepository;
import com.velteza.multipackagedelivery.api.repository.InvoiceRepository;
import com.velteza.multipackagedelivery.api.repository.UnloadingProductRepository;
import com.velteza.multipackagedelivery.data.network.InventoryApi;

import gi.b_2;
import gi.f_2;

/**
 * Builds SendUnloadedItemsUseCase from five dependencies: the unloading product repository, the
 * inventory API, the cash and invoice repositories, and a Context.
 */
public final class SendUnloadedItemsUseCase_Factory implements b_2<SendUnloadedItemsUseCase> {
  private final f_2<UnloadingProductRepository> unloadingProductRepositoryProvider;

  private final f_2<InventoryApi> apiProvider;

  private final f_2<CashRepository> cashRepoProvider;

  private final f_2<InvoiceRepository> invoiceRepoProvider;

  private final f_2<Context> contextProvider;

  private SendUnloadedItemsUseCase_Factory(
      f_2<UnloadingProductRepository> unloadingProductRepositoryProvider,
      f_2<InventoryApi> apiProvider, f_2<CashRepository> cashRepoProvider,
      f_2<InvoiceRepository> invoiceRepoProvider, f_2<Context> contextProvider) {
    this.unloadingProductRepositoryProvider = unloadingProductRepositoryProvider;
    this.apiProvider = apiProvider;
    this.cashRepoProvider = cashRepoProvider;
    this.invoiceRepoProvider = invoiceRepoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SendUnloadedItemsUseCase get() {
    // Sources are queried left to right in the order newInstance declares its parameters. Every
    // call builds a new use case, and a null source fails here, not in create().
    return newInstance(unloadingProductRepositoryProvider.get(), apiProvider.get(), cashRepoProvider.get(), invoiceRepoProvider.get(), contextProvider.get());
  }

  public static SendUnloadedItemsUseCase_Factory create(
      f_2<UnloadingProductRepository> unloadingProductRepositoryProvider,
      f_2<InventoryApi> apiProvider, f_2<CashRepository> cashRepoProvider,
      f_2<InvoiceRepository> invoiceRepoProvider, f_2<Context> contextProvider) {
    return new SendUnloadedItemsUseCase_Factory(unloadingProductRepositoryProvider, apiProvider, cashRepoProvider, invoiceRepoProvider, contextProvider);
  }

  /**
   * Dependencies go to the constructor unchanged and unchecked, in the sequence unloading
   * repository, api, cashRepo, invoiceRepo, context. create() and get() follow the same sequence.
   */
  public static SendUnloadedItemsUseCase newInstance(
      UnloadingProductRepository unloadingProductRepository, InventoryApi api,
      CashRepository cashRepo, InvoiceRepository invoiceRepo, Context context) {
    return new SendUnloadedItemsUseCase(unloadingProductRepository, api, cashRepo, invoiceRepo, context);
  }
}
