/*
 * Adapts LegacyNotePreviewViewModel_Factory to the view model's Factory interface, so callers that
 * hold a noteId can ask for a view model; each create call forwards to the delegate's get. The
 * static methods wrap a new adapter in an InstanceFactory, giving Dagger a provider that always
 * returns that one adapter.
 */
package com.velteza.legacynotes.presentation.preview;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;


@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LegacyNotePreviewViewModel_Factory_Impl implements LegacyNotePreviewViewModel.Factory {
  // The one delegate shared by every create call on this adapter.
  private final LegacyNotePreviewViewModel_Factory delegateFactory;

  LegacyNotePreviewViewModel_Factory_Impl(LegacyNotePreviewViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LegacyNotePreviewViewModel create(long noteId) {
    return delegateFactory.get(noteId);
  }

  // Builds the same wrapper through InstanceFactory.create as createFactoryProvider and differs only in declared
  // return type.
  public static javax.inject.Provider<LegacyNotePreviewViewModel.Factory> create(
      LegacyNotePreviewViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new LegacyNotePreviewViewModel_Factory_Impl(delegateFactory));
  }

  public static Provider<LegacyNotePreviewViewModel.Factory> createFactoryProvider(
      LegacyNotePreviewViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new LegacyNotePreviewViewModel_Factory_Impl(delegateFactory));
  }
}
