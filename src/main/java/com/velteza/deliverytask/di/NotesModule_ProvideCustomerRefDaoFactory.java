/*
 * Supplies a CustomerRefDao by handing the Context from its provider to
 * NotesModule.provideCustomerRefDao. The create method stores the module and the provider, and get
 * resolves the Context on each request. The static provideCustomerRefDao holds the single call to
 * the module, so the null check applies on both paths.
 */
package com.velteza.deliverytask.di;

import android.content.Context;

import com.velteza.deliverytask.data.db.CustomerRefDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NotesModule_ProvideCustomerRefDaoFactory implements Factory<CustomerRefDao> {
  private final NotesModule module;

  private final Provider<Context> contextProvider;

  private NotesModule_ProvideCustomerRefDaoFactory(NotesModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CustomerRefDao get() {
    return provideCustomerRefDao(module, contextProvider.get());
  }

  public static NotesModule_ProvideCustomerRefDaoFactory create(NotesModule module,
      Provider<Context> contextProvider) {
    return new NotesModule_ProvideCustomerRefDaoFactory(module, contextProvider);
  }

  public static CustomerRefDao provideCustomerRefDao(NotesModule instance, Context context) {
    // The module method must not return null; checkNotNullFromProvides throws if it does.
    return Preconditions.checkNotNullFromProvides(instance.provideCustomerRefDao(context));
  }
}
