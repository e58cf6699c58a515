/*
 * Declares the Room database that holds the signatures table at schema version 2. It hands out one
 * shared instance per process and moves version 1 files forward by adding related_entity_id and a
 * unique index over the three lookup columns.
 */
package com.velteza.legacynotes.data.db.signature

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(entities = [SignatureEntity::class], version = 2, exportSchema = false)
abstract class SignatureDatabase : RoomDatabase() {
    abstract fun signatureDao(): SignatureDao

    companion object {
        /**
         * Volatile makes an instance set under the lock visible to threads that read it without
         * locking.
         */
        @Volatile
        private var INSTANCE: SignatureDatabase? = null

        /**
         * Existing rows get an empty related_entity_id. Creating the unique index fails if two
         * existing rows share route_id and destination_id.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE signatures ADD COLUMN related_entity_id TEXT NOT NULL DEFAULT ''")
                db.execSQL("DROP INDEX IF EXISTS index_signatures_destination_id")
                db.execSQL("CREATE UNIQUE INDEX index_signatures_route_id_destination_id_related_entity_id " +
                        "ON signatures (route_id, destination_id, related_entity_id)")
            }
        }

        /**
         * The second null check inside synchronized stops two threads from each building a
         * database. The builder uses the application context.
         */
        fun getInstance(context: Context): SignatureDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    SignatureDatabase::class.java,
                    "signature_database"
                )
                    .addMigrations(MIGRATION_1_2)
                    .build()
                    .also { INSTANCE = it }
            }
        }
    }
}
