/*
 * Builds DeliveryTaskSignatureViewModel objects by joining two values supplied per call, a task id
 * and a DestinationWorkflow, with eight dependencies read from injected providers. create stores
 * the providers in a new factory. get reads each provider once per call and passes the results,
 * with the caller's values, to newInstance, which runs the view model constructor. Because
 * providers are read inside get rather than when the factory is built, each view model gets
 * whatever the providers return at that moment.
 */
package com.velteza.deliverytask.presentation.signature.vm;

import androidx.lifecycle.SavedStateHandle;

import com.velteza.deliverytask.api.utils.location.LocationUseCase;
import com.velteza.deliverytask.api.utils.route.ObserveRouteUseCase;
import com.velteza.deliverytask.data.usecase.notes.AddNotesUseCase;
import com.velteza.deliverytask.data.usecase.notes.CheckNotesUseCase;
import com.velteza.deliverytask.data.usecase.notes.RemoveNoteUseCase;
import com.velteza.legacynotes.api.repository.SignatureRepository;
import com.velteza.legacynotes.data.usecase.signature.CreateSignaturePictureUseCase;

import dagger.internal.Provider;

import delivery.model.DestinationWorkflow;

public final class DeliveryTaskSignatureViewModel_Factory {
  /**
   * Each field holds a provider rather than a resolved value, so building the factory does not
   * create any dependency; resolution is deferred to get.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SignatureRepository> signatureRepositoryProvider;

  private final Provider<CreateSignaturePictureUseCase> createSignaturePictureUseCaseProvider;

  private final Provider<AddNotesUseCase> addNoteUseCaseProvider;

  private final Provider<RemoveNoteUseCase> removeNoteUseCaseProvider;

  private final Provider<CheckNotesUseCase> checkNotesUseCaseProvider;

  private final Provider<LocationUseCase> locationUseCaseProvider;

  private final Provider<ObserveRouteUseCase> observeRouteUseCaseProvider;

  /**
   * Private, so instances come only through create; the constructor just keeps the eight providers
   * for later calls to get.
   */
  private DeliveryTaskSignatureViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SignatureRepository> signatureRepositoryProvider,
      Provider<CreateSignaturePictureUseCase> createSignaturePictureUseCaseProvider,
      Provider<AddNotesUseCase> addNoteUseCaseProvider,
      Provider<RemoveNoteUseCase> removeNoteUseCaseProvider,
      Provider<CheckNotesUseCase> checkNotesUseCaseProvider,
      Provider<LocationUseCase> locationUseCaseProvider,
      Provider<ObserveRouteUseCase> observeRouteUseCaseProvider) {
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
   * taskId and workflow come from the caller and are not injected. For example, get(42L, workflow)
   * calls each of the eight providers once and builds a view model for task 42. Arguments are
   * passed by position, so they must keep the order of newInstance, with savedStateHandle first
   * and taskId and workflow right after it.
   */
  public DeliveryTaskSignatureViewModel get(long taskId, DestinationWorkflow workflow) {
    return newInstance(savedStateHandleProvider.get(), taskId, workflow, signatureRepositoryProvider.get(), createSignaturePictureUseCaseProvider.get(), addNoteUseCaseProvider.get(), removeNoteUseCaseProvider.get(), checkNotesUseCaseProvider.get(), locationUseCaseProvider.get(), observeRouteUseCaseProvider.get());
  }

  /**
   * Static entry point that wraps the given providers without calling any of them; nothing is
   * resolved until get runs.
   */
  public static DeliveryTaskSignatureViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SignatureRepository> signatureRepositoryProvider,
      Provider<CreateSignaturePictureUseCase> createSignaturePictureUseCaseProvider,
      Provider<AddNotesUseCase> addNoteUseCaseProvider,
      Provider<RemoveNoteUseCase> removeNoteUseCaseProvider,
      Provider<CheckNotesUseCase> checkNotesUseCaseProvider,
      Provider<LocationUseCase> locationUseCaseProvider,
      Provider<ObserveRouteUseCase> observeRouteUseCaseProvider) {
    return new DeliveryTaskSignatureViewModel_Factory(savedStateHandleProvider, signatureRepositoryProvider, createSignaturePictureUseCaseProvider, addNoteUseCaseProvider, removeNoteUseCaseProvider, checkNotesUseCaseProvider, locationUseCaseProvider, observeRouteUseCaseProvider);
  }

  /**
   * Builds the view model directly from ready-made objects, bypassing providers; its parameter
   * order mirrors the DeliveryTaskSignatureViewModel constructor exactly.
   */
  public static DeliveryTaskSignatureViewModel newInstance(SavedStateHandle savedStateHandle,
      long taskId, DestinationWorkflow workflow, SignatureRepository signatureRepository,
      CreateSignaturePictureUseCase createSignaturePictureUseCase, AddNotesUseCase addNoteUseCase,
      RemoveNoteUseCase removeNoteUseCase, CheckNotesUseCase checkNotesUseCase,
      LocationUseCase locationUseCase, ObserveRouteUseCase observeRouteUseCase) {
    return new DeliveryTaskSignatureViewModel(savedStateHandle, taskId, workflow, signatureRepository, createSignaturePictureUseCase, addNoteUseCase, removeNoteUseCase, checkNotesUseCase, locationUseCase, observeRouteUseCase);
  }
}
