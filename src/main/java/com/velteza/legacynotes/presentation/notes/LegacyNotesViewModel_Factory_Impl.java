/*
 * Implements LegacyNotesViewModel.Factory by forwarding create(stopId, workflow) unchanged to the
 * delegate's get. Each call therefore builds a new view model, with its dependencies resolved
 * during that call.
 */
package com.velteza.legacynotes.presentation.notes;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;


import delivery.model.DestinationWorkflow;

public final class LegacyNotesViewModel_Factory_Impl implements LegacyNotesViewModel.Factory {
  private final LegacyNotesViewModel_Factory delegateFactory;

  LegacyNotesViewModel_Factory_Impl(LegacyNotesViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LegacyNotesViewModel create(long stopId, DestinationWorkflow workflow) {
    return delegateFactory.get(stopId, workflow);
  }

  public static Provider<LegacyNotesViewModel.Factory> createFactoryProvider(
      LegacyNotesViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new LegacyNotesViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Same wrapping as createFactoryProvider, typed as javax.inject.Provider. Each call makes a new
   * adapter, and the returned provider always yields that one adapter.
   */
  public static javax.inject.Provider<LegacyNotesViewModel.Factory> create(
      LegacyNotesViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new LegacyNotesViewModel_Factory_Impl(delegateFactory));
  }
}
