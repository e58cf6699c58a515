/*
 * Supplies a ScannedBarcodeDao by passing the Context from its provider to
 * NotesModule.provideScannedBarcodeDao. The create method stores the module and the provider, and
 * each get call resolves the Context again. The static provideScannedBarcodeDao is the single call
 * into the module, so both paths get its null check.
 */
package com.velteza.deliverytask.di;

import android.content.Context;

import com.velteza.deliverytask.data.db.ScannedBarcodeDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NotesModule_ProvideScannedBarcodeDaoFactory implements Factory<ScannedBarcodeDao> {
  private final NotesModule module;

  private final Provider<Context> contextProvider;

  private NotesModule_ProvideScannedBarcodeDaoFactory(NotesModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ScannedBarcodeDao get() {
    return provideScannedBarcodeDao(module, contextProvider.get());
  }

  public static NotesModule_ProvideScannedBarcodeDaoFactory create(NotesModule module,
      Provider<Context> contextProvider) {
    return new NotesModule_ProvideScannedBarcodeDaoFactory(module, contextProvider);
  }

  public static ScannedBarcodeDao provideScannedBarcodeDao(NotesModule instance, Context context) {
    // checkNotNullFromProvides throws if the module returns null for this DAO.
    return Preconditions.checkNotNullFromProvides(instance.provideScannedBarcodeDao(context));
  }
}
