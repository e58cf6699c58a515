/*
 * Supplies SendNotesUseCase objects to Dagger, wiring a NotesApi and a NotesRepository from two
 * providers. create stores both providers, since the constructor is private. Each get resolves
 * them and passes the results to newInstance.
 */
package com.velteza.deliverytask.data.usecase.notes;

import com.velteza.deliverytask.api.repository.NotesRepository;
import com.velteza.deliverytask.data.network.NotesApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SendNotesUseCase_Factory implements Factory<SendNotesUseCase> {
  private final Provider<NotesApi> notesApiProvider;

  private final Provider<NotesRepository> notesRepositoryProvider;

  private SendNotesUseCase_Factory(Provider<NotesApi> notesApiProvider,
      Provider<NotesRepository> notesRepositoryProvider) {
    this.notesApiProvider = notesApiProvider;
    this.notesRepositoryProvider = notesRepositoryProvider;
  }

  @Override
  public SendNotesUseCase get() {
    // The NotesApi is resolved before the repository because Java evaluates arguments left to
    // right. A new use case is built on every call.
    return newInstance(notesApiProvider.get(), notesRepositoryProvider.get());
  }

  public static SendNotesUseCase_Factory create(Provider<NotesApi> notesApiProvider,
      Provider<NotesRepository> notesRepositoryProvider) {
    return new SendNotesUseCase_Factory(notesApiProvider, notesRepositoryProvider);
  }

  /**
   * Direct constructor path taking ready values; get delegates here.
   */
  public static SendNotesUseCase newInstance(NotesApi notesApi,
      NotesRepository notesRepository) {
    return new SendNotesUseCase(notesApi, notesRepository);
  }
}
