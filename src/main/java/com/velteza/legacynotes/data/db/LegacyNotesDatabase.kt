/*
 * Declares the Room database at schema version 5, holding legacy_notes and note_custom_types, and
 * hands out one shared instance per process. An older installed database is upgraded by chaining
 * the hand-written migrations in order, for example 2→3→4→5 for a version-2 file. Room then checks
 * the resulting tables against the entities. No destructive fallback is configured, so opening a
 * database version with no migration path throws instead of wiping data.
 */
package com.velteza.legacynotes.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.velteza.legacynotes.data.db.entities.LegacyNoteEntity
import com.velteza.legacynotes.data.db.entities.NoteCustomTypeEntity

/**
 * exportSchema = false means no schema JSON is written at build time. Version 5 must equal the
 * last migration's end version.
 */
@Database(
    entities = [LegacyNoteEntity::class, NoteCustomTypeEntity::class],
    version = 5,
    exportSchema = false,
)
abstract class LegacyNotesDatabase : RoomDatabase() {

    abstract fun legacyNotesDao(): LegacyNotesDao
    abstract fun noteCustomTypeDao(): NoteCustomTypeDao

    companion object {
        @Volatile
        private var INSTANCE: LegacyNotesDatabase? = null

        /**
         * Schema version 1 had no note_custom_types table. This step creates it with the NOT NULL
         * column set that later versions validate against.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `note_custom_types` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `note_custom_type_id` INTEGER NOT NULL, `note_custom_type` TEXT NOT NULL, `root_owner_member_id` INTEGER NOT NULL, `note_custom_type_values` TEXT NOT NULL, `note_custom_field_type` INTEGER NOT NULL)",
                )
            }
        }

        // Rebuilds note_custom_types with NOT NULL columns, replacing null values with defaults.
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `note_custom_types_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `note_custom_type_id` INTEGER NOT NULL, `note_custom_type` TEXT NOT NULL, `root_owner_member_id` INTEGER NOT NULL, `note_custom_type_values` TEXT NOT NULL, `note_custom_field_type` INTEGER NOT NULL)",
                )
                // The SELECT lists columns in the new table's order. COALESCE turns nulls into 0
                // or '' so they fit the NOT NULL columns.
                db.execSQL(
                    "INSERT INTO `note_custom_types_new` SELECT `id`, COALESCE(`note_custom_type_id`, 0), COALESCE(`note_custom_type`, ''), COALESCE(`root_owner_member_id`, 0), `note_custom_type_values`, COALESCE(`note_custom_field_type`, 0) FROM `note_custom_types`",
                )
                // Dropping first frees the name, so the rebuilt table can take it over by rename.
                db.execSQL("DROP TABLE `note_custom_types`")
                db.execSQL("ALTER TABLE `note_custom_types_new` RENAME TO `note_custom_types`")
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // DEFAULT '' fills the new NOT NULL column for existing rows. The schema check
                // expects exactly that default.
                db.execSQL("ALTER TABLE legacy_notes ADD COLUMN upload_extension TEXT NOT NULL DEFAULT ''")
            }
        }

        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Same pattern as 3→4: existing rows receive '' for ts_added.
                db.execSQL("ALTER TABLE legacy_notes ADD COLUMN ts_added TEXT NOT NULL DEFAULT ''")
            }
        }

        fun getInstance(context: Context): LegacyNotesDatabase {
            // Double-checked locking. The first check skips the lock once built, and the second,
            // inside synchronized, stops two threads from both building. applicationContext keeps
            // the database from holding on to an Activity.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    LegacyNotesDatabase::class.java,
                    "legacy_notes_database",
                )
                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5)
                    .build()
                    .also { INSTANCE = it }
            }
        }
    }
}
