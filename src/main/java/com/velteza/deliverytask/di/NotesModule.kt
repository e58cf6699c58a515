/*
 * Supplies the delivery task data layer: four DAOs taken from DeliveryTaskDatabase.getInstance and
 * four repositories built on them. Hilt first resolves a DAO binding from this module and then
 * hands it to the matching repository provider. None of the providers is scoped, so each injection
 * calls getInstance again and wraps the DAO in a fresh repository.
 */
package com.velteza.deliverytask.di

import android.content.Context

import com.velteza.deliverytask.api.repository.BarcodeRepository
import com.velteza.deliverytask.api.repository.CashRepository
import com.velteza.deliverytask.api.repository.CustomerRefRepository
import com.velteza.deliverytask.api.repository.NotesRepository
import com.velteza.deliverytask.data.db.CashDao
import com.velteza.deliverytask.data.db.CustomerRefDao
import com.velteza.deliverytask.data.db.DeliveryTaskDatabase
import com.velteza.deliverytask.data.db.NotesDao
import com.velteza.deliverytask.data.db.ScannedBarcodeDao
import com.velteza.deliverytask.data.repository.barcode.BarcodeRepositoryImpl
import com.velteza.deliverytask.data.repository.cash.CashRepositoryImpl
import com.velteza.deliverytask.data.repository.customerref.CustomerRefRepositoryImpl
import com.velteza.deliverytask.data.repository.notes.NotesRepositoryImp

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class NotesModule {

    @Provides
    fun provideScannedBarcodeDao(@ApplicationContext context: Context): ScannedBarcodeDao =
        DeliveryTaskDatabase.getInstance(context).scannedBarcodeDao()

    @Provides
    fun provideBarcodeRepository(dao: ScannedBarcodeDao): BarcodeRepository =
        BarcodeRepositoryImpl(dao)

    @Provides
    fun provideNotesDao(@ApplicationContext context: Context): NotesDao =
        DeliveryTaskDatabase.getInstance(context).notesDao()

    @Provides
    fun provideCashDao(@ApplicationContext context: Context): CashDao =
        DeliveryTaskDatabase.getInstance(context).cashDao()

    @Provides
    fun provideCustomerRefDao(@ApplicationContext context: Context): CustomerRefDao =
        DeliveryTaskDatabase.getInstance(context).customerRefDao()

    /**
     * Hilt satisfies the dao argument through provideCustomerRefDao above.
     */
    @Provides
    fun provideCustomerRefRepository(
        dao: CustomerRefDao,
        @ApplicationContext context: Context
    ): CustomerRefRepository = CustomerRefRepositoryImpl(dao)

    /**
     * The notes DAO comes from provideNotesDao in this module.
     */
    @Provides
    fun provideNotesRepository(
        dao: NotesDao,
        @ApplicationContext context: Context
    ): NotesRepository = NotesRepositoryImp(dao)

    /**
     * This binding, together with the customer ref and notes repositories, is what
     * DeliveryTaskModule injects into DeliveryTaskApiImpl.
     */
    @Provides
    fun provideCashRepository(
        dao: CashDao,
    ): CashRepository = CashRepositoryImpl(dao)
}
