/*
 * Supplies a CashDao by passing the Context from an injected provider to
 * NotesModule.provideCashDao. The create method pairs the module with the Context provider once,
 * and get then resolves the Context anew on each call. The static provideCashDao is the shared
 * path, so it also serves callers that hold no factory object.
 */
package com.velteza.deliverytask.di;

import android.content.Context;

import com.velteza.deliverytask.data.db.CashDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NotesModule_ProvideCashDaoFactory implements Factory<CashDao> {
  private final NotesModule module;

  private final Provider<Context> contextProvider;

  private NotesModule_ProvideCashDaoFactory(NotesModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CashDao get() {
    return provideCashDao(module, contextProvider.get());
  }

  public static NotesModule_ProvideCashDaoFactory create(NotesModule module,
      Provider<Context> contextProvider) {
    return new NotesModule_ProvideCashDaoFactory(module, contextProvider);
  }

  public static CashDao provideCashDao(NotesModule instance, Context context) {
    // checkNotNullFromProvides throws if the module method returns null, so a null DAO never
    // reaches a consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideCashDao(context));
  }
}
