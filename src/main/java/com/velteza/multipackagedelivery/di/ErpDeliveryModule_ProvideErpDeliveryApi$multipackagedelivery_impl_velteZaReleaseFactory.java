/*
 * Supplies the ErpDeliveryApi binding from five use cases: persisting all products, reading
 * completed items, clearing data, loading customers and loading prices. These are handed to
 * ErpDeliveryModule.INSTANCE, a single shared module object, so this factory holds no module
 * field. Calling get() resolves each provider and calls the static provide method, which also
 * null-checks what the module returns. Factories are obtained only through create(), because the
 * constructor is private.
 */
package com.velteza.multipackagedelivery.di;

import com.velteza.multipackagedelivery.api.ErpDeliveryApi;
import com.velteza.multipackagedelivery.data.usecase.completed.GetCompletedItemsUseCase;
import com.velteza.multipackagedelivery.data.usecase.customers.LoadCustomersUseCase;
import com.velteza.multipackagedelivery.data.usecase.sync.ClearDataUseCase;
import com.velteza.multipackagedelivery.data.usecase.sync.LoadPricesUseCase;
import com.velteza.multipackagedelivery.data.usecase.sync.PersistAllProductsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ErpDeliveryModule_ProvideErpDeliveryApi$multipackagedelivery_impl_velteZaReleaseFactory implements Factory<ErpDeliveryApi> {
  /**
   * The five provider fields are only assigned in the constructor and first resolved in get(), so
   * creating the factory builds none of the use cases.
   */
  private final Provider<PersistAllProductsUseCase> persistProductsUseCaseProvider;

  private final Provider<GetCompletedItemsUseCase> getCompletedItemsUseCaseProvider;

  private final Provider<ClearDataUseCase> clearDataUseCaseProvider;

  private final Provider<LoadCustomersUseCase> loadCustomersUseCaseProvider;

  private final Provider<LoadPricesUseCase> loadPricesUseCaseProvider;

  @Override
  public ErpDeliveryApi get() {
    // All five providers are resolved again on every call, left to right. Whether repeated calls
    // yield the same api object is decided by the module method and the providers' bindings, not
    // by this factory.
    return provideErpDeliveryApi$multipackagedelivery_impl_velteZaRelease(persistProductsUseCaseProvider.get(), getCompletedItemsUseCaseProvider.get(), clearDataUseCaseProvider.get(), loadCustomersUseCaseProvider.get(), loadPricesUseCaseProvider.get());
  }

  private ErpDeliveryModule_ProvideErpDeliveryApi$multipackagedelivery_impl_velteZaReleaseFactory(
      Provider<PersistAllProductsUseCase> persistProductsUseCaseProvider,
      Provider<GetCompletedItemsUseCase> getCompletedItemsUseCaseProvider,
      Provider<ClearDataUseCase> clearDataUseCaseProvider,
      Provider<LoadCustomersUseCase> loadCustomersUseCaseProvider,
      Provider<LoadPricesUseCase> loadPricesUseCaseProvider) {
    this.persistProductsUseCaseProvider = persistProductsUseCaseProvider;
    this.getCompletedItemsUseCaseProvider = getCompletedItemsUseCaseProvider;
    this.clearDataUseCaseProvider = clearDataUseCaseProvider;
    this.loadCustomersUseCaseProvider = loadCustomersUseCaseProvider;
    this.loadPricesUseCaseProvider = loadPricesUseCaseProvider;
  }

  public static ErpDeliveryModule_ProvideErpDeliveryApi$multipackagedelivery_impl_velteZaReleaseFactory create(
      Provider<PersistAllProductsUseCase> persistProductsUseCaseProvider,
      Provider<GetCompletedItemsUseCase> getCompletedItemsUseCaseProvider,
      Provider<ClearDataUseCase> clearDataUseCaseProvider,
      Provider<LoadCustomersUseCase> loadCustomersUseCaseProvider,
      Provider<LoadPricesUseCase> loadPricesUseCaseProvider) {
    return new ErpDeliveryModule_ProvideErpDeliveryApi$multipackagedelivery_impl_velteZaReleaseFactory(persistProductsUseCaseProvider, getCompletedItemsUseCaseProvider, clearDataUseCaseProvider, loadCustomersUseCaseProvider, loadPricesUseCaseProvider);
  }

  /**
   * Static so that callers that already hold the five use cases can obtain the api without
   * providers.
   */
  public static ErpDeliveryApi provideErpDeliveryApi$multipackagedelivery_impl_velteZaRelease(
      PersistAllProductsUseCase persistAllProductsUseCase, GetCompletedItemsUseCase getCompletedItemsUseCase,
      ClearDataUseCase clearDataUseCase, LoadCustomersUseCase loadCustomersUseCase,
      LoadPricesUseCase loadPricesUseCase) {
    // A null result from the module raises NullPointerException here instead of being injected
    // into dependants.
    return Preconditions.checkNotNullFromProvides(ErpDeliveryModule.INSTANCE.provideErpDeliveryApi$multipackagedelivery_impl_velteZaRelease(persistAllProductsUseCase, getCompletedItemsUseCase, clearDataUseCase, loadCustomersUseCase, loadPricesUseCase));
  }
}
