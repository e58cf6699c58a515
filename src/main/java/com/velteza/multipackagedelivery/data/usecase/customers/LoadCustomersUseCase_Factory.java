/*
 * Produces LoadCustomersUseCase objects that need both a CustomerApi and a CustomerRepo. create
 * captures one provider for each, get resolves both on every call, and newInstance passes them to
 * the constructor in the same api-then-repo order.
 */
package com.velteza.multipackagedelivery.data.usecase.customers;

import com.velteza.multipackagedelivery.api.repository.CustomerRepo;
import com.velteza.multipackagedelivery.data.network.CustomerApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoadCustomersUseCase_Factory implements Factory<LoadCustomersUseCase> {
  private final Provider<CustomerApi> customerApiProvider;

  private final Provider<CustomerRepo> customerRepoProvider;

  /**
   * Private, so factories are obtained only through create.
   */
  private LoadCustomersUseCase_Factory(Provider<CustomerApi> customerApiProvider,
      Provider<CustomerRepo> customerRepoProvider) {
    this.customerApiProvider = customerApiProvider;
    this.customerRepoProvider = customerRepoProvider;
  }

  @Override
  public LoadCustomersUseCase get() {
    // Java evaluates arguments left to right, so the api provider is asked before the repo
    // provider on each call, and a new use case is built every time.
    return newInstance(customerApiProvider.get(), customerRepoProvider.get());
  }

  public static LoadCustomersUseCase_Factory create(Provider<CustomerApi> customerApiProvider,
      Provider<CustomerRepo> customerRepoProvider) {
    return new LoadCustomersUseCase_Factory(customerApiProvider, customerRepoProvider);
  }

  public static LoadCustomersUseCase newInstance(CustomerApi customerApi,
      CustomerRepo customerRepo) {
    return new LoadCustomersUseCase(customerApi, customerRepo);
  }
}
