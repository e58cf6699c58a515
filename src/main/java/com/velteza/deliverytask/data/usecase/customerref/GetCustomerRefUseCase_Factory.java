/*
 * Builds GetCustomerRefUseCase for Dagger from a CustomerRefRepository provider. create wraps the
 * provider in a factory, and each get call resolves the repository and passes it through
 * newInstance to the constructor.
 */
package com.velteza.deliverytask.data.usecase.customerref;

import com.velteza.deliverytask.api.repository.CustomerRefRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetCustomerRefUseCase_Factory implements Factory<GetCustomerRefUseCase> {
  private final Provider<CustomerRefRepository> customerRepoProvider;

  @Override
  public GetCustomerRefUseCase get() {
    return newInstance(customerRepoProvider.get());
  }

  private GetCustomerRefUseCase_Factory(Provider<CustomerRefRepository> customerRepoProvider) {
    this.customerRepoProvider = customerRepoProvider;
  }

  public static GetCustomerRefUseCase_Factory create(
      Provider<CustomerRefRepository> customerRepoProvider) {
    return new GetCustomerRefUseCase_Factory(customerRepoProvider);
  }

  /**
   * Builds the use case from a repository the caller already holds, with no provider involved.
   */
  public static GetCustomerRefUseCase newInstance(CustomerRefRepository customerRepo) {
    return new GetCustomerRefUseCase(customerRepo);
  }
}
