/*
 * Supplies SendSingleLegacyNoteUseCase objects to Dagger from the notes network API and the notes
 * repository. The same use case type is a dependency of the send coordinator and of
 * SendLegacyNotesUseCase in this package, and their factories take it through a provider.
 */
package com.velteza.legacynotes.data.usecase.notes;

import com.velteza.legacynotes.api.repository.LegacyNotesRepository;
import com.velteza.legacynotes.data.network.LegacyNotesNetworkApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SendSingleLegacyNoteUseCase_Factory implements Factory<SendSingleLegacyNoteUseCase> {
  private final Provider<LegacyNotesNetworkApi> notesApiProvider;

  private final Provider<LegacyNotesRepository> notesRepositoryProvider;

  private SendSingleLegacyNoteUseCase_Factory(Provider<LegacyNotesNetworkApi> notesApiProvider,
      Provider<LegacyNotesRepository> notesRepositoryProvider) {
    this.notesApiProvider = notesApiProvider;
    this.notesRepositoryProvider = notesRepositoryProvider;
  }

  @Override
  public SendSingleLegacyNoteUseCase get() {
    // The network API is resolved before the repository, and a new use case is built on every
    // call.
    return newInstance(notesApiProvider.get(), notesRepositoryProvider.get());
  }

  public static SendSingleLegacyNoteUseCase_Factory create(
      Provider<LegacyNotesNetworkApi> notesApiProvider,
      Provider<LegacyNotesRepository> notesRepositoryProvider) {
    return new SendSingleLegacyNoteUseCase_Factory(notesApiProvider, notesRepositoryProvider);
  }

  public static SendSingleLegacyNoteUseCase newInstance(LegacyNotesNetworkApi notesApi,
      LegacyNotesRepository notesRepository) {
    return new SendSingleLegacyNoteUseCase(notesApi, notesRepository);
  }
}
