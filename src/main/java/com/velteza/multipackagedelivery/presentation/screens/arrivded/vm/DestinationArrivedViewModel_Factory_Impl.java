package com.velteza.multipackagedelivery.presentation.screens.arrivded.vm;

import com.velteza.multipackagedelivery.presentation.MultiPackageDeliveryHostFragment;

import gi.c_2;
import gi.f_2;

import nj.a_2;

import delivery.model.DestinationWorkflow;

/**
 * Implements DestinationArrivedViewModel.Factory by forwarding each create() call unchanged to the
 * delegate's get().
 */
public final class DestinationArrivedViewModel_Factory_Impl implements DestinationArrivedViewModel.Factory {
  private final DestinationArrivedViewModel_Factory delegateFactory;

  DestinationArrivedViewModel_Factory_Impl(DestinationArrivedViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DestinationArrivedViewModel create(DestinationWorkflow workflowId, long invoiceId,
      MultiPackageDeliveryHostFragment.MultiPackageDeliveryConfig config) {
    return delegateFactory.get(workflowId, invoiceId, config);
  }

  /**
   * Both static methods wrap the same kind of new instance with c_2.a. They differ only in the
   * declared return type, a_2 or f_2.
   */
  public static a_2<DestinationArrivedViewModel.Factory> create(
      DestinationArrivedViewModel_Factory delegateFactory) {
    return c_2.a(new DestinationArrivedViewModel_Factory_Impl(delegateFactory));
  }

  public static f_2<DestinationArrivedViewModel.Factory> createFactoryProvider(
      DestinationArrivedViewModel_Factory delegateFactory) {
    return c_2.a(new DestinationArrivedViewModel_Factory_Impl(delegateFactory));
  }
}
