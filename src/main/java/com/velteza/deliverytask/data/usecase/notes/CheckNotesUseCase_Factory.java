package com.velteza.deliverytask.data.usecase.notes;

import com.velteza.deliverytask.api.repository.NotesRepository;

import gi.b_2;
import gi.f_2;

/**
 * Holds only the provider, so the repository is looked up at each get(), never at construction.
 */
public final class CheckNotesUseCase_Factory implements b_2<CheckNotesUseCase> {
  private final f_2<NotesRepository> notesRepositoryProvider;

  private CheckNotesUseCase_Factory(f_2<NotesRepository> notesRepositoryProvider) {
    this.notesRepositoryProvider = notesRepositoryProvider;
  }

  @Override
  public CheckNotesUseCase get() {
    return newInstance(notesRepositoryProvider.get());
  }

  public static CheckNotesUseCase_Factory create(
      f_2<NotesRepository> notesRepositoryProvider) {
    return new CheckNotesUseCase_Factory(notesRepositoryProvider);
  }

  /**
   * Lets callers that already hold a repository build the use case without a provider.
   */
  public static CheckNotesUseCase newInstance(NotesRepository notesRepository) {
    return new CheckNotesUseCase(notesRepository);
  }
}
