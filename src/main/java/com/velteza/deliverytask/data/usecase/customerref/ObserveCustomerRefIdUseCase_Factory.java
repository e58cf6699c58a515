/*
 * Builds ObserveCustomerRefIdUseCase for Dagger by resolving a CustomerRefRepository from the
 * stored provider. create makes the factory, and get passes the repository through newInstance to
 * the constructor.
 */
package com.velteza.deliverytask.data.usecase.customerref;

import com.velteza.deliverytask.api.repository.CustomerRefRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ObserveCustomerRefIdUseCase_Factory implements Factory<ObserveCustomerRefIdUseCase> {
  private final Provider<CustomerRefRepository> customerRepositoryProvider;

  @Override
  public ObserveCustomerRefIdUseCase get() {
    // Each call resolves the repository again and returns a new use case, because nothing is
    // cached here.
    return newInstance(customerRepositoryProvider.get());
  }

  private ObserveCustomerRefIdUseCase_Factory(
      Provider<CustomerRefRepository> customerRepositoryProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
  }

  public static ObserveCustomerRefIdUseCase_Factory create(
      Provider<CustomerRefRepository> customerRepositoryProvider) {
    return new ObserveCustomerRefIdUseCase_Factory(customerRepositoryProvider);
  }

  /**
   * The parameter is named customerRefRepository while the field is customerRepositoryProvider,
   * but only the type links them.
   */
  public static ObserveCustomerRefIdUseCase newInstance(
      CustomerRefRepository customerRefRepository) {
    return new ObserveCustomerRefIdUseCase(customerRefRepository);
  }
}
