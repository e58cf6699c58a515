/*
 * Supplies LegacyNotesRepository to Dagger by passing three DAOs (notes, custom note types and
 * signatures) to DataModule.provideLegacyNotesRepository. The static create method fixes the
 * module instance and the three DAO providers. On each call, get resolves every DAO and forwards
 * them through the static provideLegacyNotesRepository helper. That helper rejects a null result
 * with a NullPointerException, so callers of get never receive null.
 */
package com.velteza.legacynotes.di;

import com.velteza.legacynotes.api.repository.LegacyNotesRepository;
import com.velteza.legacynotes.data.db.LegacyNotesDao;
import com.velteza.legacynotes.data.db.NoteCustomTypeDao;
import com.velteza.legacynotes.data.db.signature.SignatureDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataModule_ProvideLegacyNotesRepositoryFactory implements Factory<LegacyNotesRepository> {
  /**
   * The same module instance serves every get call and is never re-created by this factory.
   */
  private final DataModule module;

  private final Provider<LegacyNotesDao> daoProvider;

  private final Provider<NoteCustomTypeDao> customTypeDaoProvider;

  private final Provider<SignatureDao> signatureDaoProvider;

  private DataModule_ProvideLegacyNotesRepositoryFactory(DataModule module,
      Provider<LegacyNotesDao> daoProvider, Provider<NoteCustomTypeDao> customTypeDaoProvider,
      Provider<SignatureDao> signatureDaoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
    this.customTypeDaoProvider = customTypeDaoProvider;
    this.signatureDaoProvider = signatureDaoProvider;
  }

  @Override
  public LegacyNotesRepository get() {
    // Each call resolves all three DAO providers and runs the module method again. The repository
    // returned is whatever that method gives for these DAOs.
    return provideLegacyNotesRepository(module, daoProvider.get(), customTypeDaoProvider.get(), signatureDaoProvider.get());
  }

  public static DataModule_ProvideLegacyNotesRepositoryFactory create(DataModule module,
      Provider<LegacyNotesDao> daoProvider, Provider<NoteCustomTypeDao> customTypeDaoProvider,
      Provider<SignatureDao> signatureDaoProvider) {
    return new DataModule_ProvideLegacyNotesRepositoryFactory(module, daoProvider, customTypeDaoProvider, signatureDaoProvider);
  }

  public static LegacyNotesRepository provideLegacyNotesRepository(DataModule instance,
      LegacyNotesDao dao, NoteCustomTypeDao customTypeDao, SignatureDao signatureDao) {
    return Preconditions.checkNotNullFromProvides(instance.provideLegacyNotesRepository(dao, customTypeDao, signatureDao));
  }
}
