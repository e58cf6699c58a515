/*
 * Defines the Room database that stores delivery-task data in five tables: draft notes,
 * signatures, customer references, cash entries and scanned barcodes. The open delegate creates
 * those tables and their indexes on a fresh database, drops them when asked, and checks on open
 * that the stored schema matches what the entities expect. The invalidation tracker and
 * clearAllTables use the same five table names, so a table added to the schema must also be added
 * to both lists. Each DAO is built lazily on first request and kept for the life of the database
 * object.
 */
package com.velteza.deliverytask.data.db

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
 * Concrete subclass of DeliveryTaskDatabase that fills in the abstract schema, tracking and DAO
 * hooks; every DAO below receives this instance as its database.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "ABSTRACT_MEMBER_NOT_IMPLEMENTED", "LocalVariableName", "LocalVariableType")
public class DeliveryTaskDatabase_Impl : DeliveryTaskDatabase() {
  /**
   * Kotlin lazy runs the block once, on the first read of value, so notesDao() returns the same
   * NotesDao_Impl on every later call.
   */
  private val _notesDao: kotlin.Lazy<NotesDao> = lazy {
    NotesDao_Impl(this)
  }

  /**
   * Built once on first use, like the notes DAO, and shared by all callers of signatureDao().
   */
  private val _signatureDao: kotlin.Lazy<SignatureDao> = lazy {
    SignatureDao_Impl(this)
  }

  /**
   * Built once on first use and shared by all callers of customerRefDao().
   */
  private val _customerRefDao: kotlin.Lazy<CustomerRefDao> = lazy {
    CustomerRefDao_Impl(this)
  }

  /**
   * Built once on first use and shared by all callers of cashDao().
   */
  private val _cashDao: kotlin.Lazy<CashDao> = lazy {
    CashDao_Impl(this)
  }

  /**
   * Built once on first use and shared by all callers of scannedBarcodeDao().
   */
  private val _scannedBarcodeDao: kotlin.Lazy<ScannedBarcodeDao> = lazy {
    ScannedBarcodeDao_Impl(this)
  }

  /**
   * Returns the object that opens the database: it creates the tables, runs the hooks around
   * migration and validates the existing schema.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The delegate is given 4 as its version. The first hash string is the same one written into
    // room_master_table below, so changing one without the other would make the stored identity
    // disagree.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(4,
        "a72e59de77d935c51cc468c447c4ffbb", "28713567a21448e227e7c9959a331ad7") {
      // Every statement uses IF NOT EXISTS, so running it against a database that already holds
      // some of these tables skips them instead of failing.
      public override fun createAllTables(connection: SQLiteConnection) {
        // In draft_notes, server_note_id is the only column that accepts NULL; every other column
        // is NOT NULL, so inserts must supply them all. The table has no secondary index.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `draft_notes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_note_id` INTEGER, `server_note_uuid` TEXT NOT NULL, `display_text` TEXT NOT NULL, `route_id` TEXT NOT NULL, `destination_id` INTEGER NOT NULL, `destination_uuid` TEXT NOT NULL, `str_note_contents` TEXT NOT NULL, `str_update_type` TEXT NOT NULL, `dev_lat` REAL NOT NULL, `dev_lng` REAL NOT NULL, `remote_speed` INTEGER NOT NULL, `remote_altitude` INTEGER NOT NULL, `file` TEXT NOT NULL, `device_type` TEXT NOT NULL, `custom_note_type` TEXT NOT NULL, `utc_time` INTEGER NOT NULL, `note_type` TEXT NOT NULL, `raw_content` TEXT NOT NULL, `workflow_guid` TEXT NOT NULL, `action_uuid` TEXT NOT NULL, `note_completion_type` INTEGER NOT NULL, `sync_status` INTEGER NOT NULL, `last_sync_error` TEXT NOT NULL, `updated_at` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `signatures` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `route_id` TEXT NOT NULL, `destination_id` INTEGER NOT NULL, `path` TEXT NOT NULL)")
        // The plain index on route_id speeds lookups by route. The unique index on destination_id
        // allows at most one signature row per destination_id across all routes, not just within
        // one route.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_signatures_route_id` ON `signatures` (`route_id`)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_signatures_destination_id` ON `signatures` (`destination_id`)")
        // The unique index on the pair (route_id, destination_id) allows the same destination_id
        // under different routes, but only one reference per route and destination pair.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `customer_reference` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ref_id` TEXT NOT NULL, `route_id` TEXT NOT NULL, `destination_id` INTEGER NOT NULL, `destination_contact_id` INTEGER NOT NULL)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_customer_reference_route_id_destination_id` ON `customer_reference` (`route_id`, `destination_id`)")
        // The cash table follows the same index layout as signatures: a non-unique route_id index
        // and a unique destination_id index, so one cash row per destination_id overall.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cash` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `route_id` TEXT NOT NULL, `destination_id` INTEGER NOT NULL, `cash_amount` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `currency` TEXT NOT NULL)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_cash_route_id` ON `cash` (`route_id`)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cash_destination_id` ON `cash` (`destination_id`)")
        // The unique index covers four columns together. For example, text A at route r1,
        // destination 5 with scan types X and Y gives two rows, but a second row with the same
        // four values breaks the constraint.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `scanned_barcodes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `code_type` TEXT NOT NULL, `scan_type` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `sync_status` INTEGER NOT NULL, `last_sync_error` TEXT NOT NULL, `updated_at` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `route_id` TEXT NOT NULL, `destination_id` INTEGER NOT NULL, `workflow_id` TEXT NOT NULL, `action_name` TEXT NOT NULL, `action_uuid` TEXT NOT NULL)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_scanned_barcodes_text_route_id_destination_id_scan_type` ON `scanned_barcodes` (`text`, `route_id`, `destination_id`, `scan_type`)")
        // Room keeps its identity record in row 42 of this table. INSERT OR REPLACE overwrites
        // that row if it already exists rather than adding a duplicate.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a72e59de77d935c51cc468c447c4ffbb')")
      }

      // Drops the five entity tables, each with IF EXISTS, so a partly created database does not
      // make this fail. Indexes go with their tables.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `draft_notes`")
        connection.execSQL("DROP TABLE IF EXISTS `signatures`")
        connection.execSQL("DROP TABLE IF EXISTS `customer_reference`")
        connection.execSQL("DROP TABLE IF EXISTS `cash`")
        connection.execSQL("DROP TABLE IF EXISTS `scanned_barcodes`")
      }

      // No extra work is done after the tables are first created.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Hooks the invalidation tracker to the newly opened connection, so that observers of the
      // five tables below are told about changes made through it.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Runs before any migration step and removes FTS synchronisation triggers first, so they
      // cannot fire against tables while those tables change.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Nothing is added after migration. No triggers are recreated here because no FTS shadow
      // tables are registered.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the tables one at a time in the order draft_notes, signatures, customer_reference,
      // cash, scanned_barcodes. It returns a failure at the first mismatch, so later tables are
      // not checked. If all five match, it reports success.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // A LinkedHashMap keeps the columns in the order they are put in, which also keeps the
        // Expected text in the failure message in declaration order.
        val _columnsDraftNotes: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // The arguments are name, SQL type, not-null flag and primary-key position. Here id is
        // position 1, and every other column passes 0.
        _columnsDraftNotes.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        // The not-null flag is false only for server_note_id, matching the only nullable column in
        // the CREATE statement above. Changing one without the other makes validation fail.
        _columnsDraftNotes.put("server_note_id", TableInfo.Column("server_note_id", "INTEGER", false, 0, null, 1))
        _columnsDraftNotes.put("server_note_uuid", TableInfo.Column("server_note_uuid", "TEXT", true, 0, null, 1))
        _columnsDraftNotes.put("display_text", TableInfo.Column("display_text", "TEXT", true, 0, null, 1))
        _columnsDraftNotes.put("route_id", TableInfo.Column("route_id", "TEXT", true, 0, null, 1))
        _columnsDraftNotes.put("destination_id", TableInfo.Column("destination_id", "INTEGER", true, 0, null, 1))
        _columnsDraftNotes.put("destination_uuid", TableInfo.Column("destination_uuid", "TEXT", true, 0, null, 1))
        _columnsDraftNotes.put("str_note_contents", TableInfo.Column("str_note_contents", "TEXT", true, 0, null, 1))
        _columnsDraftNotes.put("str_update_type", TableInfo.Column("str_update_type", "TEXT", true, 0, null, 1))
        _columnsDraftNotes.put("dev_lat", TableInfo.Column("dev_lat", "REAL", true, 0, null, 1))
        _columnsDraftNotes.put("dev_lng", TableInfo.Column("dev_lng", "REAL", true, 0, null, 1))
        _columnsDraftNotes.put("remote_speed", TableInfo.Column("remote_speed", "INTEGER", true, 0, null, 1))
        _columnsDraftNotes.put("remote_altitude", TableInfo.Column("remote_altitude", "INTEGER", true, 0, null, 1))
        _columnsDraftNotes.put("file", TableInfo.Column("file", "TEXT", true, 0, null, 1))
        _columnsDraftNotes.put("device_type", TableInfo.Column("device_type", "TEXT", true, 0, null, 1))
        _columnsDraftNotes.put("custom_note_type", TableInfo.Column("custom_note_type", "TEXT", true, 0, null, 1))
        _columnsDraftNotes.put("utc_time", TableInfo.Column("utc_time", "INTEGER", true, 0, null, 1))
        _columnsDraftNotes.put("note_type", TableInfo.Column("note_type", "TEXT", true, 0, null, 1))
        _columnsDraftNotes.put("raw_content", TableInfo.Column("raw_content", "TEXT", true, 0, null, 1))
        _columnsDraftNotes.put("workflow_guid", TableInfo.Column("workflow_guid", "TEXT", true, 0, null, 1))
        _columnsDraftNotes.put("action_uuid", TableInfo.Column("action_uuid", "TEXT", true, 0, null, 1))
        _columnsDraftNotes.put("note_completion_type", TableInfo.Column("note_completion_type", "INTEGER", true, 0, null, 1))
        _columnsDraftNotes.put("sync_status", TableInfo.Column("sync_status", "INTEGER", true, 0, null, 1))
        _columnsDraftNotes.put("last_sync_error", TableInfo.Column("last_sync_error", "TEXT", true, 0, null, 1))
        _columnsDraftNotes.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1))
        // draft_notes declares no foreign keys and no indexes, so the database copy must have none
        // either in order to compare as equal.
        val _foreignKeysDraftNotes: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDraftNotes: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDraftNotes: TableInfo = TableInfo("draft_notes", _columnsDraftNotes, _foreignKeysDraftNotes,
            _indicesDraftNotes)
        // Reads the real column, foreign-key and index description of draft_notes from the open
        // connection.
        val _existingDraftNotes: TableInfo = TableInfo.read(connection, "draft_notes")
        // The comparison covers columns, foreign keys and indexes together. A column with the
        // wrong type, nullability or primary-key position, or an extra or missing index, counts as
        // a mismatch.
        if (!_infoDraftNotes.equals(_existingDraftNotes)) {
          // The message names the table and its entity class, then prints the expected and found
          // descriptions one after the other so they can be compared.
          return RoomOpenDelegate.ValidationResult(false, """
              |draft_notes(com.velteza.deliverytask.data.db.entities.DraftNoteEntity).
              | Expected:
              |""".trimMargin() + _infoDraftNotes + """
              |
              | Found:
              |""".trimMargin() + _existingDraftNotes)
        }
        // The same check for signatures. Here the index set must also match the two indexes
        // created above.
        val _columnsSignatures: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsSignatures.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsSignatures.put("route_id", TableInfo.Column("route_id", "TEXT", true, 0, null, 1))
        _columnsSignatures.put("destination_id", TableInfo.Column("destination_id", "INTEGER", true, 0, null, 1))
        _columnsSignatures.put("path", TableInfo.Column("path", "TEXT", true, 0, null, 1))
        val _foreignKeysSignatures: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSignatures: MutableSet<TableInfo.Index> = mutableSetOf()
        // Index names, uniqueness, column lists and ASC orders must match the CREATE INDEX
        // statements exactly. For example, a non-unique destination_id index in the database would
        // fail validation.
        _indicesSignatures.add(TableInfo.Index("index_signatures_route_id", false, listOf("route_id"), listOf("ASC")))
        _indicesSignatures.add(TableInfo.Index("index_signatures_destination_id", true, listOf("destination_id"), listOf("ASC")))
        val _infoSignatures: TableInfo = TableInfo("signatures", _columnsSignatures, _foreignKeysSignatures,
            _indicesSignatures)
        val _existingSignatures: TableInfo = TableInfo.read(connection, "signatures")
        if (!_infoSignatures.equals(_existingSignatures)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |signatures(com.velteza.deliverytask.data.db.entities.SignatureEntity).
              | Expected:
              |""".trimMargin() + _infoSignatures + """
              |
              | Found:
              |""".trimMargin() + _existingSignatures)
        }
        // customer_reference is checked against its five NOT NULL columns and one unique composite
        // index.
        val _columnsCustomerReference: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsCustomerReference.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsCustomerReference.put("ref_id", TableInfo.Column("ref_id", "TEXT", true, 0, null, 1))
        _columnsCustomerReference.put("route_id", TableInfo.Column("route_id", "TEXT", true, 0, null, 1))
        _columnsCustomerReference.put("destination_id", TableInfo.Column("destination_id", "INTEGER", true, 0, null, 1))
        _columnsCustomerReference.put("destination_contact_id", TableInfo.Column("destination_contact_id", "INTEGER", true, 0, null, 1))
        val _foreignKeysCustomerReference: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCustomerReference: MutableSet<TableInfo.Index> = mutableSetOf()
        // The column order route_id then destination_id is part of the comparison, so reversing
        // the order in either place breaks validation.
        _indicesCustomerReference.add(TableInfo.Index("index_customer_reference_route_id_destination_id", true, listOf("route_id", "destination_id"), listOf("ASC", "ASC")))
        val _infoCustomerReference: TableInfo = TableInfo("customer_reference", _columnsCustomerReference,
            _foreignKeysCustomerReference, _indicesCustomerReference)
        val _existingCustomerReference: TableInfo = TableInfo.read(connection, "customer_reference")
        if (!_infoCustomerReference.equals(_existingCustomerReference)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |customer_reference(com.velteza.deliverytask.data.db.entities.CustomerRefEntity).
              | Expected:
              |""".trimMargin() + _infoCustomerReference + """
              |
              | Found:
              |""".trimMargin() + _existingCustomerReference)
        }
        // cash is checked with two indexes, and only the destination_id one is unique.
        val _columnsCash: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsCash.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsCash.put("route_id", TableInfo.Column("route_id", "TEXT", true, 0, null, 1))
        _columnsCash.put("destination_id", TableInfo.Column("destination_id", "INTEGER", true, 0, null, 1))
        _columnsCash.put("cash_amount", TableInfo.Column("cash_amount", "REAL", true, 0, null, 1))
        _columnsCash.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
        _columnsCash.put("currency", TableInfo.Column("currency", "TEXT", true, 0, null, 1))
        val _foreignKeysCash: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCash: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesCash.add(TableInfo.Index("index_cash_route_id", false, listOf("route_id"), listOf("ASC")))
        _indicesCash.add(TableInfo.Index("index_cash_destination_id", true, listOf("destination_id"), listOf("ASC")))
        val _infoCash: TableInfo = TableInfo("cash", _columnsCash, _foreignKeysCash, _indicesCash)
        val _existingCash: TableInfo = TableInfo.read(connection, "cash")
        if (!_infoCash.equals(_existingCash)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |cash(com.velteza.deliverytask.data.db.entities.CashEntity).
              | Expected:
              |""".trimMargin() + _infoCash + """
              |
              | Found:
              |""".trimMargin() + _existingCash)
        }
        // scanned_barcodes is the last table checked. Reaching it means the first four tables
        // already matched.
        val _columnsScannedBarcodes: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsScannedBarcodes.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsScannedBarcodes.put("text", TableInfo.Column("text", "TEXT", true, 0, null, 1))
        _columnsScannedBarcodes.put("code_type", TableInfo.Column("code_type", "TEXT", true, 0, null, 1))
        _columnsScannedBarcodes.put("scan_type", TableInfo.Column("scan_type", "TEXT", true, 0, null, 1))
        _columnsScannedBarcodes.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
        _columnsScannedBarcodes.put("sync_status", TableInfo.Column("sync_status", "INTEGER", true, 0, null, 1))
        _columnsScannedBarcodes.put("last_sync_error", TableInfo.Column("last_sync_error", "TEXT", true, 0, null, 1))
        _columnsScannedBarcodes.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1))
        _columnsScannedBarcodes.put("latitude", TableInfo.Column("latitude", "REAL", true, 0, null, 1))
        _columnsScannedBarcodes.put("longitude", TableInfo.Column("longitude", "REAL", true, 0, null, 1))
        _columnsScannedBarcodes.put("route_id", TableInfo.Column("route_id", "TEXT", true, 0, null, 1))
        _columnsScannedBarcodes.put("destination_id", TableInfo.Column("destination_id", "INTEGER", true, 0, null, 1))
        _columnsScannedBarcodes.put("workflow_id", TableInfo.Column("workflow_id", "TEXT", true, 0, null, 1))
        _columnsScannedBarcodes.put("action_name", TableInfo.Column("action_name", "TEXT", true, 0, null, 1))
        _columnsScannedBarcodes.put("action_uuid", TableInfo.Column("action_uuid", "TEXT", true, 0, null, 1))
        val _foreignKeysScannedBarcodes: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesScannedBarcodes: MutableSet<TableInfo.Index> = mutableSetOf()
        // Four columns with four ASC entries: the order lists must be the same length as the
        // column list and match the CREATE INDEX statement.
        _indicesScannedBarcodes.add(TableInfo.Index("index_scanned_barcodes_text_route_id_destination_id_scan_type",
            true, listOf("text", "route_id", "destination_id", "scan_type"), listOf("ASC", "ASC",
            "ASC", "ASC")))
        val _infoScannedBarcodes: TableInfo = TableInfo("scanned_barcodes", _columnsScannedBarcodes,
            _foreignKeysScannedBarcodes, _indicesScannedBarcodes)
        val _existingScannedBarcodes: TableInfo = TableInfo.read(connection, "scanned_barcodes")
        if (!_infoScannedBarcodes.equals(_existingScannedBarcodes)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |scanned_barcodes(com.velteza.deliverytask.data.db.entities.ScannedBarcodeEntity).
              | Expected:
              |""".trimMargin() + _infoScannedBarcodes + """
              |
              | Found:
              |""".trimMargin() + _existingScannedBarcodes)
        }
        // Success is reported with no message once all five tables have matched.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * The tracker watches the five table names given here. Both maps are empty, so no FTS shadow
   * tables or views are linked to them.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "draft_notes", "signatures",
        "customer_reference", "cash", "scanned_barcodes")
  }

  /**
   * Clears the same five tables. The false argument agrees with none of them declaring a foreign
   * key in the validation above.
   */
  public override fun clearAllTables() {
    super.performClear(false, "draft_notes", "signatures", "customer_reference", "cash",
        "scanned_barcodes")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports. No converter
   * classes are listed in this class itself.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(NotesDao::class, NotesDao_Impl.requiredConverters)
    _typeConvertersMap.put(SignatureDao::class, SignatureDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CustomerRefDao::class, CustomerRefDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CashDao::class, CashDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ScannedBarcodeDao::class, ScannedBarcodeDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set, so no auto-migration spec classes have to be supplied when the database
   * is built.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so moving between versions relies on migrations supplied elsewhere.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Reading value triggers the one-time construction the first time; after that the cached DAO is
   * returned.
   */
  public override fun notesDao(): NotesDao = _notesDao.value

  public override fun signatureDao(): SignatureDao = _signatureDao.value

  public override fun customerRefDao(): CustomerRefDao = _customerRefDao.value

  public override fun cashDao(): CashDao = _cashDao.value

  /**
   * Like the other accessors, this returns the single lazily built instance tied to this database
   * object.
   */
  public override fun scannedBarcodeDao(): ScannedBarcodeDao = _scannedBarcodeDao.value
}
