package com.velteza.deliverytask.presentation.signature.vm;

import gi.c_2;
import gi.f_2;

import nj.a_2;

import delivery.model.DestinationWorkflow;

/**
 * Adapts the caller-facing Factory interface onto the delegate, which supplies every other
 * dependency.
 */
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
   * Both this and create wrap a fresh adapter around the same delegate each time they are called.
   */
  public static f_2<DeliveryTaskSignatureViewModel.Factory> createFactoryProvider(
      DeliveryTaskSignatureViewModel_Factory delegateFactory) {
    return c_2.a(new DeliveryTaskSignatureViewModel_Factory_Impl(delegateFactory));
  }

  public static a_2<DeliveryTaskSignatureViewModel.Factory> create(
      DeliveryTaskSignatureViewModel_Factory delegateFactory) {
    return c_2.a(new DeliveryTaskSignatureViewModel_Factory_Impl(delegateFactory));
  }
}
