/*
 * Builds LegacyAddEditNoteViewModel objects by combining twelve injected dependencies with two
 * per-call values, a note id and a route id. The dependencies arrive as Provider objects, stored
 * once through create(). get(noteId, routeId) asks each provider for an instance only at that
 * moment and passes everything, in a fixed order, to newInstance, which calls the view model
 * constructor. Whether two view models receive the same dependency object depends on how each
 * provider's binding is scoped, not on this class.
 */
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

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class LegacyAddEditNoteViewModel_Factory {
  /**
   * Each field holds a provider rather than a ready object, so building the factory creates no
   * dependency; all of them are resolved together on each get call.
   */
  private final Provider<AddLegacyNoteUseCase> addLegacyNoteUseCaseProvider;

  private final Provider<UpdateLegacyNoteUseCase> updateLegacyNoteUseCaseProvider;

  private final Provider<GetLegacyNoteUseCase> getLegacyNoteUseCaseProvider;

  private final Provider<GetNoteCustomTypesUseCase> getCustomTypesUseCaseProvider;

  private final Provider<RemoveLegacyNoteUseCase> removeLegacyNoteUseCaseProvider;

  private final Provider<NoteActivityTypeProvider> activityTypeProvider;

  private final Provider<SignatureRepository> signatureRepositoryProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<LegacyAddEditNoteDraftStore> draftStoreProvider;

  private final Provider<LegacyNotesFeatureProvider> featureProvider;

  private final Provider<ObserveLegacyNotesRouteUseCase> observeRouteUseCaseProvider;

  private final Provider<LegacyNotesLocationUseCase> locationUseCaseProvider;

  /**
   * Private so instances come only through create(). It stores the twelve providers as given, with
   * no null checks, so a null provider fails only when get() calls it.
   */
  private LegacyAddEditNoteViewModel_Factory(
      Provider<AddLegacyNoteUseCase> addLegacyNoteUseCaseProvider,
      Provider<UpdateLegacyNoteUseCase> updateLegacyNoteUseCaseProvider,
      Provider<GetLegacyNoteUseCase> getLegacyNoteUseCaseProvider,
      Provider<GetNoteCustomTypesUseCase> getCustomTypesUseCaseProvider,
      Provider<RemoveLegacyNoteUseCase> removeLegacyNoteUseCaseProvider,
      Provider<NoteActivityTypeProvider> activityTypeProvider,
      Provider<SignatureRepository> signatureRepositoryProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<LegacyAddEditNoteDraftStore> draftStoreProvider,
      Provider<LegacyNotesFeatureProvider> featureProvider,
      Provider<ObserveLegacyNotesRouteUseCase> observeRouteUseCaseProvider,
      Provider<LegacyNotesLocationUseCase> locationUseCaseProvider) {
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
   * Resolves all twelve providers in field order and forwards them with the two ids. Both ids are
   * plain longs, so passing them in swapped order still compiles, and the view model receives each
   * value in the other's slot.
   */
  public LegacyAddEditNoteViewModel get(long noteId, long routeId) {
    return newInstance(addLegacyNoteUseCaseProvider.get(), updateLegacyNoteUseCaseProvider.get(), getLegacyNoteUseCaseProvider.get(), getCustomTypesUseCaseProvider.get(), removeLegacyNoteUseCaseProvider.get(), activityTypeProvider.get(), signatureRepositoryProvider.get(), applicationScopeProvider.get(), draftStoreProvider.get(), featureProvider.get(), observeRouteUseCaseProvider.get(), locationUseCaseProvider.get(), noteId, routeId);
  }

  /**
   * Static entry point that wraps the given providers in a new factory. Its parameter order
   * matches the constructor exactly, so adding a dependency means updating the fields, the
   * constructor, this signature, get and newInstance together.
   */
  public static LegacyAddEditNoteViewModel_Factory create(
      Provider<AddLegacyNoteUseCase> addLegacyNoteUseCaseProvider,
      Provider<UpdateLegacyNoteUseCase> updateLegacyNoteUseCaseProvider,
      Provider<GetLegacyNoteUseCase> getLegacyNoteUseCaseProvider,
      Provider<GetNoteCustomTypesUseCase> getCustomTypesUseCaseProvider,
      Provider<RemoveLegacyNoteUseCase> removeLegacyNoteUseCaseProvider,
      Provider<NoteActivityTypeProvider> activityTypeProvider,
      Provider<SignatureRepository> signatureRepositoryProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<LegacyAddEditNoteDraftStore> draftStoreProvider,
      Provider<LegacyNotesFeatureProvider> featureProvider,
      Provider<ObserveLegacyNotesRouteUseCase> observeRouteUseCaseProvider,
      Provider<LegacyNotesLocationUseCase> locationUseCaseProvider) {
    return new LegacyAddEditNoteViewModel_Factory(addLegacyNoteUseCaseProvider, updateLegacyNoteUseCaseProvider, getLegacyNoteUseCaseProvider, getCustomTypesUseCaseProvider, removeLegacyNoteUseCaseProvider, activityTypeProvider, signatureRepositoryProvider, applicationScopeProvider, draftStoreProvider, featureProvider, observeRouteUseCaseProvider, locationUseCaseProvider);
  }

  /**
   * Builds the view model directly from already resolved objects, skipping providers entirely.
   * Parameter order mirrors the LegacyAddEditNoteViewModel constructor, with the two ids last.
   */
  public static LegacyAddEditNoteViewModel newInstance(AddLegacyNoteUseCase addLegacyNoteUseCase,
      UpdateLegacyNoteUseCase updateLegacyNoteUseCase,
      GetLegacyNoteUseCase getLegacyNoteUseCase, GetNoteCustomTypesUseCase getCustomTypesUseCase,
      RemoveLegacyNoteUseCase removeLegacyNoteUseCase, NoteActivityTypeProvider activityTypeProvider,
      SignatureRepository signatureRepository, CoroutineScope applicationScope,
      LegacyAddEditNoteDraftStore draftStore, LegacyNotesFeatureProvider featureProvider,
      ObserveLegacyNotesRouteUseCase observeRouteUseCase,
      LegacyNotesLocationUseCase locationUseCase, long noteId, long routeId) {
    // The constructor receives exactly these arguments; nothing is checked or defaulted here, so a
    // zero or negative id reaches the view model unchanged.
    return new LegacyAddEditNoteViewModel(addLegacyNoteUseCase, updateLegacyNoteUseCase, getLegacyNoteUseCase, getCustomTypesUseCase, removeLegacyNoteUseCase, activityTypeProvider, signatureRepository, applicationScope, draftStore, featureProvider, observeRouteUseCase, locationUseCase, noteId, routeId);
  }
}
