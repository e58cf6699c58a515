package com.velteza.legacynotes.presentation.addeditnote;

import com.velteza.legacynotes.api.LegacyNotesFeatureProvider;
import com.velteza.legacynotes.api.NoteActivityTypeProvider;
import com.velteza.legacynotes.api.repository.SignatureRepository;
import com.velteza.legacynotes.data.usecase.location.LegacyNotesLocationUseCase;
import com.velteza.legacynotes.data.usecase.notes.AddLegacyNoteUseCase;
import com.velteza.legacynotes.data.usecase.notes.GetLegacyNoteUseCase;
import com.velteza.legacynotes.data.usecase.notes.GetNoteCustomTypesUseCase;
import com.velteza.legacynotes.data.usecase.notes.RemoveLegacyNoteUseCase;
import com.velteza.legacynotes.data.usecase.notes.UpdateLegacyNoteUseCase;
import com.velteza.legacynotes.data.usecase.route.ObserveLegacyNotesRouteUseCase;

import gi.f_2;

import uj.P_2;

/**
 * Keeps one provider per dependency and resolves none of them until a view model is requested.
 * noteId and routeId are not injected; the caller supplies them for each instance.
 */
public final class LegacyAddEditNoteViewModel_Factory {
  private final f_2<AddLegacyNoteUseCase> addLegacyNoteUseCaseProvider;

  private final f_2<UpdateLegacyNoteUseCase> updateLegacyNoteUseCaseProvider;

  private final f_2<GetLegacyNoteUseCase> getLegacyNoteUseCaseProvider;

  private final f_2<GetNoteCustomTypesUseCase> getCustomTypesUseCaseProvider;

  private final f_2<RemoveLegacyNoteUseCase> removeLegacyNoteUseCaseProvider;

  private final f_2<NoteActivityTypeProvider> activityTypeProvider;

  private final f_2<SignatureRepository> signatureRepositoryProvider;

  private final f_2<P_2> applicationScopeProvider;

  private final f_2<LegacyAddEditNoteDraftStore> draftStoreProvider;

  private final f_2<LegacyNotesFeatureProvider> featureProvider;

  private final f_2<ObserveLegacyNotesRouteUseCase> observeRouteUseCaseProvider;

  private final f_2<LegacyNotesLocationUseCase> locationUseCaseProvider;

  private LegacyAddEditNoteViewModel_Factory(
      f_2<AddLegacyNoteUseCase> addLegacyNoteUseCaseProvider,
      f_2<UpdateLegacyNoteUseCase> updateLegacyNoteUseCaseProvider,
      f_2<GetLegacyNoteUseCase> getLegacyNoteUseCaseProvider,
      f_2<GetNoteCustomTypesUseCase> getCustomTypesUseCaseProvider,
      f_2<RemoveLegacyNoteUseCase> removeLegacyNoteUseCaseProvider,
      f_2<NoteActivityTypeProvider> activityTypeProvider,
      f_2<SignatureRepository> signatureRepositoryProvider,
      f_2<P_2> applicationScopeProvider,
      f_2<LegacyAddEditNoteDraftStore> draftStoreProvider,
      f_2<LegacyNotesFeatureProvider> featureProvider,
      f_2<ObserveLegacyNotesRouteUseCase> observeRouteUseCaseProvider,
      f_2<LegacyNotesLocationUseCase> locationUseCaseProvider) {
    this.addLegacyNoteUseCaseProvider = addLegacyNoteUseCaseProvider;
    this.updateLegacyNoteUseCaseProvider = updateLegacyNoteUseCaseProvider;
    this.getLegacyNoteUseCaseProvider = getLegacyNoteUseCaseProvider;
    this.getCustomTypesUseCaseProvider = getCustomTypesUseCaseProvider;
    this.removeLegacyNoteUseCaseProvider = removeLegacyNoteUseCaseProvider;
    this.activityTypeProvider = activityTypeProvider;
    this.signatureRepositoryProvider = signatureRepositoryProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.draftStoreProvider = draftStoreProvider;
    this.featureProvider = featureProvider;
    this.observeRouteUseCaseProvider = observeRouteUseCaseProvider;
    this.locationUseCaseProvider = locationUseCaseProvider;
  }

  /**
   * Every provider is queried again on each call, so two view models built here share a dependency
   * only if its provider hands back the same object.
   */
  public LegacyAddEditNoteViewModel get(long noteId, long routeId) {
    return newInstance(addLegacyNoteUseCaseProvider.get(), updateLegacyNoteUseCaseProvider.get(), getLegacyNoteUseCaseProvider.get(), getCustomTypesUseCaseProvider.get(), removeLegacyNoteUseCaseProvider.get(), activityTypeProvider.get(), signatureRepositoryProvider.get(), applicationScopeProvider.get(), draftStoreProvider.get(), featureProvider.get(), observeRouteUseCaseProvider.get(), locationUseCaseProvider.get(), noteId, routeId);
  }

  /**
   * The constructor is private, so this is the only way to get a factory. Each call builds a new
   * one, unlike the single shared draft-store factory.
   */
  public static LegacyAddEditNoteViewModel_Factory create(
      f_2<AddLegacyNoteUseCase> addLegacyNoteUseCaseProvider,
      f_2<UpdateLegacyNoteUseCase> updateLegacyNoteUseCaseProvider,
      f_2<GetLegacyNoteUseCase> getLegacyNoteUseCaseProvider,
      f_2<GetNoteCustomTypesUseCase> getCustomTypesUseCaseProvider,
      f_2<RemoveLegacyNoteUseCase> removeLegacyNoteUseCaseProvider,
      f_2<NoteActivityTypeProvider> activityTypeProvider,
      f_2<SignatureRepository> signatureRepositoryProvider,
      f_2<P_2> applicationScopeProvider,
      f_2<LegacyAddEditNoteDraftStore> draftStoreProvider,
      f_2<LegacyNotesFeatureProvider> featureProvider,
      f_2<ObserveLegacyNotesRouteUseCase> observeRouteUseCaseProvider,
      f_2<LegacyNotesLocationUseCase> locationUseCaseProvider) {
    return new LegacyAddEditNoteViewModel_Factory(addLegacyNoteUseCaseProvider, updateLegacyNoteUseCaseProvider, getLegacyNoteUseCaseProvider, getCustomTypesUseCaseProvider, removeLegacyNoteUseCaseProvider, activityTypeProvider, signatureRepositoryProvider, applicationScopeProvider, draftStoreProvider, featureProvider, observeRouteUseCaseProvider, locationUseCaseProvider);
  }

  /**
   * Takes dependencies that are already resolved. noteId and routeId are both long and passed by
   * position, so swapping them still compiles but targets the wrong note or route.
   */
  public static LegacyAddEditNoteViewModel newInstance(AddLegacyNoteUseCase addLegacyNoteUseCase,
      UpdateLegacyNoteUseCase updateLegacyNoteUseCase,
      GetLegacyNoteUseCase getLegacyNoteUseCase, GetNoteCustomTypesUseCase getCustomTypesUseCase,
      RemoveLegacyNoteUseCase removeLegacyNoteUseCase, NoteActivityTypeProvider activityTypeProvider,
      SignatureRepository signatureRepository, P_2 applicationScope,
      LegacyAddEditNoteDraftStore draftStore, LegacyNotesFeatureProvider featureProvider,
      ObserveLegacyNotesRouteUseCase observeRouteUseCase,
      LegacyNotesLocationUseCase locationUseCase, long noteId, long routeId) {
    return new LegacyAddEditNoteViewModel(addLegacyNoteUseCase, updateLegacyNoteUseCase, getLegacyNoteUseCase, getCustomTypesUseCase, removeLegacyNoteUseCase, activityTypeProvider, signatureRepository, applicationScope, draftStore, featureProvider, observeRouteUseCase, locationUseCase, noteId, routeId);
  }
}
