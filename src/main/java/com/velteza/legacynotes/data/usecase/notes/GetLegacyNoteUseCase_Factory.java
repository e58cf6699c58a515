/*
 * Supplies GetLegacyNoteUseCase objects to Dagger, each built around the LegacyNotesRepository
 * from the stored provider. create wraps a provider, and newInstance builds directly from a
 * repository already in hand.
 */
package com.velteza.legacynotes.data.usecase.notes;

import com.velteza.legacynotes.api.repository.LegacyNotesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetLegacyNoteUseCase_Factory implements Factory<GetLegacyNoteUseCase> {
  private final Provider<LegacyNotesRepository> repositoryProvider;

  private GetLegacyNoteUseCase_Factory(Provider<LegacyNotesRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetLegacyNoteUseCase get() {
    // A new use case is built on every call, and the repository is resolved each time.
    return newInstance(repositoryProvider.get());
  }

  public static GetLegacyNoteUseCase_Factory create(
      Provider<LegacyNotesRepository> repositoryProvider) {
    return new GetLegacyNoteUseCase_Factory(repositoryProvider);
  }

  public static GetLegacyNoteUseCase newInstance(LegacyNotesRepository repository) {
    return new GetLegacyNoteUseCase(repository);
  }
}
