package com.velteza.legacynotes.di;

import com.velteza.legacynotes.api.repository.SignatureRepository;
import com.velteza.legacynotes.data.db.signature.SignatureDao;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Builds SignatureRepository from the signature DAO provider through the stored DataModule
 * instance.
 */
public final class DataModule_ProvideSignatureRepositoryFactory implements b_2<SignatureRepository> {
  private final DataModule module;

  private final f_2<SignatureDao> daoProvider;

  private DataModule_ProvideSignatureRepositoryFactory(DataModule module,
      f_2<SignatureDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public SignatureRepository get() {
    // The DAO provider is asked on every call. Nothing is cached here.
    return provideSignatureRepository(module, daoProvider.get());
  }

  public static DataModule_ProvideSignatureRepositoryFactory create(DataModule module,
      f_2<SignatureDao> daoProvider) {
    return new DataModule_ProvideSignatureRepositoryFactory(module, daoProvider);
  }

  /**
   * The module's result passes through e_2.e before it is returned.
   */
  public static SignatureRepository provideSignatureRepository(DataModule instance,
      SignatureDao dao) {
    return e_2.e(instance.provideSignatureRepository(dao));
  }
}
