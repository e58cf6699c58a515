/*
 * Builds LegacyNotePreviewViewModel from five injected dependencies plus a note id known only at
 * call time. create stores a provider for each dependency; get(noteId) asks every provider for a
 * value and passes them with the id to newInstance, which calls the view model constructor. The
 * class does not implement Factory, since its get takes the note id;
 * LegacyNotePreviewViewModel_Factory_Impl wraps it to expose that argument through the view
 * model's own Factory interface.
 */
package com.velteza.legacynotes.presentation.preview;

import com.velteza.legacynotes.api.LegacyNotesFeatureProvider;
import com.velteza.legacynotes.api.NoteActivityTypeProvider;
import com.velteza.legacynotes.data.usecase.notes.GetLegacyNoteUseCase;
import com.velteza.legacynotes.data.usecase.notes.GetNoteCustomTypesUseCase;
import com.velteza.legacynotes.data.usecase.notes.RemoveLegacyNoteUseCase;

import dagger.internal.Provider;

public final class LegacyNotePreviewViewModel_Factory {
  /**
   * The fields hold providers rather than values, so each get call resolves the dependencies again
   * at that moment.
   */
  private final Provider<GetLegacyNoteUseCase> getLegacyNoteUseCaseProvider;

  private final Provider<GetNoteCustomTypesUseCase> getCustomTypesUseCaseProvider;

  private final Provider<RemoveLegacyNoteUseCase> removeLegacyNoteUseCaseProvider;

  private final Provider<NoteActivityTypeProvider> activityTypeProvider;

  private final Provider<LegacyNotesFeatureProvider> featureProvider;

  private LegacyNotePreviewViewModel_Factory(
      Provider<GetLegacyNoteUseCase> getLegacyNoteUseCaseProvider,
      Provider<GetNoteCustomTypesUseCase> getCustomTypesUseCaseProvider,
      Provider<RemoveLegacyNoteUseCase> removeLegacyNoteUseCaseProvider,
      Provider<NoteActivityTypeProvider> activityTypeProvider,
      Provider<LegacyNotesFeatureProvider> featureProvider) {
    this.getLegacyNoteUseCaseProvider = getLegacyNoteUseCaseProvider;
    this.getCustomTypesUseCaseProvider = getCustomTypesUseCaseProvider;
    this.removeLegacyNoteUseCaseProvider = removeLegacyNoteUseCaseProvider;
    this.activityTypeProvider = activityTypeProvider;
    this.featureProvider = featureProvider;
  }

  public static LegacyNotePreviewViewModel_Factory create(
      Provider<GetLegacyNoteUseCase> getLegacyNoteUseCaseProvider,
      Provider<GetNoteCustomTypesUseCase> getCustomTypesUseCaseProvider,
      Provider<RemoveLegacyNoteUseCase> removeLegacyNoteUseCaseProvider,
      Provider<NoteActivityTypeProvider> activityTypeProvider,
      Provider<LegacyNotesFeatureProvider> featureProvider) {
    return new LegacyNotePreviewViewModel_Factory(getLegacyNoteUseCaseProvider, getCustomTypesUseCaseProvider, removeLegacyNoteUseCaseProvider, activityTypeProvider, featureProvider);
  }

  /**
   * Argument order follows the constructor, with noteId last; get must pass values in this same
   * order.
   */
  public static LegacyNotePreviewViewModel newInstance(GetLegacyNoteUseCase getLegacyNoteUseCase,
      GetNoteCustomTypesUseCase getCustomTypesUseCase,
      RemoveLegacyNoteUseCase removeLegacyNoteUseCase, NoteActivityTypeProvider activityType,
      LegacyNotesFeatureProvider feature, long noteId) {
    return new LegacyNotePreviewViewModel(getLegacyNoteUseCase, getCustomTypesUseCase, removeLegacyNoteUseCase, activityType, feature, noteId);
  }

  /**
   * For noteId 42, returns a new view model built with the current provider values and id 42; no
   * instance is kept.
   */
  public LegacyNotePreviewViewModel get(long noteId) {
    return newInstance(getLegacyNoteUseCaseProvider.get(), getCustomTypesUseCaseProvider.get(), removeLegacyNoteUseCaseProvider.get(), activityTypeProvider.get(), featureProvider.get(), noteId);
  }
}
