/*
 * Builds LegacyNotesViewModel objects from eight injected dependencies plus two per-call values, a
 * stop id and a DestinationWorkflow. create() stores the providers once. get(stopId, workflow)
 * resolves every provider at that moment and hands the results, in a fixed order, to newInstance,
 * which calls the view model constructor. Whether separate view models share a dependency object
 * depends on each provider's scope, not on this class.
 */
package com.velteza.legacynotes.presentation.notes;

import com.velteza.legacynotes.api.LegacyNotesFeatureProvider;
import com.velteza.legacynotes.api.NoteActivityTypeProvider;
import com.velteza.legacynotes.data.usecase.location.LegacyNotesLocationUseCase;
import com.velteza.legacynotes.data.usecase.notes.EnqueueAllPendingLegacyNotesSyncUseCase;
import com.velteza.legacynotes.data.usecase.notes.LegacyNotesSendCoordinator;
import com.velteza.legacynotes.data.usecase.notes.ObserveLegacyNotesUseCase;
import com.velteza.legacynotes.data.usecase.notes.RemoveLegacyNoteUseCase;
import com.velteza.legacynotes.data.usecase.route.ObserveLegacyNotesRouteUseCase;

import dagger.internal.Provider;

import delivery.model.DestinationWorkflow;

public final class LegacyNotesViewModel_Factory {
  /**
   * Providers are kept unresolved, so building the factory creates no dependency; each get call
   * resolves all eight together.
   */
  private final Provider<ObserveLegacyNotesUseCase> observeLegacyNotesUseCaseProvider;

  private final Provider<RemoveLegacyNoteUseCase> removeLegacyNoteUseCaseProvider;

  private final Provider<LegacyNotesSendCoordinator> sendCoordinatorProvider;

  private final Provider<EnqueueAllPendingLegacyNotesSyncUseCase> enqueueAllPendingNotesSyncUseCaseProvider;

  private final Provider<NoteActivityTypeProvider> activityTypeProvider;

  private final Provider<LegacyNotesFeatureProvider> featureProvider;

  private final Provider<ObserveLegacyNotesRouteUseCase> observeRouteUseCaseProvider;

  private final Provider<LegacyNotesLocationUseCase> locationUseCaseProvider;

  /**
   * Private so construction goes through create(). It stores the providers as given, without null
   * checks, so a null provider fails only when get() calls it.
   */
  private LegacyNotesViewModel_Factory(
      Provider<ObserveLegacyNotesUseCase> observeLegacyNotesUseCaseProvider,
      Provider<RemoveLegacyNoteUseCase> removeLegacyNoteUseCaseProvider,
      Provider<LegacyNotesSendCoordinator> sendCoordinatorProvider,
      Provider<EnqueueAllPendingLegacyNotesSyncUseCase> enqueueAllPendingNotesSyncUseCaseProvider,
      Provider<NoteActivityTypeProvider> activityTypeProvider,
      Provider<LegacyNotesFeatureProvider> featureProvider,
      Provider<ObserveLegacyNotesRouteUseCase> observeRouteUseCaseProvider,
      Provider<LegacyNotesLocationUseCase> locationUseCaseProvider) {
    this.observeLegacyNotesUseCaseProvider = observeLegacyNotesUseCaseProvider;
    this.removeLegacyNoteUseCaseProvider = removeLegacyNoteUseCaseProvider;
    this.sendCoordinatorProvider = sendCoordinatorProvider;
    this.enqueueAllPendingNotesSyncUseCaseProvider = enqueueAllPendingNotesSyncUseCaseProvider;
    this.activityTypeProvider = activityTypeProvider;
    this.featureProvider = featureProvider;
    this.observeRouteUseCaseProvider = observeRouteUseCaseProvider;
    this.locationUseCaseProvider = locationUseCaseProvider;
  }

  /**
   * Resolves the eight providers in field order and appends the two call values. workflow is
   * passed through as is, so a null workflow reaches the view model without any check here.
   */
  public LegacyNotesViewModel get(long stopId, DestinationWorkflow workflow) {
    return newInstance(observeLegacyNotesUseCaseProvider.get(), removeLegacyNoteUseCaseProvider.get(), sendCoordinatorProvider.get(), enqueueAllPendingNotesSyncUseCaseProvider.get(), activityTypeProvider.get(), featureProvider.get(), observeRouteUseCaseProvider.get(), locationUseCaseProvider.get(), stopId, workflow);
  }

  /**
   * Static entry point that wraps the given providers in a new factory. Its parameter order
   * matches the constructor, so a new dependency has to be added to the fields, the constructor,
   * this method, get and newInstance together.
   */
  public static LegacyNotesViewModel_Factory create(
      Provider<ObserveLegacyNotesUseCase> observeLegacyNotesUseCaseProvider,
      Provider<RemoveLegacyNoteUseCase> removeLegacyNoteUseCaseProvider,
      Provider<LegacyNotesSendCoordinator> sendCoordinatorProvider,
      Provider<EnqueueAllPendingLegacyNotesSyncUseCase> enqueueAllPendingNotesSyncUseCaseProvider,
      Provider<NoteActivityTypeProvider> activityTypeProvider,
      Provider<LegacyNotesFeatureProvider> featureProvider,
      Provider<ObserveLegacyNotesRouteUseCase> observeRouteUseCaseProvider,
      Provider<LegacyNotesLocationUseCase> locationUseCaseProvider) {
    return new LegacyNotesViewModel_Factory(observeLegacyNotesUseCaseProvider, removeLegacyNoteUseCaseProvider, sendCoordinatorProvider, enqueueAllPendingNotesSyncUseCaseProvider, activityTypeProvider, featureProvider, observeRouteUseCaseProvider, locationUseCaseProvider);
  }

  /**
   * Builds the view model from already resolved objects, skipping providers entirely. Parameters
   * follow the LegacyNotesViewModel constructor order, with stopId and workflow last.
   */
  public static LegacyNotesViewModel newInstance(ObserveLegacyNotesUseCase observeLegacyNotesUseCase,
      RemoveLegacyNoteUseCase removeLegacyNoteUseCase,
      LegacyNotesSendCoordinator sendCoordinator,
      EnqueueAllPendingLegacyNotesSyncUseCase enqueueAllPendingNotesSyncUseCase,
      NoteActivityTypeProvider activityTypeProvider, LegacyNotesFeatureProvider featureProvider,
      ObserveLegacyNotesRouteUseCase observeRouteUseCase,
      LegacyNotesLocationUseCase locationUseCase, long stopId, DestinationWorkflow workflow) {
    // Arguments go to the constructor unchanged, so any stopId value, including zero or a negative
    // number, is accepted here.
    return new LegacyNotesViewModel(observeLegacyNotesUseCase, removeLegacyNoteUseCase, sendCoordinator, enqueueAllPendingNotesSyncUseCase, activityTypeProvider, featureProvider, observeRouteUseCase, locationUseCase, stopId, workflow);
  }
}
