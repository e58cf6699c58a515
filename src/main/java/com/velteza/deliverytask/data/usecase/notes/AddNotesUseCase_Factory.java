/*
 * Builds AddNotesUseCase objects for Dagger from a NotesRepository provider and a Context
 * provider. The constructor is private, so factories come only from create, which stores both
 * providers. Each get call then resolves them and hands the values to newInstance.
 */
package com.velteza.deliverytask.data.usecase.notes;

import android.content.Context;

import com.velteza.deliverytask.api.repository.NotesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AddNotesUseCase_Factory implements Factory<AddNotesUseCase> {
  private final Provider<NotesRepository> notesRepositoryProvider;

  private final Provider<Context> contextProvider;

  private AddNotesUseCase_Factory(Provider<NotesRepository> notesRepositoryProvider,
      Provider<Context> contextProvider) {
    this.notesRepositoryProvider = notesRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AddNotesUseCase get() {
    // The repository provider is resolved before the context because Java evaluates arguments left
    // to right; nothing is cached, so every call builds a new use case.
    return newInstance(notesRepositoryProvider.get(), contextProvider.get());
  }

  public static AddNotesUseCase_Factory create(Provider<NotesRepository> notesRepositoryProvider,
      Provider<Context> contextProvider) {
    return new AddNotesUseCase_Factory(notesRepositoryProvider, contextProvider);
  }

  /**
   * Static path that skips providers; get uses it too, so both routes build the use case the same
   * way.
   */
  public static AddNotesUseCase newInstance(NotesRepository notesRepository, Context context) {
    return new AddNotesUseCase(notesRepository, context);
  }
}
