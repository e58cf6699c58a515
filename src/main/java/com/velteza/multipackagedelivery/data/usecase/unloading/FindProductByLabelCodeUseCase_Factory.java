/*
 * Supplies FindProductByLabelCodeUseCase instances to Dagger. Calling get() reads the single
 * unloading repository provider and hands the result to newInstance, which always constructs a
 * fresh use case.
 */
package com.velteza.multipackagedelivery.data.usecase.unloading;

import com.velteza.multipackagedelivery.api.repository.UnloadingProductRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FindProductByLabelCodeUseCase_Factory implements Factory<FindProductByLabelCodeUseCase> {
  private final Provider<UnloadingProductRepository> unloadingRepositoryProvider;

  @Override
  public FindProductByLabelCodeUseCase get() {
    // The provider is resolved anew on each call instead of being cached in this factory.
    return newInstance(unloadingRepositoryProvider.get());
  }

  private FindProductByLabelCodeUseCase_Factory(
      Provider<UnloadingProductRepository> unloadingRepositoryProvider) {
    this.unloadingRepositoryProvider = unloadingRepositoryProvider;
  }

  public static FindProductByLabelCodeUseCase_Factory create(
      Provider<UnloadingProductRepository> unloadingRepositoryProvider) {
    return new FindProductByLabelCodeUseCase_Factory(unloadingRepositoryProvider);
  }

  /**
   * Usable directly with an existing repository. No null check is made here, so a null repository
   * goes straight to the constructor.
   */
  public static FindProductByLabelCodeUseCase newInstance(UnloadingProductRepository repository) {
    return new FindProductByLabelCodeUseCase(repository);
  }
}
