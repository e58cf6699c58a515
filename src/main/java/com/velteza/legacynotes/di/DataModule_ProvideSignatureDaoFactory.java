package com.velteza.legacynotes.di;

import android.content.Context;

import com.velteza.legacynotes.data.db.signature.SignatureDao;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Keeps the DataModule instance because provideSignatureDao is called on the module.
 */
public final class DataModule_ProvideSignatureDaoFactory implements b_2<SignatureDao> {
  private final DataModule module;

  private final f_2<Context> contextProvider;

  private DataModule_ProvideSignatureDaoFactory(DataModule module,
      f_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SignatureDao get() {
    // The context provider is asked on every call. The factory holds no cached DAO.
    return provideSignatureDao(module, contextProvider.get());
  }

  public static DataModule_ProvideSignatureDaoFactory create(DataModule module,
      f_2<Context> contextProvider) {
    return new DataModule_ProvideSignatureDaoFactory(module, contextProvider);
  }

  /**
   * The module's result passes through e_2.e before it is returned.
   */
  public static SignatureDao provideSignatureDao(DataModule instance, Context context) {
    return e_2.e(instance.provideSignatureDao(context));
  }
}
