/*
 * Builds a NotesRepository from a NotesDao and a Context through
 * NotesModule.provideNotesRepository. The create method stores the module and both providers
 * without resolving either one. Each get call fetches the DAO and then the Context and hands them
 * to the static method. Any reuse of the DAO depends on its provider.
 */
package com.velteza.deliverytask.di;

import android.content.Context;

import com.velteza.deliverytask.api.repository.NotesRepository;
import com.velteza.deliverytask.data.db.NotesDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NotesModule_ProvideNotesRepositoryFactory implements Factory<NotesRepository> {
  private final NotesModule module;

  private final Provider<NotesDao> daoProvider;

  private final Provider<Context> contextProvider;

  private NotesModule_ProvideNotesRepositoryFactory(NotesModule module,
      Provider<NotesDao> daoProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotesRepository get() {
    return provideNotesRepository(module, daoProvider.get(), contextProvider.get());
  }

  public static NotesModule_ProvideNotesRepositoryFactory create(NotesModule module,
      Provider<NotesDao> daoProvider, Provider<Context> contextProvider) {
    return new NotesModule_ProvideNotesRepositoryFactory(module, daoProvider, contextProvider);
  }

  public static NotesRepository provideNotesRepository(NotesModule instance, NotesDao dao,
      Context context) {
    // A null repository from the module makes checkNotNullFromProvides throw rather than return
    // it.
    return Preconditions.checkNotNullFromProvides(instance.provideNotesRepository(dao, context));
  }
}
