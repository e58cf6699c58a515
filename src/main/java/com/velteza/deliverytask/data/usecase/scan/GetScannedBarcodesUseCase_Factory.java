/*
 * Builds GetScannedBarcodesUseCase objects for Dagger from a provider of BarcodeRepository. The
 * create method stores the provider, and each get call pulls a repository from it and hands it to
 * the constructor through newInstance.
 */
package com.velteza.deliverytask.data.usecase.scan;

import com.velteza.deliverytask.api.repository.BarcodeRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetScannedBarcodesUseCase_Factory implements Factory<GetScannedBarcodesUseCase> {
  private final Provider<BarcodeRepository> repositoryProvider;

  private GetScannedBarcodesUseCase_Factory(Provider<BarcodeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetScannedBarcodesUseCase get() {
    // A fresh use case comes back on every call; whether the repository behind it is shared
    // depends on that provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static GetScannedBarcodesUseCase_Factory create(
      Provider<BarcodeRepository> repositoryProvider) {
    return new GetScannedBarcodesUseCase_Factory(repositoryProvider);
  }

  public static GetScannedBarcodesUseCase newInstance(BarcodeRepository repository) {
    return new GetScannedBarcodesUseCase(repository);
  }
}
