package com.velteza.deliverytask.presentation.signature.vm;

import androidx.lifecycle.SavedStateHandle;

import com.velteza.deliverytask.api.utils.location.LocationUseCase;
import com.velteza.deliverytask.api.utils.route.ObserveRouteUseCase;
import com.velteza.deliverytask.data.usecase.notes.AddNotesUseCase;
import com.velteza.deliverytask.data.usecase.notes.CheckNotesUseCase;
import com.velteza.deliverytask.data.usecase.notes.RemoveNoteUseCase;
import com.velteza.legacynotes.api.repository.SignatureRepository;
import com.velteza.legacynotes.data.usecase.signature.CreateSignaturePictureUseCase;

import gi.f_2;

import delivery.model.DestinationWorkflow;

/**
 * Builds DeliveryTaskSignatureViewModel instances by pairing the caller's taskId and workflow with
 * dependencies drawn from the stored holders. The holders are fixed at construction and never
 * replaced.
 */
public final class DeliveryTaskSignatureViewModel_Factory {
  private final f_2<SavedStateHandle> savedStateHandleProvider;

  private final f_2<SignatureRepository> signatureRepositoryProvider;

  private final f_2<CreateSignaturePictureUseCase> createSignaturePictureUseCaseProvider;

  private final f_2<AddNotesUseCase> addNoteUseCaseProvider;

  private final f_2<RemoveNoteUseCase> removeNoteUseCaseProvider;

  private final f_2<CheckNotesUseCase> checkNotesUseCaseProvider;

  private final f_2<LocationUseCase> locationUseCaseProvider;

  private final f_2<ObserveRouteUseCase> observeRouteUseCaseProvider;

  /**
   * Private so that create is the only way in. Every holder is stored as given, with no null
   * check.
   */
  private DeliveryTaskSignatureViewModel_Factory(
      f_2<SavedStateHandle> savedStateHandleProvider,
      f_2<SignatureRepository> signatureRepositoryProvider,
      f_2<CreateSignaturePictureUseCase> createSignaturePictureUseCaseProvider,
      f_2<AddNotesUseCase> addNoteUseCaseProvider,
      f_2<RemoveNoteUseCase> removeNoteUseCaseProvider,
      f_2<CheckNotesUseCase> checkNotesUseCaseProvider,
      f_2<LocationUseCase> locationUseCaseProvider,
      f_2<ObserveRouteUseCase> observeRouteUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.signatureRepositoryProvider = signatureRepositoryProvider;
    this.createSignaturePictureUseCaseProvider = createSignaturePictureUseCaseProvider;
    this.addNoteUseCaseProvider = addNoteUseCaseProvider;
    this.removeNoteUseCaseProvider = removeNoteUseCaseProvider;
    this.checkNotesUseCaseProvider = checkNotesUseCaseProvider;
    this.locationUseCaseProvider = locationUseCaseProvider;
    this.observeRouteUseCaseProvider = observeRouteUseCaseProvider;
  }

  /**
   * Calls get() on every holder once per call and returns a new view model; nothing is cached
   * here. Argument order is fixed: savedStateHandle first, then taskId and workflow, then the
   * remaining dependencies, matching the view model constructor.
   */
  public DeliveryTaskSignatureViewModel get(long taskId, DestinationWorkflow workflow) {
    return newInstance(savedStateHandleProvider.get(), taskId, workflow, signatureRepositoryProvider.get(), createSignaturePictureUseCaseProvider.get(), addNoteUseCaseProvider.get(), removeNoteUseCaseProvider.get(), checkNotesUseCaseProvider.get(), locationUseCaseProvider.get(), observeRouteUseCaseProvider.get());
  }

  /**
   * Static entry point. The holders are passed through unchanged and in the same order the private
   * constructor declares them.
   */
  public static DeliveryTaskSignatureViewModel_Factory create(
      f_2<SavedStateHandle> savedStateHandleProvider,
      f_2<SignatureRepository> signatureRepositoryProvider,
      f_2<CreateSignaturePictureUseCase> createSignaturePictureUseCaseProvider,
      f_2<AddNotesUseCase> addNoteUseCaseProvider,
      f_2<RemoveNoteUseCase> removeNoteUseCaseProvider,
      f_2<CheckNotesUseCase> checkNotesUseCaseProvider,
      f_2<LocationUseCase> locationUseCaseProvider,
      f_2<ObserveRouteUseCase> observeRouteUseCaseProvider) {
    return new DeliveryTaskSignatureViewModel_Factory(savedStateHandleProvider, signatureRepositoryProvider, createSignaturePictureUseCaseProvider, addNoteUseCaseProvider, removeNoteUseCaseProvider, checkNotesUseCaseProvider, locationUseCaseProvider, observeRouteUseCaseProvider);
  }

  /**
   * Builds the view model directly from ready dependencies, for callers that already hold them. No
   * holder is consulted, and nothing is checked before construction.
   */
  public static DeliveryTaskSignatureViewModel newInstance(SavedStateHandle savedStateHandle,
      long taskId, DestinationWorkflow workflow, SignatureRepository signatureRepository,
      CreateSignaturePictureUseCase createSignaturePictureUseCase, AddNotesUseCase addNoteUseCase,
      RemoveNoteUseCase removeNoteUseCase, CheckNotesUseCase checkNotesUseCase,
      LocationUseCase locationUseCase, ObserveRouteUseCase observeRouteUseCase) {
    return new DeliveryTaskSignatureViewModel(savedStateHandle, taskId, workflow, signatureRepository, createSignaturePictureUseCase, addNoteUseCase, removeNoteUseCase, checkNotesUseCase, locationUseCase, observeRouteUseCase);
  }
}
