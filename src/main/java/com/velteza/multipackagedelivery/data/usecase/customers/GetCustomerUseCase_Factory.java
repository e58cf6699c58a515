package com.velteza.multipackagedelivery.data.usecase.customers;

import com.velteza.multipackagedelivery.api.repository.CustomerRepo;

import gi.b_2;
import gi.f_2;

/**
 * Produces GetCustomerUseCase instances. The CustomerRepo is fetched from customerRepoProvider on
 * each get(), not when the factory is created.
 */
public final class GetCustomerUseCase_Factory implements b_2<GetCustomerUseCase> {
  private final f_2<CustomerRepo> customerRepoProvider;

  private GetCustomerUseCase_Factory(f_2<CustomerRepo> customerRepoProvider) {
    this.customerRepoProvider = customerRepoProvider;
  }

  @Override
  public GetCustomerUseCase get() {
    return newInstance(customerRepoProvider.get());
  }

  public static GetCustomerUseCase_Factory create(f_2<CustomerRepo> customerRepoProvider) {
    return new GetCustomerUseCase_Factory(customerRepoProvider);
  }

  /**
   * Passes customerRepo straight to the constructor. Nothing here checks it for null.
   */
  public static GetCustomerUseCase newInstance(CustomerRepo customerRepo) {
    return new GetCustomerUseCase(customerRepo);
  }
}
