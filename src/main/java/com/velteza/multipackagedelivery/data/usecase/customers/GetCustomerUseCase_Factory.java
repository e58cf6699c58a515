/*
 * Supplies GetCustomerUseCase objects: create stores a CustomerRepo provider, and get pulls a repo
 * from it on each call and passes it to newInstance, the single place the constructor is invoked.
 */
package com.velteza.multipackagedelivery.data.usecase.customers;

import com.velteza.multipackagedelivery.api.repository.CustomerRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetCustomerUseCase_Factory implements Factory<GetCustomerUseCase> {
  private final Provider<CustomerRepo> customerRepoProvider;

  private GetCustomerUseCase_Factory(Provider<CustomerRepo> customerRepoProvider) {
    this.customerRepoProvider = customerRepoProvider;
  }

  @Override
  public GetCustomerUseCase get() {
    return newInstance(customerRepoProvider.get());
  }

  public static GetCustomerUseCase_Factory create(Provider<CustomerRepo> customerRepoProvider) {
    return new GetCustomerUseCase_Factory(customerRepoProvider);
  }

  /**
   * Usable directly when a CustomerRepo is already in hand, skipping the provider entirely.
   */
  public static GetCustomerUseCase newInstance(CustomerRepo customerRepo) {
    return new GetCustomerUseCase(customerRepo);
  }
}
