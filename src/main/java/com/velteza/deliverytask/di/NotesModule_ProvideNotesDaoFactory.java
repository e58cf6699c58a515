/*
 * Supplies a NotesDao by passing the Context from an injected provider to
 * NotesModule.provideNotesDao. The create method fixes the module and the provider, and get
 * resolves the Context on every call. The static provideNotesDao is the common path, and it
 * carries the null check.
 */
package com.velteza.deliverytask.di;

import android.content.Context;

import com.velteza.deliverytask.data.db.NotesDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NotesModule_ProvideNotesDaoFactory implements Factory<NotesDao> {
  private final NotesModule module;

  private final Provider<Context> contextProvider;

  private NotesModule_ProvideNotesDaoFactory(NotesModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotesDao get() {
    return provideNotesDao(module, contextProvider.get());
  }

  public static NotesModule_ProvideNotesDaoFactory create(NotesModule module,
      Provider<Context> contextProvider) {
    return new NotesModule_ProvideNotesDaoFactory(module, contextProvider);
  }

  public static NotesDao provideNotesDao(NotesModule instance, Context context) {
    // checkNotNullFromProvides throws when the module's provideNotesDao yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideNotesDao(context));
  }
}
