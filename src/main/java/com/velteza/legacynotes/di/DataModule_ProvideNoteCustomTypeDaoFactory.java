/*
 * Gives Dagger a NoteCustomTypeDao by calling DataModule.provideNoteCustomTypeDao with a Context
 * resolved from a provider. The factory holds one module instance for its lifetime. Each get
 * repeats both the provider lookup and the module call, with no result cached.
 */
package com.velteza.legacynotes.di;

import android.content.Context;

import com.velteza.legacynotes.data.db.NoteCustomTypeDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataModule_ProvideNoteCustomTypeDaoFactory implements Factory<NoteCustomTypeDao> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  private DataModule_ProvideNoteCustomTypeDaoFactory(DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NoteCustomTypeDao get() {
    // If the module returns null, the static helper throws a NullPointerException, so the error
    // surfaces at the point where the DAO is requested.
    return provideNoteCustomTypeDao(module, contextProvider.get());
  }

  public static DataModule_ProvideNoteCustomTypeDaoFactory create(DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_ProvideNoteCustomTypeDaoFactory(module, contextProvider);
  }

  /**
   * The module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static NoteCustomTypeDao provideNoteCustomTypeDao(DataModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideNoteCustomTypeDao(context));
  }
}
