/*
 * Supplies SendScanLabelCodesUseCase objects to Dagger by pairing a LabelCodesApi with a
 * BarcodeRepository. Each get call reads both stored providers and hands the two results to
 * newInstance, which calls the constructor.
 */
package com.velteza.deliverytask.data.usecase.scan;

import com.velteza.deliverytask.api.repository.BarcodeRepository;
import com.velteza.deliverytask.data.network.LabelCodesApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SendScanLabelCodesUseCase_Factory implements Factory<SendScanLabelCodesUseCase> {
  private final Provider<LabelCodesApi> apiProvider;

  private final Provider<BarcodeRepository> repositoryProvider;

  private SendScanLabelCodesUseCase_Factory(Provider<LabelCodesApi> apiProvider,
      Provider<BarcodeRepository> repositoryProvider) {
    this.apiProvider = apiProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SendScanLabelCodesUseCase get() {
    // Java evaluates the arguments left to right, so the api is fetched before the repository;
    // nothing is cached, so each call yields a new use case.
    return newInstance(apiProvider.get(), repositoryProvider.get());
  }

  public static SendScanLabelCodesUseCase_Factory create(Provider<LabelCodesApi> apiProvider,
      Provider<BarcodeRepository> repositoryProvider) {
    return new SendScanLabelCodesUseCase_Factory(apiProvider, repositoryProvider);
  }

  /**
   * Parameters follow the constructor order, api then repository; swapping them would not compile
   * because the types differ.
   */
  public static SendScanLabelCodesUseCase newInstance(LabelCodesApi api,
      BarcodeRepository repository) {
    return new SendScanLabelCodesUseCase(api, repository);
  }
}
