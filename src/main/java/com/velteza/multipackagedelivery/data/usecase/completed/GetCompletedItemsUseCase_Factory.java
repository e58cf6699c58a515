package com.velteza.multipackagedelivery.data.usecase.completed;

import com.velteza.multipackagedelivery.data.network.InventoryApi;

import gi.b_2;
import gi.f_2;

/**
 * Builds a GetCompletedItemsUseCase from the InventoryApi that apiProvider supplies. The factory
 * keeps only that source and never stores a built use case.
 */
public final class GetCompletedItemsUseCase_Factory implements b_2<GetCompletedItemsUseCase> {
  private final f_2<InventoryApi> apiProvider;

  private GetCompletedItemsUseCase_Factory(f_2<InventoryApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public GetCompletedItemsUseCase get() {
    // Runs on every call, so each get() returns a new use case object.
    return newInstance(apiProvider.get());
  }

  public static GetCompletedItemsUseCase_Factory create(f_2<InventoryApi> apiProvider) {
    return new GetCompletedItemsUseCase_Factory(apiProvider);
  }

  public static GetCompletedItemsUseCase newInstance(InventoryApi api) {
    return new GetCompletedItemsUseCase(api);
  }
}
