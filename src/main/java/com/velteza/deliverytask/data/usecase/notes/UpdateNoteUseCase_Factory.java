package com.velteza.deliverytask.data.usecase.notes;

import com.velteza.deliverytask.api.repository.NotesRepository;

import gi.b_2;
import gi.f_2;

/**
 * get() never reuses an instance; each call wraps whatever the repository provider returns then.
 */
public final class UpdateNoteUseCase_Factory implements b_2<UpdateNoteUseCase> {
  private final f_2<NotesRepository> notesRepositoryProvider;

  private UpdateNoteUseCase_Factory(f_2<NotesRepository> notesRepositoryProvider) {
    this.notesRepositoryProvider = notesRepositoryProvider;
  }

  @Override
  public UpdateNoteUseCase get() {
    return newInstance(notesRepositoryProvider.get());
  }

  /**
   * The private constructor leaves this as the only way to build the factory.
   */
  public static UpdateNoteUseCase_Factory create(f_2<NotesRepository> notesRepositoryProvider
      ) {
    return new UpdateNoteUseCase_Factory(notesRepositoryProvider);
  }

  public static UpdateNoteUseCase newInstance(NotesRepository notesRepository) {
    return new UpdateNoteUseCase(notesRepository);
  }
}
