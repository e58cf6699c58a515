package com.velteza.legacynotes.presentation.notes;

import com.velteza.legacynotes.api.LegacyNotesFeatureProvider;
import com.velteza.legacynotes.api.NoteActivityTypeProvider;
import com.velteza.legacynotes.data.usecase.location.LegacyNotesLocationUseCase;
import com.velteza.legacynotes.data.usecase.notes.EnqueueAllPendingLegacyNotesSyncUseCase;
import com.velteza.legacynotes.data.usecase.notes.LegacyNotesSendCoordinator;
import com.velteza.legacynotes.data.usecase.notes.ObserveLegacyNotesUseCase;
import com.velteza.legacynotes.data.usecase.notes.RemoveLegacyNoteUseCase;
import com.velteza.legacynotes.data.usecase.route.ObserveLegacyNotesRouteUseCase;

import gi.f_2;

import delivery.model.g_2;

/**
 * Keeps one provider per dependency and resolves them only when a view model is requested. stopId
 * and workflow come from the caller, not from injection.
 */
public final class LegacyNotesViewModel_Factory {
  private final f_2<ObserveLegacyNotesUseCase> observeLegacyNotesUseCaseProvider;

  private final f_2<RemoveLegacyNoteUseCase> removeLegacyNoteUseCaseProvider;

  private final f_2<LegacyNotesSendCoordinator> sendCoordinatorProvider;

  private final f_2<EnqueueAllPendingLegacyNotesSyncUseCase> enqueueAllPendingNotesSyncUseCaseProvider;

  private final f_2<NoteActivityTypeProvider> activityTypeProvider;

  private final f_2<LegacyNotesFeatureProvider> featureProvider;

  private final f_2<ObserveLegacyNotesRouteUseCase> observeRouteUseCaseProvider;

  private final f_2<LegacyNotesLocationUseCase> locationUseCaseProvider;

  private LegacyNotesViewModel_Factory(
      f_2<ObserveLegacyNotesUseCase> observeLegacyNotesUseCaseProvider,
      f_2<RemoveLegacyNoteUseCase> removeLegacyNoteUseCaseProvider,
      f_2<LegacyNotesSendCoordinator> sendCoordinatorProvider,
      f_2<EnqueueAllPendingLegacyNotesSyncUseCase> enqueueAllPendingNotesSyncUseCaseProvider,
      f_2<NoteActivityTypeProvider> activityTypeProvider,
      f_2<LegacyNotesFeatureProvider> featureProvider,
      f_2<ObserveLegacyNotesRouteUseCase> observeRouteUseCaseProvider,
      f_2<LegacyNotesLocationUseCase> locationUseCaseProvider) {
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
   * Every provider is queried again on each call, and workflow is passed on exactly as given.
   */
  public LegacyNotesViewModel get(long stopId, g_2 workflow) {
    return newInstance(observeLegacyNotesUseCaseProvider.get(), removeLegacyNoteUseCaseProvider.get(), sendCoordinatorProvider.get(), enqueueAllPendingNotesSyncUseCaseProvider.get(), activityTypeProvider.get(), featureProvider.get(), observeRouteUseCaseProvider.get(), locationUseCaseProvider.get(), stopId, workflow);
  }

  /**
   * The constructor is private, so this is the only way to get a factory, and each call builds a
   * new one.
   */
  public static LegacyNotesViewModel_Factory create(
      f_2<ObserveLegacyNotesUseCase> observeLegacyNotesUseCaseProvider,
      f_2<RemoveLegacyNoteUseCase> removeLegacyNoteUseCaseProvider,
      f_2<LegacyNotesSendCoordinator> sendCoordinatorProvider,
      f_2<EnqueueAllPendingLegacyNotesSyncUseCase> enqueueAllPendingNotesSyncUseCaseProvider,
      f_2<NoteActivityTypeProvider> activityTypeProvider,
      f_2<LegacyNotesFeatureProvider> featureProvider,
      f_2<ObserveLegacyNotesRouteUseCase> observeRouteUseCaseProvider,
      f_2<LegacyNotesLocationUseCase> locationUseCaseProvider) {
    return new LegacyNotesViewModel_Factory(observeLegacyNotesUseCaseProvider, removeLegacyNoteUseCaseProvider, sendCoordinatorProvider, enqueueAllPendingNotesSyncUseCaseProvider, activityTypeProvider, featureProvider, observeRouteUseCaseProvider, locationUseCaseProvider);
  }

  /**
   * Takes dependencies that are already resolved. stopId and workflow are positional, so keep
   * their order in step with the view model constructor.
   */
  public static LegacyNotesViewModel newInstance(ObserveLegacyNotesUseCase observeLegacyNotesUseCase,
      RemoveLegacyNoteUseCase removeLegacyNoteUseCase,
      LegacyNotesSendCoordinator sendCoordinator,
      EnqueueAllPendingLegacyNotesSyncUseCase enqueueAllPendingNotesSyncUseCase,
      NoteActivityTypeProvider activityTypeProvider, LegacyNotesFeatureProvider featureProvider,
      ObserveLegacyNotesRouteUseCase observeRouteUseCase,
      LegacyNotesLocationUseCase locationUseCase, long stopId, g_2 workflow) {
    return new LegacyNotesViewModel(observeLegacyNotesUseCase, removeLegacyNoteUseCase, sendCoordinator, enqueueAllPendingNotesSyncUseCase, activityTypeProvider, featureProvider, observeRouteUseCase, locationUseCase, stopId, workflow);
  }
}
