package com.velteza.multipackagedelivery.data.usecase.unloading;

import com.velteza.multipackagedelivery.api.repository.UnloadingProductRepository;

import gi.b_2;
import gi.f_2;

/**
 * Holds one repository provider and reads it lazily, the same way as the other unloading
 * factories.
 */
public final class FindProductByLabelCodeUseCase_Factory implements b_2<FindProductByLabelCodeUseCase> {
  private final f_2<UnloadingProductRepository> unloadingRepositoryProvider;

  @Override
  public FindProductByLabelCodeUseCase get() {
    return newInstance(unloadingRepositoryProvider.get());
  }

  private FindProductByLabelCodeUseCase_Factory(
      f_2<UnloadingProductRepository> unloadingRepositoryProvider) {
    this.unloadingRepositoryProvider = unloadingRepositoryProvider;
  }

  /**
   * The constructor is private, so this is the only way to obtain the factory.
   */
  public static FindProductByLabelCodeUseCase_Factory create(
      f_2<UnloadingProductRepository> unloadingRepositoryProvider) {
    return new FindProductByLabelCodeUseCase_Factory(unloadingRepositoryProvider);
  }

  public static FindProductByLabelCodeUseCase newInstance(UnloadingProductRepository repository) {
    return new FindProductByLabelCodeUseCase(repository);
  }
}
