/*
 * Supplies SignatureRepository to Dagger from a SignatureDao provider. It calls
 * DataModule.provideSignatureRepository on the module instance captured by create. Unlike the DAO
 * factories in this package, it needs no Context, only the DAO.
 */
package com.velteza.legacynotes.di;

import com.velteza.legacynotes.api.repository.SignatureRepository;
import com.velteza.legacynotes.data.db.signature.SignatureDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataModule_ProvideSignatureRepositoryFactory implements Factory<SignatureRepository> {
  private final DataModule module;

  private final Provider<SignatureDao> daoProvider;

  private DataModule_ProvideSignatureRepositoryFactory(DataModule module,
      Provider<SignatureDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public SignatureRepository get() {
    // The DAO is resolved before the module call, so a failure in the DAO provider stops the
    // repository from being built. A null repository from the module throws a
    // NullPointerException.
    return provideSignatureRepository(module, daoProvider.get());
  }

  public static DataModule_ProvideSignatureRepositoryFactory create(DataModule module,
      Provider<SignatureDao> daoProvider) {
    return new DataModule_ProvideSignatureRepositoryFactory(module, daoProvider);
  }

  /**
   * The module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static SignatureRepository provideSignatureRepository(DataModule instance,
      SignatureDao dao) {
    return Preconditions.checkNotNullFromProvides(instance.provideSignatureRepository(dao));
  }
}
