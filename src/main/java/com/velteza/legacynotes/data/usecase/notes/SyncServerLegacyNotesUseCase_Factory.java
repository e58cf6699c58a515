/*
 * Supplies SyncServerLegacyNotesUseCase objects to Dagger from the notes network API and the notes
 * repository. It is the type that the send coordinator's factory takes as its third dependency.
 * create stores both providers without resolving them, and get resolves them and passes them to
 * newInstance, the only constructor call site.
 */
package com.velteza.legacynotes.data.usecase.notes;

import com.velteza.legacynotes.api.repository.LegacyNotesRepository;
import com.velteza.legacynotes.data.network.LegacyNotesNetworkApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SyncServerLegacyNotesUseCase_Factory implements Factory<SyncServerLegacyNotesUseCase> {
  private final Provider<LegacyNotesNetworkApi> notesApiProvider;

  private final Provider<LegacyNotesRepository> notesRepositoryProvider;

  private SyncServerLegacyNotesUseCase_Factory(Provider<LegacyNotesNetworkApi> notesApiProvider,
      Provider<LegacyNotesRepository> notesRepositoryProvider) {
    this.notesApiProvider = notesApiProvider;
    this.notesRepositoryProvider = notesRepositoryProvider;
  }

  @Override
  public SyncServerLegacyNotesUseCase get() {
    // Left-to-right evaluation resolves the network API first, then the repository. Nothing is
    // cached, so each call returns a new object.
    return newInstance(notesApiProvider.get(), notesRepositoryProvider.get());
  }

  public static SyncServerLegacyNotesUseCase_Factory create(
      Provider<LegacyNotesNetworkApi> notesApiProvider,
      Provider<LegacyNotesRepository> notesRepositoryProvider) {
    return new SyncServerLegacyNotesUseCase_Factory(notesApiProvider, notesRepositoryProvider);
  }

  public static SyncServerLegacyNotesUseCase newInstance(LegacyNotesNetworkApi notesApi,
      LegacyNotesRepository notesRepository) {
    return new SyncServerLegacyNotesUseCase(notesApi, notesRepository);
  }
}
