/*
 * Builds DeleteScannedBarcodeUseCase objects for Dagger from a provider of BarcodeRepository. The
 * create method stores that provider once, and each later get call asks it for a repository and
 * passes the repository to the constructor through newInstance.
 */
package com.velteza.deliverytask.data.usecase.scan;

import com.velteza.deliverytask.api.repository.BarcodeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeleteScannedBarcodeUseCase_Factory implements Factory<DeleteScannedBarcodeUseCase> {
  private final Provider<BarcodeRepository> repositoryProvider;

  private DeleteScannedBarcodeUseCase_Factory(Provider<BarcodeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeleteScannedBarcodeUseCase get() {
    // A new use case is built on every call; nothing is cached here, so sharing depends only on
    // how the repository provider is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static DeleteScannedBarcodeUseCase_Factory create(
      Provider<BarcodeRepository> repositoryProvider) {
    return new DeleteScannedBarcodeUseCase_Factory(repositoryProvider);
  }

  public static DeleteScannedBarcodeUseCase newInstance(BarcodeRepository repository) {
    return new DeleteScannedBarcodeUseCase(repository);
  }
}
