/*
 * Defines the Room database with one accessor per DAO and a single shared instance built on first
 * use. getInstance registers three migrations that Room chains, so a stored schema at version 1, 2
 * or 3 is brought forward one step at a time. draft_notes first gains sync fields, then
 * scanned_barcodes is created with a unique index, and then it gains workflow and action columns.
 */
package com.velteza.deliverytask.data.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class DeliveryTaskDatabase : RoomDatabase() {

    abstract fun cashDao(): CashDao
    abstract fun customerRefDao(): CustomerRefDao
    abstract fun notesDao(): NotesDao
    abstract fun signatureDao(): SignatureDao
    abstract fun scannedBarcodeDao(): ScannedBarcodeDao

    companion object {

        /**
         * Volatile makes a built instance visible to other threads at once, so the unlocked first
         * check in getInstance can return it.
         */
        @Volatile
        private var INSTANCE: DeliveryTaskDatabase? = null

        fun getInstance(context: Context): DeliveryTaskDatabase =

            INSTANCE ?: synchronized(this) {
                // Checked again inside the lock so threads that race past the first check build
                // only one database. applicationContext keeps the instance from holding on to an
                // Activity.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    DeliveryTaskDatabase::class.java,
                    "delivery_task_database",
                ).addMigrations(
                    MIGRATION_1_2,
                    MIGRATION_2_3,
                    MIGRATION_3_4,
                ).build().also { INSTANCE = it }
            }

        /**
         * Each ALTER runs on its own because SQLite adds one column per statement. A NOT NULL
         * column needs a default so that existing rows can be filled.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(
                db: SupportSQLiteDatabase,
            ) {

                db.execSQL(
                    "ALTER TABLE draft_notes " +
                            "ADD COLUMN server_note_id INTEGER",
                )

                db.execSQL(
                    "ALTER TABLE draft_notes " +
                            "ADD COLUMN server_note_uuid TEXT NOT NULL DEFAULT ''",
                )

                db.execSQL(
                    "ALTER TABLE draft_notes " +
                            "ADD COLUMN sync_status INTEGER NOT NULL DEFAULT 0",
                )

                db.execSQL(
                    "ALTER TABLE draft_notes " +
                            "ADD COLUMN last_sync_error TEXT NOT NULL DEFAULT ''",
                )

                db.execSQL(
                    "ALTER TABLE draft_notes " +
                            "ADD COLUMN updated_at INTEGER NOT NULL DEFAULT 0",
                )

                // Must run after the ADD COLUMN steps because it needs updated_at. Every old row
                // holds the default 0 at this point, so each copies its utc_time; for example,
                // utc_time 5000 gives updated_at 5000.
                db.execSQL(
                    "UPDATE draft_notes " +
                            "SET updated_at = utc_time " +
                            "WHERE updated_at = 0",
                )
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(
                db: SupportSQLiteDatabase,
            ) {

                // Room checks this table against its expected schema after migrating, so the
                // column names, types, nullability and defaults must stay in step with the entity.
                db.execSQL(
                    """
                CREATE TABLE IF NOT EXISTS scanned_barcodes (
                    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    text TEXT NOT NULL,
                    code_type TEXT NOT NULL,
                    scan_type TEXT NOT NULL,
                    timestamp INTEGER NOT NULL,
                    sync_status INTEGER NOT NULL DEFAULT 0,
                    last_sync_error TEXT NOT NULL DEFAULT '',
                    updated_at INTEGER NOT NULL DEFAULT 0,
                    latitude REAL NOT NULL DEFAULT 0.0,
                    longitude REAL NOT NULL DEFAULT 0.0,
                    route_id TEXT NOT NULL,
                    destination_id INTEGER NOT NULL
                )
            """.trimIndent(),
                )

                // Rejects a second row with the same text, route_id, destination_id and scan_type;
                // the index name must match the one Room expects.
                db.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS " +
                            "index_scanned_barcodes_text_route_id_destination_id_scan_type " +
                            "ON scanned_barcodes(text, route_id, destination_id, scan_type)",
                )
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(
                db: SupportSQLiteDatabase,
            ) {

                // Rows stored before this version receive the column defaults in all three new
                // columns.
                db.execSQL(
                    "ALTER TABLE scanned_barcodes " +
                            "ADD COLUMN workflow_id TEXT NOT NULL DEFAULT ''",
                )

                db.execSQL(
                    "ALTER TABLE scanned_barcodes " +
                            "ADD COLUMN action_name TEXT NOT NULL DEFAULT ''",
                )

                db.execSQL(
                    "ALTER TABLE scanned_barcodes " +
                            "ADD COLUMN action_uuid TEXT NOT NULL DEFAULT ''",
                )
            }
        }
    }
}
