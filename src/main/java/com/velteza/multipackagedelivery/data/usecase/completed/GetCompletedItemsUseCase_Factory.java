/*
 * Builds GetCompletedItemsUseCase objects from an InventoryApi supplier: create wraps the supplier
 * once, and each later get call asks it for an api and hands that to newInstance, so the
 * constructor is called in one place only.
 */
package com.velteza.multipackagedelivery.data.usecase.completed;

import com.velteza.multipackagedelivery.data.network.InventoryApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetCompletedItemsUseCase_Factory implements Factory<GetCompletedItemsUseCase> {
  private final Provider<InventoryApi> apiProvider;

  private GetCompletedItemsUseCase_Factory(Provider<InventoryApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public GetCompletedItemsUseCase get() {
    // The provider is asked anew on every request, and newInstance always calls the constructor,
    // so each get returns a distinct use case.
    return newInstance(apiProvider.get());
  }

  public static GetCompletedItemsUseCase_Factory create(Provider<InventoryApi> apiProvider) {
    return new GetCompletedItemsUseCase_Factory(apiProvider);
  }

  public static GetCompletedItemsUseCase newInstance(InventoryApi api) {
    return new GetCompletedItemsUseCase(api);
  }
}
