/*
 * Supplies RemoveNoteUseCase objects to Dagger from a NotesRepository provider. The private
 * constructor leaves create as the only entry, and get resolves the provider and builds through
 * newInstance.
 */
package com.velteza.deliverytask.data.usecase.notes;

import com.velteza.deliverytask.api.repository.NotesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RemoveNoteUseCase_Factory implements Factory<RemoveNoteUseCase> {
  private final Provider<NotesRepository> notesRepositoryProvider;

  private RemoveNoteUseCase_Factory(Provider<NotesRepository> notesRepositoryProvider) {
    this.notesRepositoryProvider = notesRepositoryProvider;
  }

  @Override
  public RemoveNoteUseCase get() {
    // Each call resolves the provider again and builds a new use case; the factory keeps no
    // instance of its own.
    return newInstance(notesRepositoryProvider.get());
  }

  public static RemoveNoteUseCase_Factory create(Provider<NotesRepository> notesRepositoryProvider
      ) {
    return new RemoveNoteUseCase_Factory(notesRepositoryProvider);
  }

  public static RemoveNoteUseCase newInstance(NotesRepository notesRepository) {
    return new RemoveNoteUseCase(notesRepository);
  }
}
