/*
 * Adapts ScannerScreenViewModel_Factory to the ScannerScreenViewModel.Factory interface, so
 * callers create a view model from just a record id and a DestinationWorkflow while the delegate
 * fills in the eight injected dependencies. Each static method wraps one new adapter in an
 * InstanceFactory, which returns that same adapter on every get.
 */
package com.velteza.deliverytask.presentation.scanner;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import dagger.internal.Factory;

import delivery.model.DestinationWorkflow;

public final class ScannerScreenViewModel_Factory_Impl implements ScannerScreenViewModel.Factory {
  private final ScannerScreenViewModel_Factory delegateFactory;

  ScannerScreenViewModel_Factory_Impl(ScannerScreenViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ScannerScreenViewModel create(long recordId, DestinationWorkflow destinationWorkflow) {
    return delegateFactory.get(recordId, destinationWorkflow);
  }

  public static Provider<ScannerScreenViewModel.Factory> createFactoryProvider(
      ScannerScreenViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ScannerScreenViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Builds the same adapter as createFactoryProvider and differs only in its declared return type.
   */
  public static Factory<ScannerScreenViewModel.Factory> create(
      ScannerScreenViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ScannerScreenViewModel_Factory_Impl(delegateFactory));
  }
}
