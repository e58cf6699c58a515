/*
 * Adapts LegacyAddEditNoteViewModel.Factory to the delegate factory: create(noteId, routeId)
 * forwards straight to the delegate's get. The static methods wrap one new adapter in an
 * InstanceFactory, whose provider always returns that same adapter.
 */
package com.velteza.legacynotes.presentation.addeditnote;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;


public final class LegacyAddEditNoteViewModel_Factory_Impl implements LegacyAddEditNoteViewModel.Factory {
  private final LegacyAddEditNoteViewModel_Factory delegateFactory;

  LegacyAddEditNoteViewModel_Factory_Impl(LegacyAddEditNoteViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LegacyAddEditNoteViewModel create(long noteId, long routeId) {
    return delegateFactory.get(noteId, routeId);
  }

  public static Provider<LegacyAddEditNoteViewModel.Factory> createFactoryProvider(
      LegacyAddEditNoteViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new LegacyAddEditNoteViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Same wrapping as createFactoryProvider, but typed as javax.inject.Provider for callers that
   * use that interface.
   */
  public static javax.inject.Provider<LegacyAddEditNoteViewModel.Factory> create(
      LegacyAddEditNoteViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new LegacyAddEditNoteViewModel_Factory_Impl(delegateFactory));
  }
}
