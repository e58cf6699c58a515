package com.velteza.legacynotes.di;

import android.content.Context;

import com.velteza.legacynotes.data.db.notes.NoteCustomTypeDao;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Keeps the DataModule instance because provideNoteCustomTypeDao is called on the module.
 */
public final class DataModule_ProvideNoteCustomTypeDaoFactory implements b_2<NoteCustomTypeDao> {
  private final DataModule module;

  private final f_2<Context> contextProvider;

  private DataModule_ProvideNoteCustomTypeDaoFactory(DataModule module,
      f_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NoteCustomTypeDao get() {
    // The context provider is asked on every call. The factory holds no cached DAO.
    return provideNoteCustomTypeDao(module, contextProvider.get());
  }

  public static DataModule_ProvideNoteCustomTypeDaoFactory create(DataModule module,
      f_2<Context> contextProvider) {
    return new DataModule_ProvideNoteCustomTypeDaoFactory(module, contextProvider);
  }

  /**
   * The module's result passes through e_2.e before it is returned.
   */
  public static NoteCustomTypeDao provideNoteCustomTypeDao(DataModule instance, Context context) {
    return e_2.e(instance.provideNoteCustomTypeDao(context));
  }
}
