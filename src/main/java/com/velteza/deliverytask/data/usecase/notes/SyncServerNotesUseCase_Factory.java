/*
 * Supplies SyncServerNotesUseCase objects to Dagger by combining a NotesApi and a NotesRepository,
 * each taken from its own provider. The private constructor makes create the only entry point.
 * Each get resolves both providers and builds the use case through newInstance.
 */
package com.velteza.deliverytask.data.usecase.notes;

import com.velteza.deliverytask.api.repository.NotesRepository;
import com.velteza.deliverytask.data.network.NotesApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SyncServerNotesUseCase_Factory implements Factory<SyncServerNotesUseCase> {
  private final Provider<NotesApi> notesApiProvider;

  private final Provider<NotesRepository> notesRepositoryProvider;

  private SyncServerNotesUseCase_Factory(Provider<NotesApi> notesApiProvider,
      Provider<NotesRepository> notesRepositoryProvider) {
    this.notesApiProvider = notesApiProvider;
    this.notesRepositoryProvider = notesRepositoryProvider;
  }

  @Override
  public SyncServerNotesUseCase get() {
    // Arguments resolve left to right, API first, then repository; no instance is reused between
    // calls.
    return newInstance(notesApiProvider.get(), notesRepositoryProvider.get());
  }

  public static SyncServerNotesUseCase_Factory create(Provider<NotesApi> notesApiProvider,
      Provider<NotesRepository> notesRepositoryProvider) {
    return new SyncServerNotesUseCase_Factory(notesApiProvider, notesRepositoryProvider);
  }

  /**
   * Builds directly from values already in hand, with no providers involved.
   */
  public static SyncServerNotesUseCase newInstance(NotesApi notesApi, NotesRepository notesRepository) {
    return new SyncServerNotesUseCase(notesApi, notesRepository);
  }
}
