/*
 * Supplies GetNoteCustomTypesUseCase objects to Dagger from one LegacyNotesRepository dependency.
 * get resolves the stored provider and passes the result to newInstance, the only place the
 * constructor is called.
 */
package com.velteza.legacynotes.data.usecase.notes;

import com.velteza.legacynotes.api.repository.LegacyNotesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetNoteCustomTypesUseCase_Factory implements Factory<GetNoteCustomTypesUseCase> {
  private final Provider<LegacyNotesRepository> repositoryProvider;

  private GetNoteCustomTypesUseCase_Factory(Provider<LegacyNotesRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetNoteCustomTypesUseCase get() {
    // Nothing is cached, so each call resolves the repository again and returns a distinct use
    // case.
    return newInstance(repositoryProvider.get());
  }

  public static GetNoteCustomTypesUseCase_Factory create(
      Provider<LegacyNotesRepository> repositoryProvider) {
    return new GetNoteCustomTypesUseCase_Factory(repositoryProvider);
  }

  public static GetNoteCustomTypesUseCase newInstance(LegacyNotesRepository repository) {
    return new GetNoteCustomTypesUseCase(repository);
  }
}
