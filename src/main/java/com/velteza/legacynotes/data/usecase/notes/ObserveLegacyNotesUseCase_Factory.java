/*
 * Supplies ObserveLegacyNotesUseCase objects to Dagger, each built around the
 * LegacyNotesRepository that the stored provider returns. get resolves the provider and calls
 * newInstance, the only place the constructor runs.
 */
package com.velteza.legacynotes.data.usecase.notes;

import com.velteza.legacynotes.api.repository.LegacyNotesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ObserveLegacyNotesUseCase_Factory implements Factory<ObserveLegacyNotesUseCase> {
  private final Provider<LegacyNotesRepository> repositoryProvider;

  private ObserveLegacyNotesUseCase_Factory(Provider<LegacyNotesRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ObserveLegacyNotesUseCase get() {
    // The repository is resolved again on every call, and a new use case is built each time.
    return newInstance(repositoryProvider.get());
  }

  public static ObserveLegacyNotesUseCase_Factory create(
      Provider<LegacyNotesRepository> repositoryProvider) {
    return new ObserveLegacyNotesUseCase_Factory(repositoryProvider);
  }

  public static ObserveLegacyNotesUseCase newInstance(LegacyNotesRepository repository) {
    return new ObserveLegacyNotesUseCase(repository);
  }
}
