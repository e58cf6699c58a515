/*
 * Implements ScannedBarcodeDao on a RoomDatabase by preparing SQLite statements directly. Each
 * suspend method runs its statement through performSuspending: reads are read-only and outside a
 * transaction, while writes are writable and inside one. Queries bind their arguments by position,
 * find each column by name and build one ScannedBarcodeEntity per row. In every read and write
 * path, the shared NoteTypeConverter turns sync_status between NoteSyncStatus and an integer.
 * Update and upsert go through adapters built once in init, and observeBarcodes reruns the select
 * whenever scanned_barcodes is written.
 */
package com.velteza.deliverytask.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase

import com.velteza.deliverytask.api.model.NoteSyncStatus
import com.velteza.deliverytask.data.db.entities.NoteTypeConverter
import com.velteza.deliverytask.data.db.entities.ScannedBarcodeEntity

import kotlinx.coroutines.flow.Flow

import androidx.room.coroutines.createFlow

import kotlin.reflect.KClass

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending

import androidx.sqlite.SQLiteStatement

/**
 * Takes the database in its constructor; every method opens its connection through that one
 * instance, so it must outlive this object's use.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class ScannedBarcodeDao_Impl(
  __db: RoomDatabase,
) : ScannedBarcodeDao {
  private val __db: RoomDatabase

  /**
   * One converter instance serves both directions: fromSyncStatus when binding and toSyncStatus
   * when reading, so the two mappings must stay inverse or rows change status on a round trip.
   */
  private val __noteTypeConverter: NoteTypeConverter

  /**
   * Used only by updateBarcode; UPDATE OR ABORT makes a constraint violation abort the statement
   * instead of replacing rows.
   */
  private val __updateAdapterOfScannedBarcodeEntity: EntityDeleteOrUpdateAdapter<ScannedBarcodeEntity>

  /**
   * Used only by upsertBarcode; it tries the insert first and falls back to the update adapter
   * when the insert hits a key conflict.
   */
  private val __upsertAdapterOfScannedBarcodeEntity: EntityUpsertAdapter<ScannedBarcodeEntity>
  init {
    this.__db = __db
    this.__noteTypeConverter = NoteTypeConverter()
    this.__updateAdapterOfScannedBarcodeEntity = object : EntityDeleteOrUpdateAdapter<ScannedBarcodeEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `scanned_barcodes` SET `id` = ?,`text` = ?,`code_type` = ?,`scan_type` = ?,`timestamp` = ?,`sync_status` = ?,`last_sync_error` = ?,`updated_at` = ?,`latitude` = ?,`longitude` = ?,`route_id` = ?,`destination_id` = ?,`workflow_id` = ?,`action_name` = ?,`action_uuid` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ScannedBarcodeEntity) {
        // id fills both the first SET slot and the WHERE slot at 16, so a row with id 7 becomes
        // SET id = 7 WHERE id = 7 and keeps its key.
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.text)
        statement.bindText(3, entity.codeType)
        statement.bindText(4, entity.scanType)
        statement.bindLong(5, entity.timestamp)
        // The enum is turned into an Int by the converter, then widened because bindLong takes a
        // Long.
        statement.bindLong(6, __noteTypeConverter.fromSyncStatus(entity.syncStatus).toLong())
        statement.bindText(7, entity.lastSyncError)
        statement.bindLong(8, entity.updatedAt)
        statement.bindDouble(9, entity.latitude)
        statement.bindDouble(10, entity.longitude)
        statement.bindText(11, entity.routeId)
        statement.bindLong(12, entity.destinationId)
        statement.bindText(13, entity.workflowId)
        statement.bindText(14, entity.actionName)
        statement.bindText(15, entity.actionUuid)
        statement.bindLong(16, entity.id.toLong())
      }
    }
    // Pairs an insert adapter with an update adapter; both bind the same 15 columns in the same
    // order, and the update adds id again for its WHERE.
    this.__upsertAdapterOfScannedBarcodeEntity = EntityUpsertAdapter<ScannedBarcodeEntity>(object : EntityInsertAdapter<ScannedBarcodeEntity>() {
      // nullif turns a bound id of 0 into NULL, so an entity that has no id yet is inserted
      // without a literal 0 key; any other id is inserted as given and may collide.
      protected override fun createQuery(): String =
          "INSERT INTO `scanned_barcodes` (`id`,`text`,`code_type`,`scan_type`,`timestamp`,`sync_status`,`last_sync_error`,`updated_at`,`latitude`,`longitude`,`route_id`,`destination_id`,`workflow_id`,`action_name`,`action_uuid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fifteen positions only, one per column in the INSERT list; unlike the update binds there
      // is no trailing WHERE id.
      protected override fun bind(statement: SQLiteStatement, entity: ScannedBarcodeEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.text)
        statement.bindText(3, entity.codeType)
        statement.bindText(4, entity.scanType)
        statement.bindLong(5, entity.timestamp)
        statement.bindLong(6, __noteTypeConverter.fromSyncStatus(entity.syncStatus).toLong())
        statement.bindText(7, entity.lastSyncError)
        statement.bindLong(8, entity.updatedAt)
        statement.bindDouble(9, entity.latitude)
        statement.bindDouble(10, entity.longitude)
        statement.bindText(11, entity.routeId)
        statement.bindLong(12, entity.destinationId)
        statement.bindText(13, entity.workflowId)
        statement.bindText(14, entity.actionName)
        statement.bindText(15, entity.actionUuid)
      }
    }, object : EntityDeleteOrUpdateAdapter<ScannedBarcodeEntity>() {
      // Fallback for the upsert: a plain UPDATE keyed on id, reached only after the insert
      // conflicted.
      protected override fun createQuery(): String =
          "UPDATE `scanned_barcodes` SET `id` = ?,`text` = ?,`code_type` = ?,`scan_type` = ?,`timestamp` = ?,`sync_status` = ?,`last_sync_error` = ?,`updated_at` = ?,`latitude` = ?,`longitude` = ?,`route_id` = ?,`destination_id` = ?,`workflow_id` = ?,`action_name` = ?,`action_uuid` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ScannedBarcodeEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.text)
        statement.bindText(3, entity.codeType)
        statement.bindText(4, entity.scanType)
        statement.bindLong(5, entity.timestamp)
        statement.bindLong(6, __noteTypeConverter.fromSyncStatus(entity.syncStatus).toLong())
        statement.bindText(7, entity.lastSyncError)
        statement.bindLong(8, entity.updatedAt)
        statement.bindDouble(9, entity.latitude)
        statement.bindDouble(10, entity.longitude)
        statement.bindText(11, entity.routeId)
        statement.bindLong(12, entity.destinationId)
        statement.bindText(13, entity.workflowId)
        statement.bindText(14, entity.actionName)
        statement.bindText(15, entity.actionUuid)
        // Position 16 is the WHERE id, so the conflicting row is overwritten in place.
        statement.bindLong(16, entity.id.toLong())
      }
    })
  }

  /**
   * Write flags (not read-only, in a transaction); the unfiltered DELETE removes rows for every
   * route.
   */
  public override suspend fun clearBarcodes(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM scanned_barcodes"
    // use closes the prepared statement even when step throws.
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Deletes by exact text within one route, destination and scan type; zero matching rows is not
   * an error because the step result is ignored.
   */
  public override suspend fun deleteBarcode(
    text: String,
    routeId: String,
    destinationId: Long,
    scanType: String,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM scanned_barcodes WHERE text = ? AND route_id = ? AND destination_id = ? AND scan_type = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Bind order must follow the placeholder order in _sql: text, route_id, destination_id,
      // scan_type.
      _stmt.bindText(_argIndex, text)
      _argIndex = 2
      _stmt.bindText(_argIndex, routeId)
      _argIndex = 3
      _stmt.bindLong(_argIndex, destinationId)
      _argIndex = 4
      _stmt.bindText(_argIndex, scanType)
      _stmt.step()
    }
  }

  /**
   * Same pattern as deleteBarcode without the text filter, clearing one scan type at a stop.
   */
  public override suspend fun deleteBarcodesForScanType(
    routeId: String,
    destinationId: Long,
    scanType: String,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM scanned_barcodes WHERE route_id = ? AND destination_id = ? AND scan_type = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Positions 1 to 3 map to route_id, destination_id and scan_type in that order.
      _stmt.bindText(_argIndex, routeId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, destinationId)
      _argIndex = 3
      _stmt.bindText(_argIndex, scanType)
      _stmt.step()
    }
  }

  /**
   * Read flags (read-only, no transaction); returns every scan type at the stop, whatever its sync
   * status.
   */
  public override suspend fun getBarcodes(routeId: String, destinationId: Long): List<ScannedBarcodeEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM scanned_barcodes WHERE route_id = ? AND destination_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, routeId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, destinationId)
      // Columns are looked up by name, so the order that SELECT * returns does not matter; a
      // missing column throws before any row is read.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
      val _columnIndexOfCodeType: Int = getColumnIndexOrThrow(_stmt, "code_type")
      val _columnIndexOfScanType: Int = getColumnIndexOrThrow(_stmt, "scan_type")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
      val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
      val _columnIndexOfLastSyncError: Int = getColumnIndexOrThrow(_stmt, "last_sync_error")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
      val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
      val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
      val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
      val _columnIndexOfDestinationId: Int = getColumnIndexOrThrow(_stmt, "destination_id")
      val _columnIndexOfWorkflowId: Int = getColumnIndexOrThrow(_stmt, "workflow_id")
      val _columnIndexOfActionName: Int = getColumnIndexOrThrow(_stmt, "action_name")
      val _columnIndexOfActionUuid: Int = getColumnIndexOrThrow(_stmt, "action_uuid")
      // Stays empty and is returned as is when no row matches.
      val _result: MutableList<ScannedBarcodeEntity> = mutableListOf()
      // step returns true for each row and false once the rows run out, which ends the loop.
      while (_stmt.step()) {
        val _item: ScannedBarcodeEntity
        val _tmpId: Int
        // The stored Long is narrowed with toInt, which keeps the low 32 bits: 4294967297 would
        // read back as 1.
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpText: String
        _tmpText = _stmt.getText(_columnIndexOfText)
        val _tmpCodeType: String
        _tmpCodeType = _stmt.getText(_columnIndexOfCodeType)
        val _tmpScanType: String
        _tmpScanType = _stmt.getText(_columnIndexOfScanType)
        val _tmpTimestamp: Long
        _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
        val _tmpSyncStatus: NoteSyncStatus
        val _tmp: Int
        // sync_status is read as a Long, narrowed to Int, then mapped back to the enum; this is
        // the inverse of fromSyncStatus in the bind methods.
        _tmp = _stmt.getLong(_columnIndexOfSyncStatus).toInt()
        _tmpSyncStatus = __noteTypeConverter.toSyncStatus(_tmp)
        val _tmpLastSyncError: String
        _tmpLastSyncError = _stmt.getText(_columnIndexOfLastSyncError)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
        val _tmpLatitude: Double
        _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
        val _tmpLongitude: Double
        _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
        val _tmpRouteId: String
        _tmpRouteId = _stmt.getText(_columnIndexOfRouteId)
        val _tmpDestinationId: Long
        _tmpDestinationId = _stmt.getLong(_columnIndexOfDestinationId)
        val _tmpWorkflowId: String
        _tmpWorkflowId = _stmt.getText(_columnIndexOfWorkflowId)
        val _tmpActionName: String
        _tmpActionName = _stmt.getText(_columnIndexOfActionName)
        val _tmpActionUuid: String
        _tmpActionUuid = _stmt.getText(_columnIndexOfActionUuid)
        // Arguments are positional, so their order must match ScannedBarcodeEntity's constructor
        // parameters.
        _item = ScannedBarcodeEntity(_tmpId,_tmpText,_tmpCodeType,_tmpScanType,_tmpTimestamp,_tmpSyncStatus,_tmpLastSyncError,_tmpUpdatedAt,_tmpLatitude,_tmpLongitude,_tmpRouteId,_tmpDestinationId,_tmpWorkflowId,_tmpActionName,_tmpActionUuid)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * The override declares no default; callers that omit syncedStatus get the interface default,
   * NoteSyncStatus.SYNCED.value.
   */
  public override suspend fun getBarcodesForSync(
    routeId: String,
    destinationId: Long,
    scanType: String,
    syncedStatus: Int,
  ): List<ScannedBarcodeEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM scanned_barcodes WHERE route_id = ? AND destination_id = ? AND scan_type = ? AND sync_status != ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, routeId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, destinationId)
      _argIndex = 3
      _stmt.bindText(_argIndex, scanType)
      _argIndex = 4
      // Rows whose sync_status equals this value are skipped; all others in the route, destination
      // and scan type are returned.
      _stmt.bindLong(_argIndex, syncedStatus.toLong())
      // From here the row mapping is identical to getBarcodes, so a column change must be made in
      // all three readers.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
      val _columnIndexOfCodeType: Int = getColumnIndexOrThrow(_stmt, "code_type")
      val _columnIndexOfScanType: Int = getColumnIndexOrThrow(_stmt, "scan_type")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
      val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
      val _columnIndexOfLastSyncError: Int = getColumnIndexOrThrow(_stmt, "last_sync_error")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
      val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
      val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
      val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
      val _columnIndexOfDestinationId: Int = getColumnIndexOrThrow(_stmt, "destination_id")
      val _columnIndexOfWorkflowId: Int = getColumnIndexOrThrow(_stmt, "workflow_id")
      val _columnIndexOfActionName: Int = getColumnIndexOrThrow(_stmt, "action_name")
      val _columnIndexOfActionUuid: Int = getColumnIndexOrThrow(_stmt, "action_uuid")
      val _result: MutableList<ScannedBarcodeEntity> = mutableListOf()
      while (_stmt.step()) {
        val _item: ScannedBarcodeEntity
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpText: String
        _tmpText = _stmt.getText(_columnIndexOfText)
        val _tmpCodeType: String
        _tmpCodeType = _stmt.getText(_columnIndexOfCodeType)
        val _tmpScanType: String
        _tmpScanType = _stmt.getText(_columnIndexOfScanType)
        val _tmpTimestamp: Long
        _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
        val _tmpSyncStatus: NoteSyncStatus
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfSyncStatus).toInt()
        _tmpSyncStatus = __noteTypeConverter.toSyncStatus(_tmp)
        val _tmpLastSyncError: String
        _tmpLastSyncError = _stmt.getText(_columnIndexOfLastSyncError)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
        val _tmpLatitude: Double
        _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
        val _tmpLongitude: Double
        _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
        val _tmpRouteId: String
        _tmpRouteId = _stmt.getText(_columnIndexOfRouteId)
        val _tmpDestinationId: Long
        _tmpDestinationId = _stmt.getLong(_columnIndexOfDestinationId)
        val _tmpWorkflowId: String
        _tmpWorkflowId = _stmt.getText(_columnIndexOfWorkflowId)
        val _tmpActionName: String
        _tmpActionName = _stmt.getText(_columnIndexOfActionName)
        val _tmpActionUuid: String
        _tmpActionUuid = _stmt.getText(_columnIndexOfActionUuid)
        _item = ScannedBarcodeEntity(_tmpId,_tmpText,_tmpCodeType,_tmpScanType,_tmpTimestamp,_tmpSyncStatus,_tmpLastSyncError,_tmpUpdatedAt,_tmpLatitude,_tmpLongitude,_tmpRouteId,_tmpDestinationId,_tmpWorkflowId,_tmpActionName,_tmpActionUuid)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Not suspend: the SQL text is fixed once, while the block below runs again on every emission.
   */
  public override fun observeBarcodes(routeId: String, destinationId: Long): Flow<List<ScannedBarcodeEntity>> {
    val _sql: String = "SELECT * FROM scanned_barcodes WHERE route_id = ? AND destination_id = ?"
    // false means each rerun is not wrapped in a transaction; the table list makes writes to
    // scanned_barcodes through any method here, including clearBarcodes, trigger a fresh query.
    return createFlow(__db, false, arrayOf("scanned_barcodes"), {
        _connection ->
        _connection.prepare(_sql).use { _stmt ->
          var _argIndex: Int = 1
          // Arguments are bound inside the block, so each rerun binds the captured routeId and
          // destinationId again on a new statement.
          _stmt.bindText(_argIndex, routeId)
          _argIndex = 2
          _stmt.bindLong(_argIndex, destinationId)
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
          val _columnIndexOfCodeType: Int = getColumnIndexOrThrow(_stmt, "code_type")
          val _columnIndexOfScanType: Int = getColumnIndexOrThrow(_stmt, "scan_type")
          val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
          val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
          val _columnIndexOfLastSyncError: Int = getColumnIndexOrThrow(_stmt, "last_sync_error")
          val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
          val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
          val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
          val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
          val _columnIndexOfDestinationId: Int = getColumnIndexOrThrow(_stmt, "destination_id")
          val _columnIndexOfWorkflowId: Int = getColumnIndexOrThrow(_stmt, "workflow_id")
          val _columnIndexOfActionName: Int = getColumnIndexOrThrow(_stmt, "action_name")
          val _columnIndexOfActionUuid: Int = getColumnIndexOrThrow(_stmt, "action_uuid")
          val _result: MutableList<ScannedBarcodeEntity> = mutableListOf()
          while (_stmt.step()) {
            val _item: ScannedBarcodeEntity
            val _tmpId: Int
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
            val _tmpText: String
            _tmpText = _stmt.getText(_columnIndexOfText)
            val _tmpCodeType: String
            _tmpCodeType = _stmt.getText(_columnIndexOfCodeType)
            val _tmpScanType: String
            _tmpScanType = _stmt.getText(_columnIndexOfScanType)
            val _tmpTimestamp: Long
            _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
            val _tmpSyncStatus: NoteSyncStatus
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfSyncStatus).toInt()
            _tmpSyncStatus = __noteTypeConverter.toSyncStatus(_tmp)
            val _tmpLastSyncError: String
            _tmpLastSyncError = _stmt.getText(_columnIndexOfLastSyncError)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
            val _tmpLatitude: Double
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
            val _tmpLongitude: Double
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
            val _tmpRouteId: String
            _tmpRouteId = _stmt.getText(_columnIndexOfRouteId)
            val _tmpDestinationId: Long
            _tmpDestinationId = _stmt.getLong(_columnIndexOfDestinationId)
            val _tmpWorkflowId: String
            _tmpWorkflowId = _stmt.getText(_columnIndexOfWorkflowId)
            val _tmpActionName: String
            _tmpActionName = _stmt.getText(_columnIndexOfActionName)
            val _tmpActionUuid: String
            _tmpActionUuid = _stmt.getText(_columnIndexOfActionUuid)
            _item = ScannedBarcodeEntity(_tmpId,_tmpText,_tmpCodeType,_tmpScanType,_tmpTimestamp,_tmpSyncStatus,_tmpLastSyncError,_tmpUpdatedAt,_tmpLatitude,_tmpLongitude,_tmpRouteId,_tmpDestinationId,_tmpWorkflowId,_tmpActionName,_tmpActionUuid)
            _result.add(_item)
          }
          // Each emission is a new list built by this run of the query.
          _result
        }
      }
    )
  }

  /**
   * Write flags; the adapter's affected-row count is discarded, so a missing id changes nothing
   * and raises nothing.
   */
  public override suspend fun updateBarcode(barcode: ScannedBarcodeEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfScannedBarcodeEntity.handle(_connection, barcode)
  }

  /**
   * Runs insert-then-update inside one write transaction, so the fallback update sees the same
   * state that made the insert conflict.
   */
  public override suspend fun upsertBarcode(barcode: ScannedBarcodeEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfScannedBarcodeEntity.upsert(_connection, barcode)
  }

  public companion object {
    /**
     * Empty because NoteTypeConverter is created directly in init, not supplied from outside.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
