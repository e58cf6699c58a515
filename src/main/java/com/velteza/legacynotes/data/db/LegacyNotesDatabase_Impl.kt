/*
 * Concrete database behind LegacyNotesDatabase. It lazily builds the DAO implementations and
 * supplies the open delegate Room drives when opening the file. On a fresh file Room calls
 * createAllTables. On an upgrade it runs the registered migrations between onPreMigrate and
 * onPostMigrate. onValidateSchema then compares the actual tables with the expected layout and
 * reports any mismatch. The identity hash stored in room_master_table lets Room notice a schema
 * change even at the same version number.
 */
package com.velteza.legacynotes.data.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/**
 * Silences lint rules that underscore-prefixed names and long SQL lines would trip.
 */
@Suppress("ktlint:standard:class-naming", "ktlint:standard:max-line-length", "ktlint:standard:property-naming")
internal class LegacyNotesDatabase_Impl : LegacyNotesDatabase() {
    /**
     * lazy builds each DAO on first access and reuses it. The default lazy mode synchronizes, so
     * concurrent callers get one instance.
     */
    private val _legacyNotesDao: Lazy<LegacyNotesDao> =
        lazy {
            LegacyNotesDao_Impl(this)
        }
    private val _noteCustomTypeDao: Lazy<NoteCustomTypeDao> =
        lazy {
            NoteCustomTypeDao_Impl(this)
        }

    override fun createOpenDelegate(): RoomOpenDelegate {
        val _openDelegate =
            object : RoomOpenDelegate(5, "22737979d1e93178434111780a13c66e", "bd3e9eae2f7256b323df55bc5fb8d163") {
                override fun createAllTables(connection: SQLiteConnection) {
                    // Column names, types, nullability and the DEFAULT '' on upload_extension and
                    // ts_added must match onValidateSchema. A fresh install then looks the same as
                    // a database upgraded through 3→4 and 4→5.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `legacy_notes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_note_id` INTEGER, `server_note_uuid` TEXT NOT NULL, `display_text` TEXT NOT NULL, `route_id` TEXT NOT NULL, `destination_id` INTEGER NOT NULL, `destination_uuid` TEXT NOT NULL, `str_note_contents` TEXT NOT NULL, `str_update_type` TEXT NOT NULL, `dev_lat` REAL NOT NULL, `dev_lng` REAL NOT NULL, `remote_speed` INTEGER NOT NULL, `remote_altitude` INTEGER NOT NULL, `file` TEXT NOT NULL, `device_type` TEXT NOT NULL, `custom_note_type` TEXT NOT NULL, `utc_time` INTEGER NOT NULL, `note_type` INTEGER NOT NULL, `raw_content` TEXT NOT NULL, `workflow_guid` TEXT NOT NULL, `action_uuid` TEXT NOT NULL, `note_completion_type` INTEGER NOT NULL, `sync_status` INTEGER NOT NULL, `last_sync_error` TEXT NOT NULL, `updated_at` INTEGER NOT NULL, `upload_extension` TEXT NOT NULL DEFAULT '', `ts_added` TEXT NOT NULL DEFAULT '')",
                    )
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `note_custom_types` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `note_custom_type_id` INTEGER NOT NULL, `note_custom_type` TEXT NOT NULL, `root_owner_member_id` INTEGER NOT NULL, `note_custom_type_values` TEXT NOT NULL, `note_custom_field_type` INTEGER NOT NULL)",
                    )
                    // The single row with id 42 holds the identity hash. INSERT OR REPLACE keeps
                    // it at one row.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
                    )
                    connection.execSQL(
                        "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '22737979d1e93178434111780a13c66e')",
                    )
                }

                // Drops only the two entity tables. room_master_table is left alone.
                override fun dropAllTables(connection: SQLiteConnection) {
                    connection.execSQL("DROP TABLE IF EXISTS `legacy_notes`")
                    connection.execSQL("DROP TABLE IF EXISTS `note_custom_types`")
                }

                override fun onCreate(connection: SQLiteConnection) {
                }

                override fun onOpen(connection: SQLiteConnection) {
                    // Starts change tracking on this connection, which is what lets subscribeNotes
                    // re-emit after writes.
                    internalInitInvalidationTracker(connection)
                }

                override fun onPreMigrate(connection: SQLiteConnection) {
                    // Runs before any registered migration executes.
                    dropFtsSyncTriggers(connection)
                }

                override fun onPostMigrate(connection: SQLiteConnection) {
                }

                // Builds the expected TableInfo for each table and compares it with TableInfo.read
                // from the live file. The first mismatch returns false with an Expected/Found
                // message, and the remaining tables are not checked.
                override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                    val _columnsLegacyNotes: MutableMap<String, TableInfo.Column> = mutableMapOf()
                    // Arguments are name, type, notNull, primary-key position, default value and
                    // origin. id is the only column at key position 1.
                    _columnsLegacyNotes.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                    // server_note_id is the only nullable column in legacy_notes (notNull false).
                    // Every other column must be NOT NULL in the file.
                    _columnsLegacyNotes.put("server_note_id", TableInfo.Column("server_note_id", "INTEGER", false, 0, null, 1))
                    _columnsLegacyNotes.put("server_note_uuid", TableInfo.Column("server_note_uuid", "TEXT", true, 0, null, 1))
                    _columnsLegacyNotes.put("display_text", TableInfo.Column("display_text", "TEXT", true, 0, null, 1))
                    _columnsLegacyNotes.put("route_id", TableInfo.Column("route_id", "TEXT", true, 0, null, 1))
                    _columnsLegacyNotes.put("destination_id", TableInfo.Column("destination_id", "INTEGER", true, 0, null, 1))
                    _columnsLegacyNotes.put("destination_uuid", TableInfo.Column("destination_uuid", "TEXT", true, 0, null, 1))
                    _columnsLegacyNotes.put("str_note_contents", TableInfo.Column("str_note_contents", "TEXT", true, 0, null, 1))
                    _columnsLegacyNotes.put("str_update_type", TableInfo.Column("str_update_type", "TEXT", true, 0, null, 1))
                    _columnsLegacyNotes.put("dev_lat", TableInfo.Column("dev_lat", "REAL", true, 0, null, 1))
                    _columnsLegacyNotes.put("dev_lng", TableInfo.Column("dev_lng", "REAL", true, 0, null, 1))
                    _columnsLegacyNotes.put("remote_speed", TableInfo.Column("remote_speed", "INTEGER", true, 0, null, 1))
                    _columnsLegacyNotes.put("remote_altitude", TableInfo.Column("remote_altitude", "INTEGER", true, 0, null, 1))
                    _columnsLegacyNotes.put("file", TableInfo.Column("file", "TEXT", true, 0, null, 1))
                    _columnsLegacyNotes.put("device_type", TableInfo.Column("device_type", "TEXT", true, 0, null, 1))
                    _columnsLegacyNotes.put("custom_note_type", TableInfo.Column("custom_note_type", "TEXT", true, 0, null, 1))
                    _columnsLegacyNotes.put("utc_time", TableInfo.Column("utc_time", "INTEGER", true, 0, null, 1))
                    _columnsLegacyNotes.put("note_type", TableInfo.Column("note_type", "INTEGER", true, 0, null, 1))
                    _columnsLegacyNotes.put("raw_content", TableInfo.Column("raw_content", "TEXT", true, 0, null, 1))
                    _columnsLegacyNotes.put("workflow_guid", TableInfo.Column("workflow_guid", "TEXT", true, 0, null, 1))
                    _columnsLegacyNotes.put("action_uuid", TableInfo.Column("action_uuid", "TEXT", true, 0, null, 1))
                    _columnsLegacyNotes.put("note_completion_type", TableInfo.Column("note_completion_type", "INTEGER", true, 0, null, 1))
                    _columnsLegacyNotes.put("sync_status", TableInfo.Column("sync_status", "INTEGER", true, 0, null, 1))
                    _columnsLegacyNotes.put("last_sync_error", TableInfo.Column("last_sync_error", "TEXT", true, 0, null, 1))
                    _columnsLegacyNotes.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1))
                    // The default must read exactly "''". A column added by a migration without
                    // DEFAULT '' would fail this comparison.
                    _columnsLegacyNotes.put("upload_extension", TableInfo.Column("upload_extension", "TEXT", true, 0, "''", 1))
                    _columnsLegacyNotes.put("ts_added", TableInfo.Column("ts_added", "TEXT", true, 0, "''", 1))
                    // The empty sets describe a table with no foreign keys or indices. An index or
                    // foreign key present in the file but missing here makes the comparison fail.
                    val _foreignKeysLegacyNotes: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                    val _indicesLegacyNotes: MutableSet<TableInfo.Index> = mutableSetOf()
                    val _infoLegacyNotes: TableInfo =
                        TableInfo("legacy_notes", _columnsLegacyNotes, _foreignKeysLegacyNotes, _indicesLegacyNotes)
                    // Reads the real column, foreign key and index layout of legacy_notes from the
                    // open connection.
                    val _existingLegacyNotes: TableInfo = TableInfo.read(connection, "legacy_notes")
                    if (!_infoLegacyNotes.equals(_existingLegacyNotes)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                            "legacy_notes(com.velteza.legacynotes.data.db.entities.LegacyNoteEntity).\n" +
                                " Expected:\n" + _infoLegacyNotes + "\n" +
                                " Found:\n" + _existingLegacyNotes,
                        )
                    }
                    // Expected note_custom_types layout. It must agree with both the 1→2 create
                    // statement and the table rebuilt by 2→3.
                    val _columnsNoteCustomTypes: MutableMap<String, TableInfo.Column> = mutableMapOf()
                    _columnsNoteCustomTypes.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                    _columnsNoteCustomTypes.put(
                        "note_custom_type_id",
                        TableInfo.Column("note_custom_type_id", "INTEGER", true, 0, null, 1),
                    )
                    _columnsNoteCustomTypes.put(
                        "note_custom_type",
                        TableInfo.Column("note_custom_type", "TEXT", true, 0, null, 1),
                    )
                    _columnsNoteCustomTypes.put(
                        "root_owner_member_id",
                        TableInfo.Column("root_owner_member_id", "INTEGER", true, 0, null, 1),
                    )
                    _columnsNoteCustomTypes.put(
                        "note_custom_type_values",
                        TableInfo.Column("note_custom_type_values", "TEXT", true, 0, null, 1),
                    )
                    _columnsNoteCustomTypes.put(
                        "note_custom_field_type",
                        TableInfo.Column("note_custom_field_type", "INTEGER", true, 0, null, 1),
                    )
                    val _foreignKeysNoteCustomTypes: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                    val _indicesNoteCustomTypes: MutableSet<TableInfo.Index> = mutableSetOf()
                    val _infoNoteCustomTypes: TableInfo =
                        TableInfo("note_custom_types", _columnsNoteCustomTypes, _foreignKeysNoteCustomTypes, _indicesNoteCustomTypes)
                    // Reads the real note_custom_types layout for comparison.
                    val _existingNoteCustomTypes: TableInfo = TableInfo.read(connection, "note_custom_types")
                    if (!_infoNoteCustomTypes.equals(_existingNoteCustomTypes)) {
                        return RoomOpenDelegate.ValidationResult(
                            false,
                            "note_custom_types(com.velteza.legacynotes.data.db.entities.NoteCustomTypeEntity).\n" +
                                " Expected:\n" + _infoNoteCustomTypes + "\n" +
                                " Found:\n" + _existingNoteCustomTypes,
                        )
                    }
                    // Both tables matched, so Room proceeds with the open.
                    return RoomOpenDelegate.ValidationResult(true, null)
                }
            }
        return _openDelegate
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps are empty because no FTS shadow tables or views are declared. The tracker
        // watches only the two named tables.
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "legacy_notes", "note_custom_types")
    }

    override fun clearAllTables() {
        // Deletes every row from both tables but keeps the tables. false says there are no foreign
        // keys to switch off first.
        super.performClear(false, "legacy_notes", "note_custom_types")
    }

    /**
     * Maps each DAO to the type converter classes its implementation requires, so Room can check
     * they were supplied.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(LegacyNotesDao::class, LegacyNotesDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(NoteCustomTypeDao::class, NoteCustomTypeDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    /**
     * Both sets are empty: no automatic migrations, so every upgrade must come from the
     * addMigrations list.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Each call returns the same lazily built DAO instance.
     */
    override fun legacyNotesDao(): LegacyNotesDao = _legacyNotesDao.value

    override fun noteCustomTypeDao(): NoteCustomTypeDao = _noteCustomTypeDao.value
}
