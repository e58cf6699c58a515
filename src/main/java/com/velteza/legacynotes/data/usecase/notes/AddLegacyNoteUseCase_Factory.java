/*
 * Supplies AddLegacyNoteUseCase objects to Dagger. It resolves a repository provider and a Context
 * provider, then passes both to newInstance, the only place the constructor is called.
 */
package com.velteza.legacynotes.data.usecase.notes;

import android.content.Context;

import com.velteza.legacynotes.api.repository.LegacyNotesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AddLegacyNoteUseCase_Factory implements Factory<AddLegacyNoteUseCase> {
  private final Provider<LegacyNotesRepository> repositoryProvider;

  private final Provider<Context> contextProvider;

  private AddLegacyNoteUseCase_Factory(Provider<LegacyNotesRepository> repositoryProvider,
      Provider<Context> contextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AddLegacyNoteUseCase get() {
    // Java evaluates the arguments left to right, so the repository is resolved before the
    // Context. Each call builds a new use case.
    return newInstance(repositoryProvider.get(), contextProvider.get());
  }

  public static AddLegacyNoteUseCase_Factory create(
      Provider<LegacyNotesRepository> repositoryProvider, Provider<Context> contextProvider) {
    return new AddLegacyNoteUseCase_Factory(repositoryProvider, contextProvider);
  }

  public static AddLegacyNoteUseCase newInstance(LegacyNotesRepository repository,
      Context context) {
    return new AddLegacyNoteUseCase(repository, context);
  }
}
