/*
 * Builds LegacyNotesSignatureViewModel from an order id and a notes GUID supplied per call, plus
 * three injected dependencies. create stores one provider per dependency; get(orderId, notesGuid)
 * asks each for a value and hands everything to newInstance, which calls the constructor. In the
 * constructor's argument order the two ids come first, ahead of the injected dependencies.
 */
package com.velteza.legacynotes.presentation.signature.vm;

import com.velteza.legacynotes.api.repository.SignatureRepository;
import com.velteza.legacynotes.data.usecase.route.ObserveLegacyNotesRouteUseCase;
import com.velteza.legacynotes.data.usecase.signature.CreateSignaturePictureUseCase;

import dagger.internal.Provider;

public final class LegacyNotesSignatureViewModel_Factory {
  /**
   * The fields keep providers rather than values, so dependencies are resolved anew on each get.
   */
  private final Provider<SignatureRepository> signatureRepositoryProvider;

  private final Provider<CreateSignaturePictureUseCase> createSignaturePictureUseCaseProvider;

  private final Provider<ObserveLegacyNotesRouteUseCase> observeRouteUseCaseProvider;

  private LegacyNotesSignatureViewModel_Factory(
      Provider<SignatureRepository> signatureRepositoryProvider,
      Provider<CreateSignaturePictureUseCase> createSignaturePictureUseCaseProvider,
      Provider<ObserveLegacyNotesRouteUseCase> observeRouteUseCaseProvider) {
    this.signatureRepositoryProvider = signatureRepositoryProvider;
    this.createSignaturePictureUseCaseProvider = createSignaturePictureUseCaseProvider;
    this.observeRouteUseCaseProvider = observeRouteUseCaseProvider;
  }

  public static LegacyNotesSignatureViewModel_Factory create(
      Provider<SignatureRepository> signatureRepositoryProvider,
      Provider<CreateSignaturePictureUseCase> createSignaturePictureUseCaseProvider,
      Provider<ObserveLegacyNotesRouteUseCase> observeRouteUseCaseProvider) {
    return new LegacyNotesSignatureViewModel_Factory(signatureRepositoryProvider, createSignaturePictureUseCaseProvider, observeRouteUseCaseProvider);
  }

  /**
   * Order matters: orderId and notesGuid lead, then the repository, the picture use case and the
   * route use case; get passes them in this sequence.
   */
  public static LegacyNotesSignatureViewModel newInstance(long orderId, String notesGuid,
      SignatureRepository signatureRepository,
      CreateSignaturePictureUseCase createSignaturePictureUseCase,
      ObserveLegacyNotesRouteUseCase observeLegacyNotesRouteUseCase) {
    return new LegacyNotesSignatureViewModel(orderId, notesGuid, signatureRepository, createSignaturePictureUseCase, observeLegacyNotesRouteUseCase);
  }

  /**
   * For orderId 7 and a GUID string, returns a fresh view model holding 7 and that string; nothing
   * is cached.
   */
  public LegacyNotesSignatureViewModel get(long orderId, String notesGuid) {
    return newInstance(orderId, notesGuid, signatureRepositoryProvider.get(), createSignaturePictureUseCaseProvider.get(), observeRouteUseCaseProvider.get());
  }
}
