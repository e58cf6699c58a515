/*
 * Implements DestinationArrivedViewModel.Factory by forwarding each create call unchanged to a
 * DestinationArrivedViewModel_Factory. The static methods package one such adapter into a provider
 * for the graph.
 */
package com.velteza.multipackagedelivery.presentation.screens.arrivded.vm;

import com.velteza.multipackagedelivery.presentation.MultiPackageDeliveryHostFragment;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;


import delivery.model.DestinationWorkflow;

public final class DestinationArrivedViewModel_Factory_Impl implements DestinationArrivedViewModel.Factory {
  /**
   * Holds no state besides the delegate, so each create call depends only on its arguments and on
   * the delegate's providers.
   */
  private final DestinationArrivedViewModel_Factory delegateFactory;

  /**
   * Package-private; code outside this package obtains an instance through the static methods.
   */
  DestinationArrivedViewModel_Factory_Impl(DestinationArrivedViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DestinationArrivedViewModel create(DestinationWorkflow workflowId, long invoiceId,
      MultiPackageDeliveryHostFragment.MultiPackageDeliveryConfig config) {
    return delegateFactory.get(workflowId, invoiceId, config);
  }

  /**
   * Both static methods wrap the same kind of new instance with InstanceFactory.create. They differ only in the
   * declared return type, javax.inject.Provider or Provider.
   */
  public static javax.inject.Provider<DestinationArrivedViewModel.Factory> create(
      DestinationArrivedViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DestinationArrivedViewModel_Factory_Impl(delegateFactory));
  }

  public static Provider<DestinationArrivedViewModel.Factory> createFactoryProvider(
      DestinationArrivedViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DestinationArrivedViewModel_Factory_Impl(delegateFactory));
  }
}
