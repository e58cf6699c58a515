package com.velteza.legacynotes.data.repository;

import com.velteza.legacynotes.data.db.LegacyNotesDao;
import com.velteza.legacynotes.data.db.NoteCustomTypeDao;
import com.velteza.legacynotes.data.db.signature.SignatureDao;

import gi.b_2;
import gi.f_2;

/**
 * Builds a LegacyNotesRepositoryImpl from three DAO providers.
 */
public final class LegacyNotesRepositoryImpl_Factory implements b_2<LegacyNotesRepositoryImpl> {
  private final f_2<LegacyNotesDao> daoProvider;

  private final f_2<NoteCustomTypeDao> customTypeDaoProvider;

  private final f_2<SignatureDao> signatureDaoProvider;

  private LegacyNotesRepositoryImpl_Factory(f_2<LegacyNotesDao> daoProvider,
      f_2<NoteCustomTypeDao> customTypeDaoProvider,
      f_2<SignatureDao> signatureDaoProvider) {
    this.daoProvider = daoProvider;
    this.customTypeDaoProvider = customTypeDaoProvider;
    this.signatureDaoProvider = signatureDaoProvider;
  }

  @Override
  public LegacyNotesRepositoryImpl get() {
    // Every call resolves all three providers and returns a new repository; this factory keeps no
    // cached instance.
    return newInstance(daoProvider.get(), customTypeDaoProvider.get(), signatureDaoProvider.get());
  }

  /**
   * Providers are captured unresolved; no DAO is obtained until get() runs.
   */
  public static LegacyNotesRepositoryImpl_Factory create(f_2<LegacyNotesDao> daoProvider,
      f_2<NoteCustomTypeDao> customTypeDaoProvider,
      f_2<SignatureDao> signatureDaoProvider) {
    return new LegacyNotesRepositoryImpl_Factory(daoProvider, customTypeDaoProvider, signatureDaoProvider);
  }

  /**
   * Argument order must match the LegacyNotesRepositoryImpl constructor: dao, customTypeDao,
   * signatureDao.
   */
  public static LegacyNotesRepositoryImpl newInstance(LegacyNotesDao dao,
      NoteCustomTypeDao customTypeDao, SignatureDao signatureDao) {
    return new LegacyNotesRepositoryImpl(dao, customTypeDao, signatureDao);
  }
}
