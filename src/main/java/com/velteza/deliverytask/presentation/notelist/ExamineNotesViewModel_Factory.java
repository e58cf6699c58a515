/*
 * Builds ExamineNotesViewModel objects from eight injected providers plus two call-time values, a
 * destination id and a DestinationWorkflow. The injected values are saved state, four note use
 * cases (check, remove, add, update), a feature provider, route observing and location. The static
 * create stores all eight providers. get queries each one once, in constructor order, and passes
 * the results with the two call-time values to newInstance, which calls the view-model constructor
 * directly. Because lookups happen per get call, each view model receives whatever its providers
 * return at that moment, and the providers' scoping decides any sharing.
 */
package com.velteza.deliverytask.presentation.notelist;

import androidx.lifecycle.SavedStateHandle;

import com.velteza.deliverytask.api.DeliveryTaskFeatureProvider;
import com.velteza.deliverytask.api.utils.location.LocationUseCase;
import com.velteza.deliverytask.api.utils.route.ObserveRouteUseCase;
import com.velteza.deliverytask.data.usecase.notes.AddNotesUseCase;
import com.velteza.deliverytask.data.usecase.notes.CheckNotesUseCase;
import com.velteza.deliverytask.data.usecase.notes.RemoveNoteUseCase;
import com.velteza.deliverytask.data.usecase.notes.UpdateNoteUseCase;

import dagger.internal.Provider;

import delivery.model.DestinationWorkflow;

public final class ExamineNotesViewModel_Factory {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<CheckNotesUseCase> checkNotesUseCaseProvider;

  private final Provider<RemoveNoteUseCase> removeNoteUseCaseProvider;

  private final Provider<AddNotesUseCase> addNoteUseCaseProvider;

  private final Provider<UpdateNoteUseCase> updateNoteUseCaseProvider;

  /**
   * Unlike its neighbours, this supplies a DeliveryTaskFeatureProvider rather than a use case; it
   * is passed sixth to the constructor.
   */
  private final Provider<DeliveryTaskFeatureProvider> featureProvider;

  private final Provider<ObserveRouteUseCase> observeRouteUseCaseProvider;

  private final Provider<LocationUseCase> locationUseCaseProvider;

  /**
   * Private, so instances come only from create. It stores the providers without querying them, so
   * no dependency is resolved yet.
   */
  private ExamineNotesViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CheckNotesUseCase> checkNotesUseCaseProvider,
      Provider<RemoveNoteUseCase> removeNoteUseCaseProvider,
      Provider<AddNotesUseCase> addNoteUseCaseProvider,
      Provider<UpdateNoteUseCase> updateNoteUseCaseProvider,
      Provider<DeliveryTaskFeatureProvider> featureProvider,
      Provider<ObserveRouteUseCase> observeRouteUseCaseProvider,
      Provider<LocationUseCase> locationUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.checkNotesUseCaseProvider = checkNotesUseCaseProvider;
    this.removeNoteUseCaseProvider = removeNoteUseCaseProvider;
    this.addNoteUseCaseProvider = addNoteUseCaseProvider;
    this.updateNoteUseCaseProvider = updateNoteUseCaseProvider;
    this.featureProvider = featureProvider;
    this.observeRouteUseCaseProvider = observeRouteUseCaseProvider;
    this.locationUseCaseProvider = locationUseCaseProvider;
  }

  public static ExamineNotesViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CheckNotesUseCase> checkNotesUseCaseProvider,
      Provider<RemoveNoteUseCase> removeNoteUseCaseProvider,
      Provider<AddNotesUseCase> addNoteUseCaseProvider,
      Provider<UpdateNoteUseCase> updateNoteUseCaseProvider,
      Provider<DeliveryTaskFeatureProvider> featureProvider,
      Provider<ObserveRouteUseCase> observeRouteUseCaseProvider,
      Provider<LocationUseCase> locationUseCaseProvider) {
    return new ExamineNotesViewModel_Factory(savedStateHandleProvider, checkNotesUseCaseProvider, removeNoteUseCaseProvider, addNoteUseCaseProvider, updateNoteUseCaseProvider, featureProvider, observeRouteUseCaseProvider, locationUseCaseProvider);
  }

  /**
   * The parameter order is fixed by the ExamineNotesViewModel constructor: the eight injected
   * values, then destinationId and destinationWorkflow. Note that observeRouteUseCase precedes
   * locationUseCase here, the reverse of the order in the message factory, so reordering by
   * analogy would mismatch types.
   */
  public static ExamineNotesViewModel newInstance(SavedStateHandle savedStateHandle,
      CheckNotesUseCase checkNotesUseCase, RemoveNoteUseCase removeNoteUseCase,
      AddNotesUseCase addNoteUseCase, UpdateNoteUseCase updateNoteUseCase,
      DeliveryTaskFeatureProvider featureProvider, ObserveRouteUseCase observeRouteUseCase,
      LocationUseCase locationUseCase, long destinationId,
      DestinationWorkflow destinationWorkflow) {
    return new ExamineNotesViewModel(savedStateHandle, checkNotesUseCase, removeNoteUseCase, addNoteUseCase, updateNoteUseCase, featureProvider, observeRouteUseCase, locationUseCase, destinationId, destinationWorkflow);
  }

  /**
   * The caller supplies only the two runtime values. For example, get(7, workflow) builds a view
   * model for destination 7 with that workflow and freshly fetched versions of the eight
   * dependencies.
   */
  public ExamineNotesViewModel get(long destinationId, DestinationWorkflow destinationWorkflow) {
    return newInstance(savedStateHandleProvider.get(), checkNotesUseCaseProvider.get(), removeNoteUseCaseProvider.get(), addNoteUseCaseProvider.get(), updateNoteUseCaseProvider.get(), featureProvider.get(), observeRouteUseCaseProvider.get(), locationUseCaseProvider.get(), destinationId, destinationWorkflow);
  }
}
