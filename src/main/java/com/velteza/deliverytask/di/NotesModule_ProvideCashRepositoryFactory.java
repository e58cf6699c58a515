/*
 * Builds a CashRepository from a CashDao through NotesModule.provideCashRepository. The
 * constructor only stores the DAO provider, so building this factory does not create a DAO.
 * Whether a DAO is shared or made fresh is decided by that provider, not here, because get asks it
 * for one on every call.
 */
package com.velteza.deliverytask.di;

import com.velteza.deliverytask.api.repository.CashRepository;
import com.velteza.deliverytask.data.db.CashDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NotesModule_ProvideCashRepositoryFactory implements Factory<CashRepository> {
  private final NotesModule module;

  private final Provider<CashDao> daoProvider;

  private NotesModule_ProvideCashRepositoryFactory(NotesModule module,
      Provider<CashDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public CashRepository get() {
    return provideCashRepository(module, daoProvider.get());
  }

  public static NotesModule_ProvideCashRepositoryFactory create(NotesModule module,
      Provider<CashDao> daoProvider) {
    return new NotesModule_ProvideCashRepositoryFactory(module, daoProvider);
  }

  public static CashRepository provideCashRepository(NotesModule instance, CashDao dao) {
    // A null from the module's provideCashRepository makes checkNotNullFromProvides throw instead
    // of returning it.
    return Preconditions.checkNotNullFromProvides(instance.provideCashRepository(dao));
  }
}
