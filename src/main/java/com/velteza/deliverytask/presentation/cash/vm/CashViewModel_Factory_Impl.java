/*
 * Adapts CashViewModel_Factory to the CashViewModel.Factory interface, so code that holds only
 * that interface can create a view model from a customerId alone. Both static methods wrap a new
 * adapter in InstanceFactory, whose get returns that same adapter each time. The two methods
 * differ only in the Provider type they return.
 */
package com.velteza.deliverytask.presentation.cash.vm;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;


public final class CashViewModel_Factory_Impl implements CashViewModel.Factory {
  private final CashViewModel_Factory delegateFactory;

  CashViewModel_Factory_Impl(CashViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CashViewModel create(long customerId) {
    return delegateFactory.get(customerId);
  }

  public static javax.inject.Provider<CashViewModel.Factory> create(CashViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new CashViewModel_Factory_Impl(delegateFactory));
  }

  public static Provider<CashViewModel.Factory> createFactoryProvider(
      CashViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new CashViewModel_Factory_Impl(delegateFactory));
  }
}
