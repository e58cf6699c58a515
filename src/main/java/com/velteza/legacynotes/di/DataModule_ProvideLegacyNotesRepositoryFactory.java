package com.velteza.legacynotes.di;

import com.velteza.legacynotes.api.repository.LegacyNotesRepository;
import com.velteza.legacynotes.data.db.notes.LegacyNotesDao;
import com.velteza.legacynotes.data.db.notes.NoteCustomTypeDao;
import com.velteza.legacynotes.data.db.signature.SignatureDao;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Builds LegacyNotesRepository from three DAO providers through the stored DataModule instance.
 */
public final class DataModule_ProvideLegacyNotesRepositoryFactory implements b_2<LegacyNotesRepository> {
  private final DataModule module;

  private final f_2<LegacyNotesDao> daoProvider;

  private final f_2<NoteCustomTypeDao> customTypeDaoProvider;

  private final f_2<SignatureDao> signatureDaoProvider;

  /**
   * Private: create is the only way to obtain this factory.
   */
  private DataModule_ProvideLegacyNotesRepositoryFactory(DataModule module,
      f_2<LegacyNotesDao> daoProvider, f_2<NoteCustomTypeDao> customTypeDaoProvider,
      f_2<SignatureDao> signatureDaoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
    this.customTypeDaoProvider = customTypeDaoProvider;
    this.signatureDaoProvider = signatureDaoProvider;
  }

  @Override
  public LegacyNotesRepository get() {
    // Asks the note DAO, custom-type DAO and signature DAO providers in that order on every call.
    // A throwing provider stops the call before the module method runs.
    return provideLegacyNotesRepository(module, daoProvider.get(), customTypeDaoProvider.get(), signatureDaoProvider.get());
  }

  public static DataModule_ProvideLegacyNotesRepositoryFactory create(DataModule module,
      f_2<LegacyNotesDao> daoProvider, f_2<NoteCustomTypeDao> customTypeDaoProvider,
      f_2<SignatureDao> signatureDaoProvider) {
    return new DataModule_ProvideLegacyNotesRepositoryFactory(module, daoProvider, customTypeDaoProvider, signatureDaoProvider);
  }

  /**
   * Static, so the module and already resolved DAOs can be passed directly. The three DAO types
   * differ, so a swapped argument fails to compile.
   */
  public static LegacyNotesRepository provideLegacyNotesRepository(DataModule instance,
      LegacyNotesDao dao, NoteCustomTypeDao customTypeDao, SignatureDao signatureDao) {
    return e_2.e(instance.provideLegacyNotesRepository(dao, customTypeDao, signatureDao));
  }
}
