/*
 * Supplies LegacyNotesWorkflowNotesDelegate objects to Dagger. It takes the same three inputs as
 * the questions delegate factory in this package: the notes repository, the update note use case
 * and the remove note use case. The static create method stores the providers in a new factory,
 * get resolves them on each call, and newInstance hands the resolved values to the delegate
 * constructor. No instance is stored, so each get returns a new delegate.
 */
package com.velteza.legacynotes.data.usecase.workflow;

import com.velteza.legacynotes.api.repository.LegacyNotesRepository;
import com.velteza.legacynotes.data.usecase.notes.RemoveLegacyNoteUseCase;
import com.velteza.legacynotes.data.usecase.notes.UpdateLegacyNoteUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LegacyNotesWorkflowNotesDelegate_Factory implements Factory<LegacyNotesWorkflowNotesDelegate> {
  private final Provider<LegacyNotesRepository> legacyNotesRepositoryProvider;

  private final Provider<UpdateLegacyNoteUseCase> updateLegacyNoteUseCaseProvider;

  private final Provider<RemoveLegacyNoteUseCase> removeLegacyNoteUseCaseProvider;

  private LegacyNotesWorkflowNotesDelegate_Factory(
      Provider<LegacyNotesRepository> legacyNotesRepositoryProvider,
      Provider<UpdateLegacyNoteUseCase> updateLegacyNoteUseCaseProvider,
      Provider<RemoveLegacyNoteUseCase> removeLegacyNoteUseCaseProvider) {
    this.legacyNotesRepositoryProvider = legacyNotesRepositoryProvider;
    this.updateLegacyNoteUseCaseProvider = updateLegacyNoteUseCaseProvider;
    this.removeLegacyNoteUseCaseProvider = removeLegacyNoteUseCaseProvider;
  }

  @Override
  public LegacyNotesWorkflowNotesDelegate get() {
    // The argument order must match the parameter list of newInstance. Because the three types
    // differ, a mismatch fails to compile rather than wiring the wrong dependency.
    return newInstance(legacyNotesRepositoryProvider.get(), updateLegacyNoteUseCaseProvider.get(), removeLegacyNoteUseCaseProvider.get());
  }

  public static LegacyNotesWorkflowNotesDelegate_Factory create(
      Provider<LegacyNotesRepository> legacyNotesRepositoryProvider,
      Provider<UpdateLegacyNoteUseCase> updateLegacyNoteUseCaseProvider,
      Provider<RemoveLegacyNoteUseCase> removeLegacyNoteUseCaseProvider) {
    return new LegacyNotesWorkflowNotesDelegate_Factory(legacyNotesRepositoryProvider, updateLegacyNoteUseCaseProvider, removeLegacyNoteUseCaseProvider);
  }

  /**
   * Static entry point for callers that already hold the dependencies. It does no null checking of
   * its own before calling the constructor.
   */
  public static LegacyNotesWorkflowNotesDelegate newInstance(
      LegacyNotesRepository legacyNotesRepository, UpdateLegacyNoteUseCase updateLegacyNoteUseCase,
      RemoveLegacyNoteUseCase removeLegacyNoteUseCase) {
    return new LegacyNotesWorkflowNotesDelegate(legacyNotesRepository, updateLegacyNoteUseCase, removeLegacyNoteUseCase);
  }
}
