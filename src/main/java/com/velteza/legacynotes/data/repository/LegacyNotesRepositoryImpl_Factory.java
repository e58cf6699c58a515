/*
 * Builds LegacyNotesRepositoryImpl from the notes DAO, the custom-type DAO and the signature DAO.
 * create stores the three providers, and each get() takes one value from each in that order. It
 * passes them to newInstance, which calls the constructor, so every get() returns a new
 * repository.
 */
package com.velteza.legacynotes.data.repository;

import com.velteza.legacynotes.data.db.LegacyNotesDao;
import com.velteza.legacynotes.data.db.NoteCustomTypeDao;
import com.velteza.legacynotes.data.db.signature.SignatureDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LegacyNotesRepositoryImpl_Factory implements Factory<LegacyNotesRepositoryImpl> {
  private final Provider<LegacyNotesDao> daoProvider;

  private final Provider<NoteCustomTypeDao> customTypeDaoProvider;

  private final Provider<SignatureDao> signatureDaoProvider;

  private LegacyNotesRepositoryImpl_Factory(Provider<LegacyNotesDao> daoProvider,
      Provider<NoteCustomTypeDao> customTypeDaoProvider,
      Provider<SignatureDao> signatureDaoProvider) {
    this.daoProvider = daoProvider;
    this.customTypeDaoProvider = customTypeDaoProvider;
    this.signatureDaoProvider = signatureDaoProvider;
  }

  @Override
  public LegacyNotesRepositoryImpl get() {
    return newInstance(daoProvider.get(), customTypeDaoProvider.get(), signatureDaoProvider.get());
  }

  public static LegacyNotesRepositoryImpl_Factory create(Provider<LegacyNotesDao> daoProvider,
      Provider<NoteCustomTypeDao> customTypeDaoProvider,
      Provider<SignatureDao> signatureDaoProvider) {
    return new LegacyNotesRepositoryImpl_Factory(daoProvider, customTypeDaoProvider, signatureDaoProvider);
  }

  /**
   * Static, so a caller that already holds the three DAOs can build the repository without
   * providers.
   */
  public static LegacyNotesRepositoryImpl newInstance(LegacyNotesDao dao,
      NoteCustomTypeDao customTypeDao, SignatureDao signatureDao) {
    return new LegacyNotesRepositoryImpl(dao, customTypeDao, signatureDao);
  }
}
