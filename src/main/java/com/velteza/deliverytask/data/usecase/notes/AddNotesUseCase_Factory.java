package com.velteza.deliverytask.data.usecase.notes;

import android.content.Context;

import com.velteza.deliverytask.api.repository.NotesRepository;

import gi.b_2;
import gi.f_2;

/**
 * Each get() call builds a fresh AddNotesUseCase; nothing is cached here.
 */
public final class AddNotesUseCase_Factory implements b_2<AddNotesUseCase> {
  private final f_2<NotesRepository> notesRepositoryProvider;

  private final f_2<Context> contextProvider;

  private AddNotesUseCase_Factory(f_2<NotesRepository> notesRepositoryProvider,
      f_2<Context> contextProvider) {
    this.notesRepositoryProvider = notesRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AddNotesUseCase get() {
    // Both providers are read on every call, repository first, then context, matching the
    // constructor order.
    return newInstance(notesRepositoryProvider.get(), contextProvider.get());
  }

  public static AddNotesUseCase_Factory create(f_2<NotesRepository> notesRepositoryProvider,
      f_2<Context> contextProvider) {
    return new AddNotesUseCase_Factory(notesRepositoryProvider, contextProvider);
  }

  /**
   * Builds directly from the given values, skipping the providers.
   */
  public static AddNotesUseCase newInstance(NotesRepository notesRepository, Context context) {
    return new AddNotesUseCase(notesRepository, context);
  }
}
