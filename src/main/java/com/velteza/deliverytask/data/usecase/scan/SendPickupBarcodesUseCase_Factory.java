/*
 * Supplies SendPickupBarcodesUseCase objects to Dagger by pairing a LabelCodesApi with a
 * BarcodeRepository. Each get call pulls one of each from the two stored providers and passes them
 * to newInstance, which calls the constructor.
 */
package com.velteza.deliverytask.data.usecase.scan;

import com.velteza.deliverytask.api.repository.BarcodeRepository;
import com.velteza.deliverytask.data.network.LabelCodesApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SendPickupBarcodesUseCase_Factory implements Factory<SendPickupBarcodesUseCase> {
  private final Provider<LabelCodesApi> apiProvider;

  private final Provider<BarcodeRepository> repositoryProvider;

  private SendPickupBarcodesUseCase_Factory(Provider<LabelCodesApi> apiProvider,
      Provider<BarcodeRepository> repositoryProvider) {
    this.apiProvider = apiProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SendPickupBarcodesUseCase get() {
    // The api provider is read before the repository provider, so if the first one throws, the
    // repository is never requested; a new use case is built on every call.
    return newInstance(apiProvider.get(), repositoryProvider.get());
  }

  public static SendPickupBarcodesUseCase_Factory create(Provider<LabelCodesApi> apiProvider,
      Provider<BarcodeRepository> repositoryProvider) {
    return new SendPickupBarcodesUseCase_Factory(apiProvider, repositoryProvider);
  }

  /**
   * Argument order must match the constructor: api first, repository second.
   */
  public static SendPickupBarcodesUseCase newInstance(LabelCodesApi api,
      BarcodeRepository repository) {
    return new SendPickupBarcodesUseCase(api, repository);
  }
}
