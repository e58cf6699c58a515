/*
 * Builds a CustomerRefRepository from a CustomerRefDao and a Context via
 * NotesModule.provideCustomerRefRepository. The create method stores both providers, and the
 * constructor resolves neither of them. On each get call the DAO provider is asked first and the
 * Context provider second, and both results go to the static method. That static method is the one
 * place the module is called, and it rejects a null result.
 */
package com.velteza.deliverytask.di;

import android.content.Context;

import com.velteza.deliverytask.api.repository.CustomerRefRepository;
import com.velteza.deliverytask.data.db.CustomerRefDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NotesModule_ProvideCustomerRefRepositoryFactory implements Factory<CustomerRefRepository> {
  private final NotesModule module;

  private final Provider<CustomerRefDao> daoProvider;

  private final Provider<Context> contextProvider;

  private NotesModule_ProvideCustomerRefRepositoryFactory(NotesModule module,
      Provider<CustomerRefDao> daoProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CustomerRefRepository get() {
    return provideCustomerRefRepository(module, daoProvider.get(), contextProvider.get());
  }

  public static NotesModule_ProvideCustomerRefRepositoryFactory create(NotesModule module,
      Provider<CustomerRefDao> daoProvider, Provider<Context> contextProvider) {
    return new NotesModule_ProvideCustomerRefRepositoryFactory(module, daoProvider, contextProvider);
  }

  public static CustomerRefRepository provideCustomerRefRepository(NotesModule instance,
      CustomerRefDao dao, Context context) {
    // If the module returns null here, checkNotNullFromProvides throws, so consumers of the
    // repository never see null.
    return Preconditions.checkNotNullFromProvides(instance.provideCustomerRefRepository(dao, context));
  }
}
