/*
 * Provides SignatureDao for Dagger. On each call, get pulls a Context from its provider and passes
 * it, together with the DataModule fixed at create time, to the module's provideSignatureDao. The
 * private constructor leaves create as the one way to obtain this factory.
 */
package com.velteza.legacynotes.di;

import android.content.Context;

import com.velteza.legacynotes.data.db.signature.SignatureDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataModule_ProvideSignatureDaoFactory implements Factory<SignatureDao> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  private DataModule_ProvideSignatureDaoFactory(DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SignatureDao get() {
    // Nothing is stored between calls, so each get runs the module method again.
    return provideSignatureDao(module, contextProvider.get());
  }

  public static DataModule_ProvideSignatureDaoFactory create(DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_ProvideSignatureDaoFactory(module, contextProvider);
  }

  /**
   * The module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static SignatureDao provideSignatureDao(DataModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSignatureDao(context));
  }
}
