/*
 * Adapts MessageViewModel_Factory to the MessageViewModel.Factory interface, so a caller needs
 * only a destination id and a DestinationWorkflow to get a view model. Each static method wraps a
 * single adapter in an InstanceFactory, so repeated lookups of that provider return the same
 * adapter.
 */
package com.velteza.deliverytask.presentation.message;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;


import delivery.model.DestinationWorkflow;

public final class MessageViewModel_Factory_Impl implements MessageViewModel.Factory {
  private final MessageViewModel_Factory delegateFactory;

  MessageViewModel_Factory_Impl(MessageViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MessageViewModel create(long destinationId, DestinationWorkflow destinationWorkflow) {
    return delegateFactory.get(destinationId, destinationWorkflow);
  }

  public static javax.inject.Provider<MessageViewModel.Factory> create(
      MessageViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MessageViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Same as create above; only the returned provider type differs, Dagger's internal Provider
   * instead of javax.inject.Provider.
   */
  public static Provider<MessageViewModel.Factory> createFactoryProvider(
      MessageViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MessageViewModel_Factory_Impl(delegateFactory));
  }
}
