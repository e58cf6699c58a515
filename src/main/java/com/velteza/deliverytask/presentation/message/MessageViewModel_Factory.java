/*
 * Builds MessageViewModel objects from four injected providers (saved state, note adding,
 * location, route observing) plus two call-time values, a destination id and a
 * DestinationWorkflow. create stores the providers. get pulls one value from each provider in
 * constructor order and forwards everything to newInstance, which calls the constructor directly.
 * Nothing is resolved until get runs.
 */
package com.velteza.deliverytask.presentation.message;

import androidx.lifecycle.SavedStateHandle;

import com.velteza.deliverytask.api.utils.location.LocationUseCase;
import com.velteza.deliverytask.api.utils.route.ObserveRouteUseCase;
import com.velteza.deliverytask.data.usecase.notes.AddNotesUseCase;

import dagger.internal.Provider;

import delivery.model.DestinationWorkflow;

public final class MessageViewModel_Factory {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AddNotesUseCase> addNoteUseCaseProvider;

  private final Provider<LocationUseCase> locationUseCaseProvider;

  private final Provider<ObserveRouteUseCase> observeRouteUseCaseProvider;

  /**
   * Private, so instances come only from create. It stores the providers without querying them.
   */
  private MessageViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AddNotesUseCase> addNoteUseCaseProvider,
      Provider<LocationUseCase> locationUseCaseProvider,
      Provider<ObserveRouteUseCase> observeRouteUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.addNoteUseCaseProvider = addNoteUseCaseProvider;
    this.locationUseCaseProvider = locationUseCaseProvider;
    this.observeRouteUseCaseProvider = observeRouteUseCaseProvider;
  }

  public static MessageViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AddNotesUseCase> addNoteUseCaseProvider,
      Provider<LocationUseCase> locationUseCaseProvider,
      Provider<ObserveRouteUseCase> observeRouteUseCaseProvider) {
    return new MessageViewModel_Factory(savedStateHandleProvider, addNoteUseCaseProvider, locationUseCaseProvider, observeRouteUseCaseProvider);
  }

  /**
   * The order must mirror the MessageViewModel constructor: the four injected values first, then
   * destinationId and destinationWorkflow.
   */
  public static MessageViewModel newInstance(SavedStateHandle savedStateHandle,
      AddNotesUseCase addNoteUseCase, LocationUseCase locationUseCase,
      ObserveRouteUseCase observeRouteUseCase, long destinationId,
      DestinationWorkflow destinationWorkflow) {
    return new MessageViewModel(savedStateHandle, addNoteUseCase, locationUseCase, observeRouteUseCase, destinationId, destinationWorkflow);
  }

  /**
   * The two call-time arguments pass through unchanged; SavedStateHandle and the use cases are
   * fetched fresh from their providers on every call.
   */
  public MessageViewModel get(long destinationId, DestinationWorkflow destinationWorkflow) {
    return newInstance(savedStateHandleProvider.get(), addNoteUseCaseProvider.get(), locationUseCaseProvider.get(), observeRouteUseCaseProvider.get(), destinationId, destinationWorkflow);
  }
}
