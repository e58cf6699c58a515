/*
 * Gives Dagger a LegacyNotesDao by delegating to DataModule.provideLegacyNotesDao with a Context
 * taken from a provider. The factory keeps the module instance it was created with and reuses it
 * on every get. The Context is fetched anew each time.
 */
package com.velteza.legacynotes.di;

import android.content.Context;

import com.velteza.legacynotes.data.db.LegacyNotesDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataModule_ProvideLegacyNotesDaoFactory implements Factory<LegacyNotesDao> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  private DataModule_ProvideLegacyNotesDaoFactory(DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LegacyNotesDao get() {
    // A null from the module ends in a NullPointerException here, instead of a null DAO reaching
    // its consumers.
    return provideLegacyNotesDao(module, contextProvider.get());
  }

  public static DataModule_ProvideLegacyNotesDaoFactory create(DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_ProvideLegacyNotesDaoFactory(module, contextProvider);
  }

  /**
   * The module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static LegacyNotesDao provideLegacyNotesDao(DataModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideLegacyNotesDao(context));
  }
}
