/*
 * Builds SetCustomerRefUseCase for Dagger from a CustomerRefRepository provider. get resolves the
 * repository on each call and passes it to newInstance, which runs the constructor and returns a
 * new object.
 */
package com.velteza.deliverytask.data.usecase.customerref;

import com.velteza.deliverytask.api.repository.CustomerRefRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SetCustomerRefUseCase_Factory implements Factory<SetCustomerRefUseCase> {
  private final Provider<CustomerRefRepository> customerRepoProvider;

  @Override
  public SetCustomerRefUseCase get() {
    return newInstance(customerRepoProvider.get());
  }

  /**
   * Private, so factories come only from create, and the provider field is set once here.
   */
  private SetCustomerRefUseCase_Factory(Provider<CustomerRefRepository> customerRepoProvider) {
    this.customerRepoProvider = customerRepoProvider;
  }

  public static SetCustomerRefUseCase_Factory create(
      Provider<CustomerRefRepository> customerRepoProvider) {
    return new SetCustomerRefUseCase_Factory(customerRepoProvider);
  }

  public static SetCustomerRefUseCase newInstance(CustomerRefRepository customerRepo) {
    return new SetCustomerRefUseCase(customerRepo);
  }
}
