/*
 * Registers Koin definitions: one Room database, one DAO taken from it, and a new repository per
 * request that receives that DAO.
 */
package app.di

import android.app.Application
import androidx.room.Room
import com.velteza.requestsender.data.source.local.RequestsDatabase
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module
import storage.RequestDao
import repository.RequestRepository
import repository.RequestRepositoryImpl

val databaseModule = module {
    single { buildDatabase(androidApplication()) }
    single { getDao(get()) }
    factory<RequestRepository> { RequestRepositoryImpl(get()) }
}

/**
 * A schema version mismatch rebuilds the database rather than migrating it, so stored rows are
 * discarded.
 */
private fun buildDatabase(application: Application): RequestsDatabase =
    Room.databaseBuilder(application, RequestsDatabase::class.java, "RequestsDB")
        .fallbackToDestructiveMigration()
        .build()

private fun getDao(database: RequestsDatabase): RequestDao = database.requestDao()
