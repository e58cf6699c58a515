/*
 * Supplies SaveNoteCustomTypesUseCase objects to Dagger, built from the notes network API and the
 * notes repository. get resolves both providers and hands them to newInstance, the only place the
 * constructor runs.
 */
package com.velteza.legacynotes.data.usecase.notes;

import com.velteza.legacynotes.api.repository.LegacyNotesRepository;
import com.velteza.legacynotes.data.network.LegacyNotesNetworkApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SaveNoteCustomTypesUseCase_Factory implements Factory<SaveNoteCustomTypesUseCase> {
  private final Provider<LegacyNotesNetworkApi> networkApiProvider;

  private final Provider<LegacyNotesRepository> repositoryProvider;

  private SaveNoteCustomTypesUseCase_Factory(Provider<LegacyNotesNetworkApi> networkApiProvider,
      Provider<LegacyNotesRepository> repositoryProvider) {
    this.networkApiProvider = networkApiProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SaveNoteCustomTypesUseCase get() {
    // The network API is resolved before the repository, following the constructor's parameter
    // order. Unlike most of the sibling factories here, that order puts the network API first.
    // Every call returns a new use case.
    return newInstance(networkApiProvider.get(), repositoryProvider.get());
  }

  public static SaveNoteCustomTypesUseCase_Factory create(
      Provider<LegacyNotesNetworkApi> networkApiProvider,
      Provider<LegacyNotesRepository> repositoryProvider) {
    return new SaveNoteCustomTypesUseCase_Factory(networkApiProvider, repositoryProvider);
  }

  public static SaveNoteCustomTypesUseCase newInstance(LegacyNotesNetworkApi networkApi,
      LegacyNotesRepository repository) {
    return new SaveNoteCustomTypesUseCase(networkApi, repository);
  }
}
