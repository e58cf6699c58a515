package com.velteza.legacynotes.presentation.preview;

import gi.c_2;
import gi.f_2;

import nj.a_2;

/**
 * Adapts LegacyNotePreviewViewModel.Factory to the delegate, and create(noteId) forwards the id
 * unchanged.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LegacyNotePreviewViewModel_Factory_Impl implements LegacyNotePreviewViewModel.Factory {
  private final LegacyNotePreviewViewModel_Factory delegateFactory;

  LegacyNotePreviewViewModel_Factory_Impl(LegacyNotePreviewViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LegacyNotePreviewViewModel create(long noteId) {
    return delegateFactory.get(noteId);
  }

  // Builds the same wrapper through c_2.a as createFactoryProvider and differs only in declared
  // return type.
  public static a_2<LegacyNotePreviewViewModel.Factory> create(
      LegacyNotePreviewViewModel_Factory delegateFactory) {
    return c_2.a(new LegacyNotePreviewViewModel_Factory_Impl(delegateFactory));
  }

  public static f_2<LegacyNotePreviewViewModel.Factory> createFactoryProvider(
      LegacyNotePreviewViewModel_Factory delegateFactory) {
    return c_2.a(new LegacyNotePreviewViewModel_Factory_Impl(delegateFactory));
  }
}
