/*
 * Supplies UpdateLegacyNoteUseCase objects to Dagger from a single LegacyNotesRepository. create
 * wraps the provider, and get resolves it and defers to newInstance, which builds the use case
 * from a repository already in hand.
 */
package com.velteza.legacynotes.data.usecase.notes;

import com.velteza.legacynotes.api.repository.LegacyNotesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UpdateLegacyNoteUseCase_Factory implements Factory<UpdateLegacyNoteUseCase> {
  private final Provider<LegacyNotesRepository> repositoryProvider;

  private UpdateLegacyNoteUseCase_Factory(Provider<LegacyNotesRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UpdateLegacyNoteUseCase get() {
    // No instance is kept here, so every call returns a new use case.
    return newInstance(repositoryProvider.get());
  }

  public static UpdateLegacyNoteUseCase_Factory create(
      Provider<LegacyNotesRepository> repositoryProvider) {
    return new UpdateLegacyNoteUseCase_Factory(repositoryProvider);
  }

  public static UpdateLegacyNoteUseCase newInstance(LegacyNotesRepository repository) {
    return new UpdateLegacyNoteUseCase(repository);
  }
}
