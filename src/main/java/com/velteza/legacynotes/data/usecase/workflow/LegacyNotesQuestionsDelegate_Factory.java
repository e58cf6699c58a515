/*
 * Builds LegacyNotesQuestionsDelegate objects for Dagger from three providers: the notes
 * repository, the update note use case and the remove note use case. The static create method
 * wraps the providers in a factory. On each call, get draws one value from each provider, and
 * newInstance passes them to the delegate constructor in the same order. Nothing is kept between
 * calls, so each get yields a new delegate holding whatever the providers return at that moment.
 */
package com.velteza.legacynotes.data.usecase.workflow;

import com.velteza.legacynotes.api.repository.LegacyNotesRepository;
import com.velteza.legacynotes.data.usecase.notes.RemoveLegacyNoteUseCase;
import com.velteza.legacynotes.data.usecase.notes.UpdateLegacyNoteUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LegacyNotesQuestionsDelegate_Factory implements Factory<LegacyNotesQuestionsDelegate> {
  private final Provider<LegacyNotesRepository> legacyNotesRepositoryProvider;

  private final Provider<UpdateLegacyNoteUseCase> updateLegacyNoteUseCaseProvider;

  private final Provider<RemoveLegacyNoteUseCase> removeLegacyNoteUseCaseProvider;

  private LegacyNotesQuestionsDelegate_Factory(
      Provider<LegacyNotesRepository> legacyNotesRepositoryProvider,
      Provider<UpdateLegacyNoteUseCase> updateLegacyNoteUseCaseProvider,
      Provider<RemoveLegacyNoteUseCase> removeLegacyNoteUseCaseProvider) {
    this.legacyNotesRepositoryProvider = legacyNotesRepositoryProvider;
    this.updateLegacyNoteUseCaseProvider = updateLegacyNoteUseCaseProvider;
    this.removeLegacyNoteUseCaseProvider = removeLegacyNoteUseCaseProvider;
  }

  @Override
  public LegacyNotesQuestionsDelegate get() {
    // The three providers are queried in argument order, repository first. If any provider throws,
    // no delegate is built.
    return newInstance(legacyNotesRepositoryProvider.get(), updateLegacyNoteUseCaseProvider.get(), removeLegacyNoteUseCaseProvider.get());
  }

  public static LegacyNotesQuestionsDelegate_Factory create(
      Provider<LegacyNotesRepository> legacyNotesRepositoryProvider,
      Provider<UpdateLegacyNoteUseCase> updateLegacyNoteUseCaseProvider,
      Provider<RemoveLegacyNoteUseCase> removeLegacyNoteUseCaseProvider) {
    return new LegacyNotesQuestionsDelegate_Factory(legacyNotesRepositoryProvider, updateLegacyNoteUseCaseProvider, removeLegacyNoteUseCaseProvider);
  }

  /**
   * Code that already holds the three dependencies can call this directly and bypass the
   * providers.
   */
  public static LegacyNotesQuestionsDelegate newInstance(LegacyNotesRepository legacyNotesRepository,
      UpdateLegacyNoteUseCase updateLegacyNoteUseCase,
      RemoveLegacyNoteUseCase removeLegacyNoteUseCase) {
    return new LegacyNotesQuestionsDelegate(legacyNotesRepository, updateLegacyNoteUseCase, removeLegacyNoteUseCase);
  }
}
