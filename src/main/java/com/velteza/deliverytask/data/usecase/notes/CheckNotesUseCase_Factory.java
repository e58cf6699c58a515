/*
 * Supplies CheckNotesUseCase objects to Dagger from one NotesRepository provider. create is the
 * only way to obtain the factory, and each get resolves the provider and passes the repository to
 * newInstance.
 */
package com.velteza.deliverytask.data.usecase.notes;

import com.velteza.deliverytask.api.repository.NotesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CheckNotesUseCase_Factory implements Factory<CheckNotesUseCase> {
  private final Provider<NotesRepository> notesRepositoryProvider;

  private CheckNotesUseCase_Factory(Provider<NotesRepository> notesRepositoryProvider) {
    this.notesRepositoryProvider = notesRepositoryProvider;
  }

  @Override
  public CheckNotesUseCase get() {
    // The provider is asked again on every call and no result is kept, so each call returns a new
    // use case.
    return newInstance(notesRepositoryProvider.get());
  }

  public static CheckNotesUseCase_Factory create(
      Provider<NotesRepository> notesRepositoryProvider) {
    return new CheckNotesUseCase_Factory(notesRepositoryProvider);
  }

  public static CheckNotesUseCase newInstance(NotesRepository notesRepository) {
    return new CheckNotesUseCase(notesRepository);
  }
}
