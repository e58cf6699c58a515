/*
 * Adapts ExamineNotesViewModel_Factory to the ExamineNotesViewModel.Factory interface, so callers
 * pass only a destination id and a DestinationWorkflow. Each static method wraps one new adapter
 * in an InstanceFactory, so every lookup of that provider yields the same adapter, whose create
 * simply forwards to the delegate's get.
 */
package com.velteza.deliverytask.presentation.notelist;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;


import delivery.model.DestinationWorkflow;

public final class ExamineNotesViewModel_Factory_Impl implements ExamineNotesViewModel.Factory {
  private final ExamineNotesViewModel_Factory delegateFactory;

  ExamineNotesViewModel_Factory_Impl(ExamineNotesViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ExamineNotesViewModel create(long destinationId, DestinationWorkflow destinationWorkflow) {
    return delegateFactory.get(destinationId, destinationWorkflow);
  }

  public static javax.inject.Provider<ExamineNotesViewModel.Factory> create(
      ExamineNotesViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ExamineNotesViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Same as create above; only the returned provider type differs, Dagger's internal Provider
   * instead of javax.inject.Provider.
   */
  public static Provider<ExamineNotesViewModel.Factory> createFactoryProvider(
      ExamineNotesViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ExamineNotesViewModel_Factory_Impl(delegateFactory));
  }
}
