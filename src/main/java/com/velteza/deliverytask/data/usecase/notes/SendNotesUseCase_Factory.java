package com.velteza.deliverytask.data.usecase.notes;

import com.velteza.deliverytask.api.repository.NotesRepository;
import com.velteza.deliverytask.data.network.NotesApi;

import gi.b_2;
import gi.f_2;

/**
 * Both providers stay unresolved until get(), so building this factory touches neither the API nor
 * the repository.
 */
public final class SendNotesUseCase_Factory implements b_2<SendNotesUseCase> {
  private final f_2<NotesApi> notesApiProvider;

  private final f_2<NotesRepository> notesRepositoryProvider;

  private SendNotesUseCase_Factory(f_2<NotesApi> notesApiProvider,
      f_2<NotesRepository> notesRepositoryProvider) {
    this.notesApiProvider = notesApiProvider;
    this.notesRepositoryProvider = notesRepositoryProvider;
  }

  @Override
  public SendNotesUseCase get() {
    // Arguments are fetched in declaration order, API before repository, matching the constructor.
    return newInstance(notesApiProvider.get(), notesRepositoryProvider.get());
  }

  public static SendNotesUseCase_Factory create(f_2<NotesApi> notesApiProvider,
      f_2<NotesRepository> notesRepositoryProvider) {
    return new SendNotesUseCase_Factory(notesApiProvider, notesRepositoryProvider);
  }

  public static SendNotesUseCase newInstance(NotesApi notesApi,
      NotesRepository notesRepository) {
    return new SendNotesUseCase(notesApi, notesRepository);
  }
}
