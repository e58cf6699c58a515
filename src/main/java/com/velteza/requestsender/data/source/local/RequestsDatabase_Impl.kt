/*
 * Implements RequestsDatabase with a one-table schema for requests_table and hands out a single,
 * lazily created RequestDaoImpl. The open delegate creates or drops that table, checks on open
 * that an existing table matches the expected column layout, and attaches invalidation tracking
 * once a connection is open. The tracker, clearAllTables and the converter and migration
 * registries either name only requests_table or are empty, so a schema change touches each of
 * them.
 */
package com.velteza.requestsender.data.source.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass
import storage.RequestDao

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class RequestsDatabase_Impl : RequestsDatabase() {
  /**
   * lazy uses synchronized mode by default, so concurrent first calls to requestDao still share
   * one RequestDaoImpl built on this database.
   */
  private val requestDaoLazy: Lazy<RequestDao> = lazy {
    RequestDaoImpl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 1 and two identity hashes; createAllTables also writes the first hash into
    // room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "877074b61ec77598bcf0990b58fbe645", "a597f0e1be1e60db98eedd7ab7e2fd6b") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // IF NOT EXISTS lets this run against a database that already has the table; id is the
        // primary key, and only requestContent may hold NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `requests_table` (`requestUrl` TEXT NOT NULL, `requestType` TEXT NOT NULL, `requestContent` TEXT, `id` TEXT NOT NULL, `nbAttemptCount` INTEGER NOT NULL, `requestHeaders` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '877074b61ec77598bcf0990b58fbe645')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only requests_table is dropped; room_master_table is left in place.
        connection.execSQL("DROP TABLE IF EXISTS `requests_table`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Attaches the tracker built by createInvalidationTracker to the freshly opened
        // connection.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes full-text-search sync triggers before a migration runs; this schema declares no
        // FTS tables.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        // Each Column gives the name, SQL type, not-null flag, primary-key position (1 for id, 0
        // for columns outside the key), default value and origin. These must agree with the CREATE
        // TABLE in createAllTables, or validation fails.
        val _columnsRequestsTable: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRequestsTable.put("requestUrl", TableInfo.Column("requestUrl", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRequestsTable.put("requestType", TableInfo.Column("requestType", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRequestsTable.put("requestContent", TableInfo.Column("requestContent", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRequestsTable.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRequestsTable.put("nbAttemptCount", TableInfo.Column("nbAttemptCount", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRequestsTable.put("requestHeaders", TableInfo.Column("requestHeaders", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRequestsTable: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRequestsTable: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRequestsTable: TableInfo = TableInfo("requests_table", _columnsRequestsTable,
            _foreignKeysRequestsTable, _indicesRequestsTable)
        val _existingRequestsTable: TableInfo = read(connection, "requests_table")
        // Compares the expected layout with what read finds in the live database; any difference
        // yields a failed result carrying both descriptions.
        if (!_infoRequestsTable.equals(_existingRequestsTable)) {
          return RoomOpenDelegate.ValidationResult(false,
              "requests_table(com.velteza.requestsender.data.source.local.RequestEntity).\n Expected:\n" +
              _infoRequestsTable + "\n Found:\n" + _existingRequestsTable)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only requests_table is observed, with no shadow tables and no views.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "requests_table")
  }

  public override fun clearAllTables() {
    // The false flag says the schema has no foreign keys, so rows are cleared from requests_table
    // alone.
    super.performClear(false, "requests_table")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // The DAO is registered with the empty converter list from RequestDaoImpl.
    _typeConvertersMap.put(RequestDao::class, RequestDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    // Empty set: the schema declares no auto-migration specs.
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    // No automatic migrations are produced, so the list is always empty.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Every call returns the same lazily built instance.
   */
  public override fun requestDao(): RequestDao = requestDaoLazy.value
}
