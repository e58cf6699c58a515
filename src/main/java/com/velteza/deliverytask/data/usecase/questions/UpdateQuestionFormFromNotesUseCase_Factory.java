/*
 * Supplies UpdateQuestionFormFromNotesUseCase objects to Dagger from one NotesRepository provider.
 * The private constructor leaves create as the only way to get a factory, which stores the
 * provider for later get calls.
 */
package com.velteza.deliverytask.data.usecase.questions;

import com.velteza.deliverytask.api.repository.NotesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UpdateQuestionFormFromNotesUseCase_Factory implements Factory<UpdateQuestionFormFromNotesUseCase> {
  private final Provider<NotesRepository> notesRepositoryProvider;

  private UpdateQuestionFormFromNotesUseCase_Factory(
      Provider<NotesRepository> notesRepositoryProvider) {
    this.notesRepositoryProvider = notesRepositoryProvider;
  }

  @Override
  public UpdateQuestionFormFromNotesUseCase get() {
    // The provider is resolved on every call and nothing is cached, so each call builds a fresh
    // use case.
    return newInstance(notesRepositoryProvider.get());
  }

  public static UpdateQuestionFormFromNotesUseCase_Factory create(
      Provider<NotesRepository> notesRepositoryProvider) {
    return new UpdateQuestionFormFromNotesUseCase_Factory(notesRepositoryProvider);
  }

  public static UpdateQuestionFormFromNotesUseCase newInstance(
      NotesRepository notesRepository) {
    return new UpdateQuestionFormFromNotesUseCase(notesRepository);
  }
}
