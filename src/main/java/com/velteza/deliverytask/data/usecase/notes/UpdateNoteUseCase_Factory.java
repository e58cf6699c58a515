/*
 * Supplies UpdateNoteUseCase objects to Dagger from one NotesRepository provider, stored by create
 * and resolved on each get before newInstance builds the use case.
 */
package com.velteza.deliverytask.data.usecase.notes;

import com.velteza.deliverytask.api.repository.NotesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UpdateNoteUseCase_Factory implements Factory<UpdateNoteUseCase> {
  private final Provider<NotesRepository> notesRepositoryProvider;

  private UpdateNoteUseCase_Factory(Provider<NotesRepository> notesRepositoryProvider) {
    this.notesRepositoryProvider = notesRepositoryProvider;
  }

  @Override
  public UpdateNoteUseCase get() {
    // Every call builds a new use case; any sharing of the repository depends on the provider it
    // was created with.
    return newInstance(notesRepositoryProvider.get());
  }

  public static UpdateNoteUseCase_Factory create(Provider<NotesRepository> notesRepositoryProvider
      ) {
    return new UpdateNoteUseCase_Factory(notesRepositoryProvider);
  }

  public static UpdateNoteUseCase newInstance(NotesRepository notesRepository) {
    return new UpdateNoteUseCase(notesRepository);
  }
}
