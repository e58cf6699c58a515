/*
 * Dagger module that gets the notes, custom-type and signature DAOs from their database classes'
 * getInstance and builds the two repositories on them. The DAO providers are unscoped, so each
 * injection asks the database again, while each repository is a singleton built once. The notes
 * repository takes all three DAOs, so it draws on both the notes database and the signature
 * database, and the signature repository uses only the signature DAO.
 */
package com.velteza.legacynotes.di

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import com.velteza.legacynotes.api.repository.LegacyNotesRepository
import com.velteza.legacynotes.api.repository.SignatureRepository
import com.velteza.legacynotes.data.db.LegacyNotesDao
import com.velteza.legacynotes.data.db.LegacyNotesDatabase
import com.velteza.legacynotes.data.db.NoteCustomTypeDao
import com.velteza.legacynotes.data.db.signature.SignatureDao
import com.velteza.legacynotes.data.db.signature.SignatureDatabase
import com.velteza.legacynotes.data.repository.LegacyNotesRepositoryImpl
import com.velteza.legacynotes.data.repository.signature.SignatureRepositoryImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DataModule {

    @Provides
    fun provideLegacyNotesDao(@ApplicationContext context: Context): LegacyNotesDao {
        return LegacyNotesDatabase.getInstance(context).legacyNotesDao()
    }

    @Provides
    @Singleton
    fun provideLegacyNotesRepository(
        dao: LegacyNotesDao,
        customTypeDao: NoteCustomTypeDao,
        signatureDao: SignatureDao,
    ): LegacyNotesRepository {
        // Argument order follows the constructor: notes DAO, custom-type DAO, then signature DAO.
        return LegacyNotesRepositoryImpl(dao, customTypeDao, signatureDao)
    }

    @Provides
    fun provideNoteCustomTypeDao(@ApplicationContext context: Context): NoteCustomTypeDao {
        return LegacyNotesDatabase.getInstance(context).noteCustomTypeDao()
    }

    @Provides
    fun provideSignatureDao(@ApplicationContext context: Context): SignatureDao {
        return SignatureDatabase.getInstance(context).signatureDao()
    }

    @Provides
    @Singleton
    fun provideSignatureRepository(dao: SignatureDao): SignatureRepository {
        return SignatureRepositoryImpl(dao)
    }
}
