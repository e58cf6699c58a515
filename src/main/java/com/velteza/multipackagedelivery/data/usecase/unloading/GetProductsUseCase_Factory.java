package com.velteza.multipackagedelivery.data.usecase.unloading;

import com.velteza.multipackagedelivery.api.repository.UnloadingProductRepository;

import gi.b_2;
import gi.f_2;

public final class GetProductsUseCase_Factory implements b_2<GetProductsUseCase> {
  private final f_2<UnloadingProductRepository> unloadingRepositoryProvider;

  @Override
  public GetProductsUseCase get() {
    return newInstance(unloadingRepositoryProvider.get());
  }

  private GetProductsUseCase_Factory(
      f_2<UnloadingProductRepository> unloadingRepositoryProvider) {
    this.unloadingRepositoryProvider = unloadingRepositoryProvider;
  }

  public static GetProductsUseCase_Factory create(
      f_2<UnloadingProductRepository> unloadingRepositoryProvider) {
    return new GetProductsUseCase_Factory(unloadingRepositoryProvider);
  }

  /**
   * Skips the provider, so it can be used when the repository is already in hand.
   */
  public static GetProductsUseCase newInstance(UnloadingProductRepository repository) {
    return new GetProductsUseCase(repository);
  }
}
