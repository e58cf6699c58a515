package com.velteza.legacynotes.presentation.signature.vm;

import gi.c_2;
import gi.f_2;

import nj.a_2;

/**
 * Adapts LegacyNotesSignatureViewModel.Factory to the delegate, forwarding orderId and notesGuid
 * unchanged and in the same order.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LegacyNotesSignatureViewModel_Factory_Impl implements LegacyNotesSignatureViewModel.Factory {
  private final LegacyNotesSignatureViewModel_Factory delegateFactory;

  LegacyNotesSignatureViewModel_Factory_Impl(
      LegacyNotesSignatureViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LegacyNotesSignatureViewModel create(long orderId, String notesGuid) {
    return delegateFactory.get(orderId, notesGuid);
  }

  // Builds the same wrapper through c_2.a as createFactoryProvider and differs only in declared
  // return type.
  public static a_2<LegacyNotesSignatureViewModel.Factory> create(
      LegacyNotesSignatureViewModel_Factory delegateFactory) {
    return c_2.a(new LegacyNotesSignatureViewModel_Factory_Impl(delegateFactory));
  }

  public static f_2<LegacyNotesSignatureViewModel.Factory> createFactoryProvider(
      LegacyNotesSignatureViewModel_Factory delegateFactory) {
    return c_2.a(new LegacyNotesSignatureViewModel_Factory_Impl(delegateFactory));
  }
}
