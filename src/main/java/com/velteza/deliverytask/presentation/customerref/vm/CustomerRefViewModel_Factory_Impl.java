/*
 * Adapts CustomerRefViewModel_Factory to the CustomerRefViewModel.Factory interface, so code
 * holding that interface can create a view model from a destination id alone. Each static method
 * wraps one new adapter in an InstanceFactory, so every lookup of that provider returns the same
 * adapter.
 */
package com.velteza.deliverytask.presentation.customerref.vm;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;


public final class CustomerRefViewModel_Factory_Impl implements CustomerRefViewModel.Factory {
  private final CustomerRefViewModel_Factory delegateFactory;

  CustomerRefViewModel_Factory_Impl(CustomerRefViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CustomerRefViewModel create(long destinationId) {
    return delegateFactory.get(destinationId);
  }

  public static javax.inject.Provider<CustomerRefViewModel.Factory> create(
      CustomerRefViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new CustomerRefViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Same as create above; only the returned provider type differs, Dagger's internal Provider
   * instead of javax.inject.Provider.
   */
  public static Provider<CustomerRefViewModel.Factory> createFactoryProvider(
      CustomerRefViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new CustomerRefViewModel_Factory_Impl(delegateFactory));
  }
}
