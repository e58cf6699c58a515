/*
 * Adapts LegacyNotesSignatureViewModel_Factory to the view model's Factory interface:
 * create(orderId, notesGuid) forwards both values unchanged to the delegate's get. The static
 * methods wrap a new adapter in an InstanceFactory, so Dagger receives a provider that always
 * returns that single adapter.
 */
package com.velteza.legacynotes.presentation.signature.vm;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;


@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LegacyNotesSignatureViewModel_Factory_Impl implements LegacyNotesSignatureViewModel.Factory {
  // The one delegate is shared by all create calls, and each call still yields a new view model
  // from it.
  private final LegacyNotesSignatureViewModel_Factory delegateFactory;

  LegacyNotesSignatureViewModel_Factory_Impl(
      LegacyNotesSignatureViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LegacyNotesSignatureViewModel create(long orderId, String notesGuid) {
    return delegateFactory.get(orderId, notesGuid);
  }

  // Builds the same wrapper through InstanceFactory.create as createFactoryProvider and differs only in declared
  // return type.
  public static javax.inject.Provider<LegacyNotesSignatureViewModel.Factory> create(
      LegacyNotesSignatureViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new LegacyNotesSignatureViewModel_Factory_Impl(delegateFactory));
  }

  public static Provider<LegacyNotesSignatureViewModel.Factory> createFactoryProvider(
      LegacyNotesSignatureViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new LegacyNotesSignatureViewModel_Factory_Impl(delegateFactory));
  }
}
