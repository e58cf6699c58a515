package com.velteza.legacynotes.di;

import android.content.Context;

import com.velteza.legacynotes.data.db.notes.LegacyNotesDao;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Keeps the DataModule instance because provideLegacyNotesDao is called on the module, not
 * statically.
 */
public final class DataModule_ProvideLegacyNotesDaoFactory implements b_2<LegacyNotesDao> {
  private final DataModule module;

  private final f_2<Context> contextProvider;

  private DataModule_ProvideLegacyNotesDaoFactory(DataModule module,
      f_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LegacyNotesDao get() {
    // The context provider is asked on every call. This factory caches nothing, so any sharing of
    // the DAO comes from the module method.
    return provideLegacyNotesDao(module, contextProvider.get());
  }

  public static DataModule_ProvideLegacyNotesDaoFactory create(DataModule module,
      f_2<Context> contextProvider) {
    return new DataModule_ProvideLegacyNotesDaoFactory(module, contextProvider);
  }

  /**
   * The module's result passes through e_2.e before it is returned.
   */
  public static LegacyNotesDao provideLegacyNotesDao(DataModule instance, Context context) {
    return e_2.e(instance.provideLegacyNotesDao(context));
  }
}
