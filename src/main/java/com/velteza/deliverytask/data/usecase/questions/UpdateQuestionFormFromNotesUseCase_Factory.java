package com.velteza.deliverytask.data.usecase.questions;

import com.velteza.deliverytask.api.repository.NotesRepository;

import gi.b_2;
import gi.f_2;

/**
 * Each get() builds a new UpdateQuestionFormFromNotesUseCase around the repository the provider
 * returns at that time.
 */
public final class UpdateQuestionFormFromNotesUseCase_Factory implements b_2<UpdateQuestionFormFromNotesUseCase> {
  private final f_2<NotesRepository> notesRepositoryProvider;

  private UpdateQuestionFormFromNotesUseCase_Factory(
      f_2<NotesRepository> notesRepositoryProvider) {
    this.notesRepositoryProvider = notesRepositoryProvider;
  }

  @Override
  public UpdateQuestionFormFromNotesUseCase get() {
    return newInstance(notesRepositoryProvider.get());
  }

  public static UpdateQuestionFormFromNotesUseCase_Factory create(
      f_2<NotesRepository> notesRepositoryProvider) {
    return new UpdateQuestionFormFromNotesUseCase_Factory(notesRepositoryProvider);
  }

  /**
   * Construction without a provider, for callers that already hold a NotesRepository.
   */
  public static UpdateQuestionFormFromNotesUseCase newInstance(
      NotesRepository notesRepository) {
    return new UpdateQuestionFormFromNotesUseCase(notesRepository);
  }
}
