/*
 * Adapts the factory above to the DeliveryTaskSignatureViewModel.Factory interface: create(taskId,
 * workflow) forwards both values unchanged to delegateFactory.get, which resolves the injected
 * dependencies. The static methods wrap a new adapter in an InstanceFactory so it can be handed
 * out as a provider.
 */
package com.velteza.deliverytask.presentation.signature.vm;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;


import delivery.model.DestinationWorkflow;

public final class DeliveryTaskSignatureViewModel_Factory_Impl implements DeliveryTaskSignatureViewModel.Factory {
  private final DeliveryTaskSignatureViewModel_Factory delegateFactory;

  DeliveryTaskSignatureViewModel_Factory_Impl(
      DeliveryTaskSignatureViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DeliveryTaskSignatureViewModel create(long taskId, DestinationWorkflow workflow) {
    return delegateFactory.get(taskId, workflow);
  }

  /**
   * Returns the adapter as a dagger.internal.Provider; create below builds the same wrapper typed
   * as javax.inject.Provider, so callers expecting either provider type can use it.
   */
  public static Provider<DeliveryTaskSignatureViewModel.Factory> createFactoryProvider(
      DeliveryTaskSignatureViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DeliveryTaskSignatureViewModel_Factory_Impl(delegateFactory));
  }

  public static javax.inject.Provider<DeliveryTaskSignatureViewModel.Factory> create(
      DeliveryTaskSignatureViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DeliveryTaskSignatureViewModel_Factory_Impl(delegateFactory));
  }
}
