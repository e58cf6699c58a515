package com.velteza.deliverytask.data.usecase.notes;

import com.velteza.deliverytask.api.repository.NotesRepository;

import gi.b_2;
import gi.f_2;

/**
 * Every get() yields a new RemoveNoteUseCase built from the provider's current repository.
 */
public final class RemoveNoteUseCase_Factory implements b_2<RemoveNoteUseCase> {
  private final f_2<NotesRepository> notesRepositoryProvider;

  private RemoveNoteUseCase_Factory(f_2<NotesRepository> notesRepositoryProvider) {
    this.notesRepositoryProvider = notesRepositoryProvider;
  }

  @Override
  public RemoveNoteUseCase get() {
    return newInstance(notesRepositoryProvider.get());
  }

  public static RemoveNoteUseCase_Factory create(f_2<NotesRepository> notesRepositoryProvider
      ) {
    return new RemoveNoteUseCase_Factory(notesRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already hold a repository.
   */
  public static RemoveNoteUseCase newInstance(NotesRepository notesRepository) {
    return new RemoveNoteUseCase(notesRepository);
  }
}
