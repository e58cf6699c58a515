package com.velteza.deliverytask.data.db

import androidx.room.J_2
import androidx.room.p_2
import kotlin.reflect.KClass
import n4.r_2

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "ABSTRACT_MEMBER_NOT_IMPLEMENTED", "LocalVariableName", "LocalVariableType")
public class DeliveryTaskDatabase_Impl : DeliveryTaskDatabase() {
  /**
   * Each DAO is built on first access and reused afterwards. Kotlin's default lazy is
   * synchronized, so concurrent first calls share one instance.
   */
  private val _notesDao: kotlin.Lazy<NotesDao> = lazy {
    NotesDao_Impl(this)
  }

  private val _signatureDao: kotlin.Lazy<SignatureDao> = lazy {
    SignatureDao_Impl(this)
  }

  private val _customerRefDao: kotlin.Lazy<CustomerRefDao> = lazy {
    CustomerRefDao_Impl(this)
  }

  private val _cashDao: kotlin.Lazy<CashDao> = lazy {
    CashDao_Impl(this)
  }

  private val _scannedBarcodeDao: kotlin.Lazy<ScannedBarcodeDao> = lazy {
    ScannedBarcodeDao_Impl(this)
  }

  protected override fun createOpenDelegate(): J_2 {
    // The first string is the same literal stored in room_master_table below; editing one without
    // the other leaves them out of step.
    val _openDelegate: J_2 = object : J_2(4,
        "a72e59de77d935c51cc468c447c4ffbb", "28eb05b42b55ccb5ca434538936da88e") {
      public override fun createAllTables(connection: u4.b_2) {
        // draft_notes has no index besides its key, so rows that are otherwise identical can
        // coexist. AUTOINCREMENT keeps SQLite from reusing ids of deleted rows.
        u4.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `draft_notes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_note_id` INTEGER, `server_note_uuid` TEXT NOT NULL, `display_text` TEXT NOT NULL, `route_id` TEXT NOT NULL, `destination_id` INTEGER NOT NULL, `destination_uuid` TEXT NOT NULL, `str_note_contents` TEXT NOT NULL, `str_update_type` TEXT NOT NULL, `dev_lat` REAL NOT NULL, `dev_lng` REAL NOT NULL, `remote_speed` INTEGER NOT NULL, `remote_altitude` INTEGER NOT NULL, `file` TEXT NOT NULL, `device_type` TEXT NOT NULL, `custom_note_type` TEXT NOT NULL, `utc_time` INTEGER NOT NULL, `note_type` TEXT NOT NULL, `raw_content` TEXT NOT NULL, `workflow_guid` TEXT NOT NULL, `action_uuid` TEXT NOT NULL, `note_completion_type` INTEGER NOT NULL, `sync_status` INTEGER NOT NULL, `last_sync_error` TEXT NOT NULL, `updated_at` INTEGER NOT NULL)")
        u4.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `signatures` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `route_id` TEXT NOT NULL, `destination_id` INTEGER NOT NULL, `path` TEXT NOT NULL)")
        u4.a_2.a(connection, "CREATE INDEX IF NOT EXISTS `index_signatures_route_id` ON `signatures` (`route_id`)")
        // Unique on destination_id alone, so at most one signature row exists per destination_id,
        // even across different route_id values.
        u4.a_2.a(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_signatures_destination_id` ON `signatures` (`destination_id`)")
        u4.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `customer_reference` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ref_id` TEXT NOT NULL, `route_id` TEXT NOT NULL, `destination_id` INTEGER NOT NULL, `destination_contact_id` INTEGER NOT NULL)")
        // Uniqueness is on the (route_id, destination_id) pair, so the same destination_id may
        // repeat under different routes.
        u4.a_2.a(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_customer_reference_route_id_destination_id` ON `customer_reference` (`route_id`, `destination_id`)")
        u4.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `cash` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `route_id` TEXT NOT NULL, `destination_id` INTEGER NOT NULL, `cash_amount` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `currency` TEXT NOT NULL)")
        u4.a_2.a(connection, "CREATE INDEX IF NOT EXISTS `index_cash_route_id` ON `cash` (`route_id`)")
        // As with signatures, at most one cash row per destination_id, whatever its route_id.
        u4.a_2.a(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_cash_destination_id` ON `cash` (`destination_id`)")
        u4.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `scanned_barcodes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `code_type` TEXT NOT NULL, `scan_type` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `sync_status` INTEGER NOT NULL, `last_sync_error` TEXT NOT NULL, `updated_at` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `route_id` TEXT NOT NULL, `destination_id` INTEGER NOT NULL, `workflow_id` TEXT NOT NULL, `action_name` TEXT NOT NULL, `action_uuid` TEXT NOT NULL)")
        // A second row with the same text, route_id, destination_id and scan_type is rejected by
        // this index. code_type and the timestamps take no part in the uniqueness.
        u4.a_2.a(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_scanned_barcodes_text_route_id_destination_id_scan_type` ON `scanned_barcodes` (`text`, `route_id`, `destination_id`, `scan_type`)")
        u4.a_2.a(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        u4.a_2.a(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a72e59de77d935c51cc468c447c4ffbb')")
      }

      // Only the five entity tables are dropped; room_master_table is kept. With no foreign keys,
      // drop order does not matter.
      public override fun dropAllTables(connection: u4.b_2) {
        u4.a_2.a(connection, "DROP TABLE IF EXISTS `draft_notes`")
        u4.a_2.a(connection, "DROP TABLE IF EXISTS `signatures`")
        u4.a_2.a(connection, "DROP TABLE IF EXISTS `customer_reference`")
        u4.a_2.a(connection, "DROP TABLE IF EXISTS `cash`")
        u4.a_2.a(connection, "DROP TABLE IF EXISTS `scanned_barcodes`")
      }

      public override fun onCreate(connection: u4.b_2) {
      }

      public override fun onOpen(connection: u4.b_2) {
        // Runs on every open, tying the tracker built in createInvalidationTracker to this
        // connection.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: u4.b_2) {
        n4.b_2.a(connection)
      }

      public override fun onPostMigrate(connection: u4.b_2) {
      }

      public override fun onValidateSchema(connection: u4.b_2): J_2.a_2 {
        // LinkedHashMap keeps the columns in the order they are put, which is the order of the
        // CREATE TABLE column list.
        val _columnsDraftNotes: MutableMap<String, r_2.a_2> = LinkedHashMap()
        // Only id has 1 as the fourth argument, matching the single PRIMARY KEY column in the
        // CREATE TABLE above.
        _columnsDraftNotes.put("id", r_2.a_2("id", "INTEGER", true, 1, null, 1))
        // This is the only column passed false, matching server_note_id as the one column in
        // draft_notes declared without NOT NULL.
        _columnsDraftNotes.put("server_note_id", r_2.a_2("server_note_id", "INTEGER", false, 0, null, 1))
        _columnsDraftNotes.put("server_note_uuid", r_2.a_2("server_note_uuid", "TEXT", true, 0, null, 1))
        _columnsDraftNotes.put("display_text", r_2.a_2("display_text", "TEXT", true, 0, null, 1))
        _columnsDraftNotes.put("route_id", r_2.a_2("route_id", "TEXT", true, 0, null, 1))
        _columnsDraftNotes.put("destination_id", r_2.a_2("destination_id", "INTEGER", true, 0, null, 1))
        _columnsDraftNotes.put("destination_uuid", r_2.a_2("destination_uuid", "TEXT", true, 0, null, 1))
        _columnsDraftNotes.put("str_note_contents", r_2.a_2("str_note_contents", "TEXT", true, 0, null, 1))
        _columnsDraftNotes.put("str_update_type", r_2.a_2("str_update_type", "TEXT", true, 0, null, 1))
        _columnsDraftNotes.put("dev_lat", r_2.a_2("dev_lat", "REAL", true, 0, null, 1))
        _columnsDraftNotes.put("dev_lng", r_2.a_2("dev_lng", "REAL", true, 0, null, 1))
        _columnsDraftNotes.put("remote_speed", r_2.a_2("remote_speed", "INTEGER", true, 0, null, 1))
        _columnsDraftNotes.put("remote_altitude", r_2.a_2("remote_altitude", "INTEGER", true, 0, null, 1))
        _columnsDraftNotes.put("file", r_2.a_2("file", "TEXT", true, 0, null, 1))
        _columnsDraftNotes.put("device_type", r_2.a_2("device_type", "TEXT", true, 0, null, 1))
        _columnsDraftNotes.put("custom_note_type", r_2.a_2("custom_note_type", "TEXT", true, 0, null, 1))
        _columnsDraftNotes.put("utc_time", r_2.a_2("utc_time", "INTEGER", true, 0, null, 1))
        _columnsDraftNotes.put("note_type", r_2.a_2("note_type", "TEXT", true, 0, null, 1))
        _columnsDraftNotes.put("raw_content", r_2.a_2("raw_content", "TEXT", true, 0, null, 1))
        _columnsDraftNotes.put("workflow_guid", r_2.a_2("workflow_guid", "TEXT", true, 0, null, 1))
        _columnsDraftNotes.put("action_uuid", r_2.a_2("action_uuid", "TEXT", true, 0, null, 1))
        _columnsDraftNotes.put("note_completion_type", r_2.a_2("note_completion_type", "INTEGER", true, 0, null, 1))
        _columnsDraftNotes.put("sync_status", r_2.a_2("sync_status", "INTEGER", true, 0, null, 1))
        _columnsDraftNotes.put("last_sync_error", r_2.a_2("last_sync_error", "TEXT", true, 0, null, 1))
        _columnsDraftNotes.put("updated_at", r_2.a_2("updated_at", "INTEGER", true, 0, null, 1))
        // Every foreign key set in this method is empty, matching CREATE TABLE statements that
        // declare no REFERENCES.
        val _foreignKeysDraftNotes: MutableSet<r_2.c_2> = mutableSetOf()
        val _indicesDraftNotes: MutableSet<r_2.d_2> = mutableSetOf()
        val _infoDraftNotes: r_2 = r_2("draft_notes", _columnsDraftNotes, _foreignKeysDraftNotes,
            _indicesDraftNotes)
        val _existingDraftNotes: r_2 = r_2.e.a(connection, "draft_notes")
        // Tables are checked in a fixed order and the method returns at the first mismatch, so one
        // failure hides any mismatch in the tables after it. Column types, nullability, indices
        // and foreign keys all have to agree.
        if (!_infoDraftNotes.equals(_existingDraftNotes)) {
          // The message names the table and entity, then the expected description, a blank line,
          // and the description found.
          return J_2.a_2(false, """
              |draft_notes(com.velteza.deliverytask.data.db.entities.DraftNoteEntity).
              | Expected:
              |""".trimMargin() + _infoDraftNotes + """
              |
              | Found:
              |""".trimMargin() + _existingDraftNotes)
        }
        val _columnsSignatures: MutableMap<String, r_2.a_2> = LinkedHashMap()
        _columnsSignatures.put("id", r_2.a_2("id", "INTEGER", true, 1, null, 1))
        _columnsSignatures.put("route_id", r_2.a_2("route_id", "TEXT", true, 0, null, 1))
        _columnsSignatures.put("destination_id", r_2.a_2("destination_id", "INTEGER", true, 0, null, 1))
        _columnsSignatures.put("path", r_2.a_2("path", "TEXT", true, 0, null, 1))
        val _foreignKeysSignatures: MutableSet<r_2.c_2> = mutableSetOf()
        val _indicesSignatures: MutableSet<r_2.d_2> = mutableSetOf()
        // Index names, uniqueness flags and column lists here must match the CREATE INDEX
        // statements above, or validation fails for an unchanged database.
        _indicesSignatures.add(r_2.d_2("index_signatures_route_id", false, listOf("route_id"), listOf("ASC")))
        _indicesSignatures.add(r_2.d_2("index_signatures_destination_id", true, listOf("destination_id"), listOf("ASC")))
        val _infoSignatures: r_2 = r_2("signatures", _columnsSignatures, _foreignKeysSignatures,
            _indicesSignatures)
        val _existingSignatures: r_2 = r_2.e.a(connection, "signatures")
        if (!_infoSignatures.equals(_existingSignatures)) {
          return J_2.a_2(false, """
              |signatures(com.velteza.deliverytask.data.db.entities.SignatureEntity).
              | Expected:
              |""".trimMargin() + _infoSignatures + """
              |
              | Found:
              |""".trimMargin() + _existingSignatures)
        }
        val _columnsCustomerReference: MutableMap<String, r_2.a_2> = LinkedHashMap()
        _columnsCustomerReference.put("id", r_2.a_2("id", "INTEGER", true, 1, null, 1))
        _columnsCustomerReference.put("ref_id", r_2.a_2("ref_id", "TEXT", true, 0, null, 1))
        _columnsCustomerReference.put("route_id", r_2.a_2("route_id", "TEXT", true, 0, null, 1))
        _columnsCustomerReference.put("destination_id", r_2.a_2("destination_id", "INTEGER", true, 0, null, 1))
        _columnsCustomerReference.put("destination_contact_id", r_2.a_2("destination_contact_id", "INTEGER", true, 0, null, 1))
        val _foreignKeysCustomerReference: MutableSet<r_2.c_2> = mutableSetOf()
        val _indicesCustomerReference: MutableSet<r_2.d_2> = mutableSetOf()
        _indicesCustomerReference.add(r_2.d_2("index_customer_reference_route_id_destination_id", true, listOf("route_id", "destination_id"), listOf("ASC", "ASC")))
        val _infoCustomerReference: r_2 = r_2("customer_reference", _columnsCustomerReference,
            _foreignKeysCustomerReference, _indicesCustomerReference)
        val _existingCustomerReference: r_2 = r_2.e.a(connection, "customer_reference")
        if (!_infoCustomerReference.equals(_existingCustomerReference)) {
          return J_2.a_2(false, """
              |customer_reference(com.velteza.deliverytask.data.db.entities.CustomerRefEntity).
              | Expected:
              |""".trimMargin() + _infoCustomerReference + """
              |
              | Found:
              |""".trimMargin() + _existingCustomerReference)
        }
        val _columnsCash: MutableMap<String, r_2.a_2> = LinkedHashMap()
        _columnsCash.put("id", r_2.a_2("id", "INTEGER", true, 1, null, 1))
        _columnsCash.put("route_id", r_2.a_2("route_id", "TEXT", true, 0, null, 1))
        _columnsCash.put("destination_id", r_2.a_2("destination_id", "INTEGER", true, 0, null, 1))
        _columnsCash.put("cash_amount", r_2.a_2("cash_amount", "REAL", true, 0, null, 1))
        _columnsCash.put("timestamp", r_2.a_2("timestamp", "INTEGER", true, 0, null, 1))
        _columnsCash.put("currency", r_2.a_2("currency", "TEXT", true, 0, null, 1))
        val _foreignKeysCash: MutableSet<r_2.c_2> = mutableSetOf()
        val _indicesCash: MutableSet<r_2.d_2> = mutableSetOf()
        _indicesCash.add(r_2.d_2("index_cash_route_id", false, listOf("route_id"), listOf("ASC")))
        _indicesCash.add(r_2.d_2("index_cash_destination_id", true, listOf("destination_id"), listOf("ASC")))
        val _infoCash: r_2 = r_2("cash", _columnsCash, _foreignKeysCash, _indicesCash)
        val _existingCash: r_2 = r_2.e.a(connection, "cash")
        if (!_infoCash.equals(_existingCash)) {
          return J_2.a_2(false, """
              |cash(com.velteza.deliverytask.data.db.entities.CashEntity).
              | Expected:
              |""".trimMargin() + _infoCash + """
              |
              | Found:
              |""".trimMargin() + _existingCash)
        }
        val _columnsScannedBarcodes: MutableMap<String, r_2.a_2> = LinkedHashMap()
        _columnsScannedBarcodes.put("id", r_2.a_2("id", "INTEGER", true, 1, null, 1))
        _columnsScannedBarcodes.put("text", r_2.a_2("text", "TEXT", true, 0, null, 1))
        _columnsScannedBarcodes.put("code_type", r_2.a_2("code_type", "TEXT", true, 0, null, 1))
        _columnsScannedBarcodes.put("scan_type", r_2.a_2("scan_type", "TEXT", true, 0, null, 1))
        _columnsScannedBarcodes.put("timestamp", r_2.a_2("timestamp", "INTEGER", true, 0, null, 1))
        _columnsScannedBarcodes.put("sync_status", r_2.a_2("sync_status", "INTEGER", true, 0, null, 1))
        _columnsScannedBarcodes.put("last_sync_error", r_2.a_2("last_sync_error", "TEXT", true, 0, null, 1))
        _columnsScannedBarcodes.put("updated_at", r_2.a_2("updated_at", "INTEGER", true, 0, null, 1))
        _columnsScannedBarcodes.put("latitude", r_2.a_2("latitude", "REAL", true, 0, null, 1))
        _columnsScannedBarcodes.put("longitude", r_2.a_2("longitude", "REAL", true, 0, null, 1))
        _columnsScannedBarcodes.put("route_id", r_2.a_2("route_id", "TEXT", true, 0, null, 1))
        _columnsScannedBarcodes.put("destination_id", r_2.a_2("destination_id", "INTEGER", true, 0, null, 1))
        _columnsScannedBarcodes.put("workflow_id", r_2.a_2("workflow_id", "TEXT", true, 0, null, 1))
        _columnsScannedBarcodes.put("action_name", r_2.a_2("action_name", "TEXT", true, 0, null, 1))
        _columnsScannedBarcodes.put("action_uuid", r_2.a_2("action_uuid", "TEXT", true, 0, null, 1))
        val _foreignKeysScannedBarcodes: MutableSet<r_2.c_2> = mutableSetOf()
        val _indicesScannedBarcodes: MutableSet<r_2.d_2> = mutableSetOf()
        _indicesScannedBarcodes.add(r_2.d_2("index_scanned_barcodes_text_route_id_destination_id_scan_type",
            true, listOf("text", "route_id", "destination_id", "scan_type"), listOf("ASC", "ASC",
            "ASC", "ASC")))
        val _infoScannedBarcodes: r_2 = r_2("scanned_barcodes", _columnsScannedBarcodes,
            _foreignKeysScannedBarcodes, _indicesScannedBarcodes)
        val _existingScannedBarcodes: r_2 = r_2.e.a(connection, "scanned_barcodes")
        if (!_infoScannedBarcodes.equals(_existingScannedBarcodes)) {
          return J_2.a_2(false, """
              |scanned_barcodes(com.velteza.deliverytask.data.db.entities.ScannedBarcodeEntity).
              | Expected:
              |""".trimMargin() + _infoScannedBarcodes + """
              |
              | Found:
              |""".trimMargin() + _existingScannedBarcodes)
        }
        // Reached only when all five tables matched.
        return J_2.a_2(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): p_2 {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Both maps stay empty. The table names must be the five created in createAllTables, or
    // changes to a missing table go unnoticed.
    return p_2(this, _shadowTablesMap, _viewTables, "draft_notes", "signatures",
        "customer_reference", "cash", "scanned_barcodes")
  }

  public override fun clearAllTables() {
    // The table list must be kept in step with dropAllTables and the invalidation tracker whenever
    // a table is added or renamed.
    super.performClear(false, "draft_notes", "signatures", "customer_reference", "cash",
        "scanned_barcodes")
  }

  /**
   * Keyed by DAO interface; each entry lists the converters that DAO's implementation reports as
   * required.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(NotesDao::class, NotesDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SignatureDao::class, SignatureDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CustomerRefDao::class, CustomerRefDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CashDao::class, CashDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ScannedBarcodeDao::class, ScannedBarcodeDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No automatic migration specs are declared, so this set is always empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out l4.a_2>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out l4.a_2>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out l4.a_2>, l4.a_2>):
      List<l4.b_2> {
    // The autoMigrationSpecs argument is not read; the result is always an empty list.
    val _autoMigrations: MutableList<l4.b_2> = mutableListOf()
    return _autoMigrations
  }

  public override fun notesDao(): NotesDao = _notesDao.value

  public override fun signatureDao(): SignatureDao = _signatureDao.value

  public override fun customerRefDao(): CustomerRefDao = _customerRefDao.value

  public override fun cashDao(): CashDao = _cashDao.value

  public override fun scannedBarcodeDao(): ScannedBarcodeDao = _scannedBarcodeDao.value
}
