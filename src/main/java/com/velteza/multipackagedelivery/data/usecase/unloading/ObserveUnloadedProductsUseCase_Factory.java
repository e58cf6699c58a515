package com.velteza.multipackagedelivery.data.usecase.unloading;

import com.velteza.multipackagedelivery.api.repository.UnloadingProductRepository;

import gi.b_2;
import gi.f_2;

/**
 * Wraps the repository provider so ObserveUnloadedProductsUseCase is created on demand, not when
 * the factory is built.
 */
public final class ObserveUnloadedProductsUseCase_Factory implements b_2<ObserveUnloadedProductsUseCase> {
  private final f_2<UnloadingProductRepository> unloadingRepositoryProvider;

  @Override
  public ObserveUnloadedProductsUseCase get() {
    return newInstance(unloadingRepositoryProvider.get());
  }

  private ObserveUnloadedProductsUseCase_Factory(
      f_2<UnloadingProductRepository> unloadingRepositoryProvider) {
    this.unloadingRepositoryProvider = unloadingRepositoryProvider;
  }

  public static ObserveUnloadedProductsUseCase_Factory create(
      f_2<UnloadingProductRepository> unloadingRepositoryProvider) {
    return new ObserveUnloadedProductsUseCase_Factory(unloadingRepositoryProvider);
  }

  public static ObserveUnloadedProductsUseCase newInstance(UnloadingProductRepository repository) {
    return new ObserveUnloadedProductsUseCase(repository);
  }
}
