/*
 * Adapts the factory above to the DeliveryTaskViewModel.Factory interface and wraps a new adapter
 * in an InstanceFactory so it can be supplied as a provider. The interface and the delegate take
 * the same four values in different orders, so this adapter is where they are matched up.
 */
package com.velteza.deliverytask.vm;

import com.velteza.deliverytask.api.DeliveryTaskApi;
import com.velteza.workflow.api.model.TaskCompletionType;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import java.util.List;


import delivery.model.DestinationWorkflow;

public final class DeliveryTaskViewModel_Factory_Impl implements DeliveryTaskViewModel.Factory {
  private final DeliveryTaskViewModel_Factory delegateFactory;

  DeliveryTaskViewModel_Factory_Impl(DeliveryTaskViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * The interface order is (destinationWorkflow, actions, destinationId, completionType), while
   * get expects (destinationWorkflow, destinationId, completionType, actions), so actions moves
   * from second to last here.
   */
  @Override
  public DeliveryTaskViewModel create(DestinationWorkflow destinationWorkflow, List<DeliveryTaskApi.NonWorkflowAction> actions,
      long destinationId, TaskCompletionType completionType) {
    return delegateFactory.get(destinationWorkflow, destinationId, completionType, actions);
  }

  /**
   * Returns the adapter typed as dagger.internal.Provider; create below returns an identical
   * wrapper as javax.inject.Provider for callers that need that type.
   */
  public static Provider<DeliveryTaskViewModel.Factory> createFactoryProvider(
      DeliveryTaskViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DeliveryTaskViewModel_Factory_Impl(delegateFactory));
  }

  public static javax.inject.Provider<DeliveryTaskViewModel.Factory> create(
      DeliveryTaskViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DeliveryTaskViewModel_Factory_Impl(delegateFactory));
  }
}
