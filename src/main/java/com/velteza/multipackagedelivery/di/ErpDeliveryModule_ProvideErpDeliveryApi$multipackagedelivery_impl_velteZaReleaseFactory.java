package com.velteza.multipackagedelivery.di;

import com.velteza.multipackagedelivery.api.ErpDeliveryApi;
import com.velteza.multipackagedelivery.data.usecase.completed.GetCompletedItemsUseCase;
import com.velteza.multipackagedelivery.data.usecase.customers.LoadCustomersUseCase;
import com.velteza.multipackagedelivery.data.usecase.sync.ClearDataUseCase;
import com.velteza.multipackagedelivery.data.usecase.sync.LoadPricesUseCase;
import com.velteza.multipackagedelivery.data.usecase.sync.PersistAllProductsUseCase;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Builds ErpDeliveryApi from five use cases. Only the providers are stored, and the use cases are
 * obtained when get() runs, not when the factory is created.
 */
public final class ErpDeliveryModule_ProvideErpDeliveryApi$multipackagedelivery_impl_velteZaReleaseFactory implements b_2<ErpDeliveryApi> {
  private final f_2<PersistAllProductsUseCase> persistProductsUseCaseProvider;

  private final f_2<GetCompletedItemsUseCase> getCompletedItemsUseCaseProvider;

  private final f_2<ClearDataUseCase> clearDataUseCaseProvider;

  private final f_2<LoadCustomersUseCase> loadCustomersUseCaseProvider;

  private final f_2<LoadPricesUseCase> loadPricesUseCaseProvider;

  @Override
  public ErpDeliveryApi get() {
    // All five providers are read on every call, left to right in parameter order. A provider that
    // throws stops the build before the later providers are read.
    return provideErpDeliveryApi$multipackagedelivery_impl_velteZaRelease(persistProductsUseCaseProvider.get(), getCompletedItemsUseCaseProvider.get(), clearDataUseCaseProvider.get(), loadCustomersUseCaseProvider.get(), loadPricesUseCaseProvider.get());
  }

  private ErpDeliveryModule_ProvideErpDeliveryApi$multipackagedelivery_impl_velteZaReleaseFactory(
      f_2<PersistAllProductsUseCase> persistProductsUseCaseProvider,
      f_2<GetCompletedItemsUseCase> getCompletedItemsUseCaseProvider,
      f_2<ClearDataUseCase> clearDataUseCaseProvider,
      f_2<LoadCustomersUseCase> loadCustomersUseCaseProvider,
      f_2<LoadPricesUseCase> loadPricesUseCaseProvider) {
    this.persistProductsUseCaseProvider = persistProductsUseCaseProvider;
    this.getCompletedItemsUseCaseProvider = getCompletedItemsUseCaseProvider;
    this.clearDataUseCaseProvider = clearDataUseCaseProvider;
    this.loadCustomersUseCaseProvider = loadCustomersUseCaseProvider;
    this.loadPricesUseCaseProvider = loadPricesUseCaseProvider;
  }

  /**
   * The parameter order here must stay aligned with the constructor and the module method. Each
   * slot has a distinct type, so a swap fails to compile.
   */
  public static ErpDeliveryModule_ProvideErpDeliveryApi$multipackagedelivery_impl_velteZaReleaseFactory create(
      f_2<PersistAllProductsUseCase> persistProductsUseCaseProvider,
      f_2<GetCompletedItemsUseCase> getCompletedItemsUseCaseProvider,
      f_2<ClearDataUseCase> clearDataUseCaseProvider,
      f_2<LoadCustomersUseCase> loadCustomersUseCaseProvider,
      f_2<LoadPricesUseCase> loadPricesUseCaseProvider) {
    return new ErpDeliveryModule_ProvideErpDeliveryApi$multipackagedelivery_impl_velteZaReleaseFactory(persistProductsUseCaseProvider, getCompletedItemsUseCaseProvider, clearDataUseCaseProvider, loadCustomersUseCaseProvider, loadPricesUseCaseProvider);
  }

  /**
   * The module is the shared ErpDeliveryModule.INSTANCE, so this static method needs no module
   * argument, unlike the MultiPackageDeliveryModule factories.
   */
  public static ErpDeliveryApi provideErpDeliveryApi$multipackagedelivery_impl_velteZaRelease(
      PersistAllProductsUseCase persistAllProductsUseCase, GetCompletedItemsUseCase getCompletedItemsUseCase,
      ClearDataUseCase clearDataUseCase, LoadCustomersUseCase loadCustomersUseCase,
      LoadPricesUseCase loadPricesUseCase) {
    return e_2.e(ErpDeliveryModule.INSTANCE.provideErpDeliveryApi$multipackagedelivery_impl_velteZaRelease(persistAllProductsUseCase, getCompletedItemsUseCase, clearDataUseCase, loadCustomersUseCase, loadPricesUseCase));
  }
}
