package com.velteza.legacynotes.data.usecase.workflow;

import com.velteza.legacynotes.api.repository.LegacyNotesRepository;
import com.velteza.legacynotes.data.usecase.notes.RemoveLegacyNoteUseCase;
import com.velteza.legacynotes.data.usecase.notes.UpdateLegacyNoteUseCase;

import gi.b_2;
import gi.f_2;

/**
 * Wires the repository, the update use case and the remove use case into
 * LegacyNotesQuestionsDelegate, in that order.
 */
public final class LegacyNotesQuestionsDelegate_Factory implements b_2<LegacyNotesQuestionsDelegate> {
  private final f_2<LegacyNotesRepository> legacyNotesRepositoryProvider;

  private final f_2<UpdateLegacyNoteUseCase> updateLegacyNoteUseCaseProvider;

  private final f_2<RemoveLegacyNoteUseCase> removeLegacyNoteUseCaseProvider;

  /**
   * Private: create is the only way to obtain this factory.
   */
  private LegacyNotesQuestionsDelegate_Factory(
      f_2<LegacyNotesRepository> legacyNotesRepositoryProvider,
      f_2<UpdateLegacyNoteUseCase> updateLegacyNoteUseCaseProvider,
      f_2<RemoveLegacyNoteUseCase> removeLegacyNoteUseCaseProvider) {
    this.legacyNotesRepositoryProvider = legacyNotesRepositoryProvider;
    this.updateLegacyNoteUseCaseProvider = updateLegacyNoteUseCaseProvider;
    this.removeLegacyNoteUseCaseProvider = removeLegacyNoteUseCaseProvider;
  }

  @Override
  public LegacyNotesQuestionsDelegate get() {
    // All three providers are asked on every call, left to right, and a new delegate is built each
    // time. If one provider throws, the later ones are not asked.
    return newInstance(legacyNotesRepositoryProvider.get(), updateLegacyNoteUseCaseProvider.get(), removeLegacyNoteUseCaseProvider.get());
  }

  public static LegacyNotesQuestionsDelegate_Factory create(
      f_2<LegacyNotesRepository> legacyNotesRepositoryProvider,
      f_2<UpdateLegacyNoteUseCase> updateLegacyNoteUseCaseProvider,
      f_2<RemoveLegacyNoteUseCase> removeLegacyNoteUseCaseProvider) {
    return new LegacyNotesQuestionsDelegate_Factory(legacyNotesRepositoryProvider, updateLegacyNoteUseCaseProvider, removeLegacyNoteUseCaseProvider);
  }

  /**
   * The three parameter types are all distinct, so a wrong order against the delegate constructor
   * fails to compile instead of silently swapping dependencies.
   */
  public static LegacyNotesQuestionsDelegate newInstance(LegacyNotesRepository legacyNotesRepository,
      UpdateLegacyNoteUseCase updateLegacyNoteUseCase,
      RemoveLegacyNoteUseCase removeLegacyNoteUseCase) {
    return new LegacyNotesQuestionsDelegate(legacyNotesRepository, updateLegacyNoteUseCase, removeLegacyNoteUseCase);
  }
}
