/*
 * Stores and loads LegacyNoteEntity rows in the legacy_notes table through Room, implementing
 * LegacyNotesDao on one RoomDatabase. Writes go through two reusable adapters (insert-or-replace,
 * and delete by id) or through DELETE statements prepared in place, each run on a writable
 * connection inside a transaction. Reads prepare a SELECT, bind arguments in placeholder order,
 * resolve every column position by name once, then build one entity per row from 27 values. A
 * single LegacyNoteTypeConverter turns note type, completion type and sync status into integers on
 * the way in and back on the way out, so stored rows decode correctly only while that mapping
 * stays the same. subscribeNotes returns a Flow that reruns its query whenever legacy_notes
 * changes, and deleteNotesAndReturn runs the interface's own default logic inside one transaction.
 */
package com.velteza.legacynotes.`data`.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.velteza.legacynotes.api.model.NoteCompletionType
import com.velteza.legacynotes.api.model.SyncStatus
import com.velteza.legacynotes.`data`.db.entities.LegacyNoteEntity
import com.velteza.legacynotes.`data`.db.entities.LegacyNoteTypeConverter
import com.velteza.workflow.api.model.WorkflowNoteType
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Its only state is the database handle, one converter and two statement adapters, all fixed once
 * init finishes. No method keeps a connection; each borrows one from the database for the length
 * of its own block and hands it back when the block returns or throws.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class LegacyNotesDao_Impl(
  __db: RoomDatabase,
) : LegacyNotesDao {
  /**
   * Used by every enum-to-integer mapping in the class: fromNoteType, fromCompletionType and
   * fromSyncStatus when binding, and toNoteType, toCompletionType and toSyncStatus when reading.
   * Query arguments such as noteType pass through the same from-methods as stored values, so a
   * filter matches a row only when both map to the same integer. Changing the mapping leaves rows
   * already on disk decoding to different values.
   */
  private val __legacyNoteTypeConverter: LegacyNoteTypeConverter = LegacyNoteTypeConverter()

  /**
   * The database that every read, write and flow in this class runs against. It is assigned in
   * init from the constructor parameter of the same name; the parameter shadows the property
   * there, which is why the assignment writes this.__db.
   */
  private val __db: RoomDatabase

  /**
   * Holds the INSERT OR REPLACE text and the field-to-placeholder binding used by insertNote; the
   * column order in its SQL and the index order in its bind method form one contract.
   */
  private val __insertAdapterOfLegacyNoteEntity: EntityInsertAdapter<LegacyNoteEntity>

  /**
   * Holds the delete-by-id statement used by deleteNote; only the entity's id takes part in
   * choosing the row, and every other field of the passed entity is ignored.
   */
  private val __deleteAdapterOfLegacyNoteEntity: EntityDeleteOrUpdateAdapter<LegacyNoteEntity>
  /**
   * Fills the database property and both adapters. Building the adapters only stores SQL text and
   * binding logic, so construction opens no connection and runs no statement.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfLegacyNoteEntity = object : EntityInsertAdapter<LegacyNoteEntity>() {
      // The 27 quoted column names pair with the 27 placeholders by position, and bind fills
      // placeholder n for the n-th column, so adding, removing or reordering a column needs the
      // same change in both places. OR REPLACE means a row that clashes on a uniqueness
      // constraint, such as the same id, is removed and this one written in its place instead of
      // the insert failing. The first placeholder sits inside nullif(?, 0): an id of 0 is sent as
      // NULL, leaving the key to the table's own primary-key rules, while any other id is written
      // as given.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `legacy_notes` (`id`,`server_note_id`,`server_note_uuid`,`display_text`,`route_id`,`destination_id`,`destination_uuid`,`str_note_contents`,`str_update_type`,`dev_lat`,`dev_lng`,`remote_speed`,`remote_altitude`,`file`,`device_type`,`custom_note_type`,`utc_time`,`note_type`,`raw_content`,`workflow_guid`,`action_uuid`,`note_completion_type`,`sync_status`,`last_sync_error`,`updated_at`,`upload_extension`,`ts_added`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Called once per inserted entity with a statement already prepared from createQuery;
      // indexes are 1-based and follow the column list exactly. For example, index 18 receives the
      // integer fromNoteType returns for the entity's note type, and index 23 the integer
      // fromSyncStatus returns, each widened to Long.
      protected override fun bind(statement: SQLiteStatement, entity: LegacyNoteEntity) {
        // The raw id, 0 included, is bound here; the nullif wrapped around this placeholder in the
        // SQL decides whether 0 or NULL reaches the table.
        statement.bindLong(1, entity.id)
        val _tmpServerNoteId: Long? = entity.serverNoteId
        // server_note_id is the one field written through a null check: a null is stored as SQL
        // NULL rather than 0, and every read path turns it back into null through isNull before
        // calling getLong.
        if (_tmpServerNoteId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpServerNoteId)
        }
        statement.bindText(3, entity.serverNoteUuid)
        statement.bindText(4, entity.displayText)
        statement.bindText(5, entity.routeId)
        statement.bindLong(6, entity.destinationId)
        statement.bindText(7, entity.destinationUuid)
        statement.bindText(8, entity.strNoteContents)
        statement.bindText(9, entity.strUpdateType)
        // Latitude and longitude go in as doubles and come back through getDouble, so they keep
        // their full precision in both directions.
        statement.bindDouble(10, entity.devLat)
        statement.bindDouble(11, entity.devLng)
        // remoteSpeed and remoteAltitude are Ints widened to Long for binding, which never loses a
        // digit; the read side narrows them again with toInt.
        statement.bindLong(12, entity.remoteSpeed.toLong())
        statement.bindLong(13, entity.remoteAltitude.toLong())
        statement.bindText(14, entity.`file`)
        statement.bindText(15, entity.deviceType)
        // Column custom_note_type receives entity.customNoteAnswers; the read paths put
        // custom_note_type back into the sixteenth constructor argument, so both names refer to
        // the same stored text.
        statement.bindText(16, entity.customNoteAnswers)
        statement.bindLong(17, entity.utcTime)
        // The note type is never stored by name: only the integer from the shared converter lands
        // in note_type, so any raw SQL filtering on that column must use the converter's numbers.
        val _tmp: Int = __legacyNoteTypeConverter.fromNoteType(entity.noteType)
        statement.bindLong(18, _tmp.toLong())
        statement.bindText(19, entity.rawContent)
        statement.bindText(20, entity.workflowGuid)
        statement.bindText(21, entity.actionUuid)
        // Completion type is converted the same way into note_completion_type;
        // findNoteByCompletionType relies on this exact integer when it filters.
        val _tmp_1: Int = __legacyNoteTypeConverter.fromCompletionType(entity.noteCompletionType)
        statement.bindLong(22, _tmp_1.toLong())
        // Sync status also becomes a plain integer in sync_status, and the converter's
        // toSyncStatus must accept every value written here for later reads to succeed.
        val _tmp_2: Int = __legacyNoteTypeConverter.fromSyncStatus(entity.syncStatus)
        statement.bindLong(23, _tmp_2.toLong())
        statement.bindText(24, entity.lastSyncError)
        statement.bindLong(25, entity.updatedAt)
        statement.bindText(26, entity.uploadExtension)
        // ts_added is bound as text, unlike utc_time and updated_at which are bound as longs, and
        // it is read back with getText.
        statement.bindText(27, entity.tsAdded)
      }
    }
    this.__deleteAdapterOfLegacyNoteEntity = object : EntityDeleteOrUpdateAdapter<LegacyNoteEntity>() {
      // Removes every row whose id equals the bound value; when none matches, nothing changes and
      // no error is raised.
      protected override fun createQuery(): String = "DELETE FROM `legacy_notes` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: LegacyNoteEntity) {
        // Unlike the insert, no nullif is applied here: an entity still carrying id 0 looks for a
        // row whose id is literally 0.
        statement.bindLong(1, entity.id)
      }
    }
  }

  /**
   * Runs on a writable connection inside a transaction and returns the row id SQLite reports for
   * the written row. A caller that passed id 0 learns the key the table assigned only from this
   * return value, since the passed entity is not updated.
   */
  public override suspend fun insertNote(note: LegacyNoteEntity): Long = performSuspending(__db, false, true) {
      _connection ->
    __insertAdapterOfLegacyNoteEntity.insertAndReturnId(_connection, note)
  }

  /**
   * Runs the id-keyed delete on a writable connection inside a transaction. The adapter reports
   * how many rows changed, but the result is dropped and the method returns Unit, so callers
   * cannot tell whether a row was actually removed.
   */
  public override suspend fun deleteNote(note: LegacyNoteEntity): Unit = performSuspending(__db, false, true)
      {
    _connection ->
    __deleteAdapterOfLegacyNoteEntity.handle(_connection, note)
  }

  /**
   * Looks a note up by its local id and returns null when no row has that id.
   */
  public override suspend fun getNote(dbId: Long): LegacyNoteEntity? {
    // Selects every column so the entity can be rebuilt in full; positions are looked up by name
    // below, so the physical column order of the table does not matter to this read.
    val _sql: String = "SELECT * FROM legacy_notes WHERE id = ?"
    // The arguments ask for a read-only connection with no transaction, which fits a single SELECT
    // that changes nothing.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try/finally guarantees the statement is closed even when a column lookup, a converter
      // call or the entity constructor throws partway through.
      try {
        var _argIndex: Int = 1
        // The single placeholder is index 1; dbId is bound as a long to match the id column.
        _stmt.bindLong(_argIndex, dbId)
        // Every column position is resolved from the result set once, before the first step.
        // getColumnIndexOrThrow throws when a name is absent, so a table lacking any of the 27
        // columns fails here rather than reading a neighbouring column by mistake.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfServerNoteId: Int = getColumnIndexOrThrow(_stmt, "server_note_id")
        val _columnIndexOfServerNoteUuid: Int = getColumnIndexOrThrow(_stmt, "server_note_uuid")
        val _columnIndexOfDisplayText: Int = getColumnIndexOrThrow(_stmt, "display_text")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfDestinationId: Int = getColumnIndexOrThrow(_stmt, "destination_id")
        val _columnIndexOfDestinationUuid: Int = getColumnIndexOrThrow(_stmt, "destination_uuid")
        val _columnIndexOfStrNoteContents: Int = getColumnIndexOrThrow(_stmt, "str_note_contents")
        val _columnIndexOfStrUpdateType: Int = getColumnIndexOrThrow(_stmt, "str_update_type")
        val _columnIndexOfDevLat: Int = getColumnIndexOrThrow(_stmt, "dev_lat")
        val _columnIndexOfDevLng: Int = getColumnIndexOrThrow(_stmt, "dev_lng")
        val _columnIndexOfRemoteSpeed: Int = getColumnIndexOrThrow(_stmt, "remote_speed")
        val _columnIndexOfRemoteAltitude: Int = getColumnIndexOrThrow(_stmt, "remote_altitude")
        val _columnIndexOfFile: Int = getColumnIndexOrThrow(_stmt, "file")
        val _columnIndexOfDeviceType: Int = getColumnIndexOrThrow(_stmt, "device_type")
        val _columnIndexOfCustomNoteType: Int = getColumnIndexOrThrow(_stmt, "custom_note_type")
        val _columnIndexOfUtcTime: Int = getColumnIndexOrThrow(_stmt, "utc_time")
        val _columnIndexOfNoteType: Int = getColumnIndexOrThrow(_stmt, "note_type")
        val _columnIndexOfRawContent: Int = getColumnIndexOrThrow(_stmt, "raw_content")
        val _columnIndexOfWorkflowGuid: Int = getColumnIndexOrThrow(_stmt, "workflow_guid")
        val _columnIndexOfActionUuid: Int = getColumnIndexOrThrow(_stmt, "action_uuid")
        val _columnIndexOfNoteCompletionType: Int = getColumnIndexOrThrow(_stmt, "note_completion_type")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfLastSyncError: Int = getColumnIndexOrThrow(_stmt, "last_sync_error")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfUploadExtension: Int = getColumnIndexOrThrow(_stmt, "upload_extension")
        val _columnIndexOfTsAdded: Int = getColumnIndexOrThrow(_stmt, "ts_added")
        val _result: LegacyNoteEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpServerNoteId: Long?
          if (_stmt.isNull(_columnIndexOfServerNoteId)) {
            _tmpServerNoteId = null
          } else {
            _tmpServerNoteId = _stmt.getLong(_columnIndexOfServerNoteId)
          }
          val _tmpServerNoteUuid: String
          _tmpServerNoteUuid = _stmt.getText(_columnIndexOfServerNoteUuid)
          val _tmpDisplayText: String
          _tmpDisplayText = _stmt.getText(_columnIndexOfDisplayText)
          val _tmpRouteId: String
          _tmpRouteId = _stmt.getText(_columnIndexOfRouteId)
          val _tmpDestinationId: Long
          _tmpDestinationId = _stmt.getLong(_columnIndexOfDestinationId)
          val _tmpDestinationUuid: String
          _tmpDestinationUuid = _stmt.getText(_columnIndexOfDestinationUuid)
          val _tmpStrNoteContents: String
          _tmpStrNoteContents = _stmt.getText(_columnIndexOfStrNoteContents)
          val _tmpStrUpdateType: String
          _tmpStrUpdateType = _stmt.getText(_columnIndexOfStrUpdateType)
          val _tmpDevLat: Double
          _tmpDevLat = _stmt.getDouble(_columnIndexOfDevLat)
          val _tmpDevLng: Double
          _tmpDevLng = _stmt.getDouble(_columnIndexOfDevLng)
          val _tmpRemoteSpeed: Int
          // The column is read as a long and narrowed with toInt, which keeps only the low 32
          // bits. Values written from an Int round-trip unchanged, but a stored 4294967297 would
          // come back as 1.
          _tmpRemoteSpeed = _stmt.getLong(_columnIndexOfRemoteSpeed).toInt()
          val _tmpRemoteAltitude: Int
          _tmpRemoteAltitude = _stmt.getLong(_columnIndexOfRemoteAltitude).toInt()
          val _tmpFile: String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpDeviceType: String
          _tmpDeviceType = _stmt.getText(_columnIndexOfDeviceType)
          val _tmpCustomNoteType: String
          _tmpCustomNoteType = _stmt.getText(_columnIndexOfCustomNoteType)
          val _tmpUtcTime: Long
          _tmpUtcTime = _stmt.getLong(_columnIndexOfUtcTime)
          val _tmp: Int
          // The stored integer is narrowed to Int and handed to toNoteType; what happens for an
          // integer the converter does not recognise is decided by the converter, not here.
          _tmp = _stmt.getLong(_columnIndexOfNoteType).toInt()
          val _tmpNoteType: WorkflowNoteType
          _tmpNoteType = __legacyNoteTypeConverter.toNoteType(_tmp)
          val _tmpRawContent: String
          _tmpRawContent = _stmt.getText(_columnIndexOfRawContent)
          val _tmpWorkflowGuid: String
          _tmpWorkflowGuid = _stmt.getText(_columnIndexOfWorkflowGuid)
          val _tmpActionUuid: String
          _tmpActionUuid = _stmt.getText(_columnIndexOfActionUuid)
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfNoteCompletionType).toInt()
          val _tmpNoteCompletionType: NoteCompletionType
          _tmpNoteCompletionType = __legacyNoteTypeConverter.toCompletionType(_tmp_1)
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfSyncStatus).toInt()
          val _tmpSyncStatus: SyncStatus
          _tmpSyncStatus = __legacyNoteTypeConverter.toSyncStatus(_tmp_2)
          val _tmpLastSyncError: String
          _tmpLastSyncError = _stmt.getText(_columnIndexOfLastSyncError)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpUploadExtension: String
          _tmpUploadExtension = _stmt.getText(_columnIndexOfUploadExtension)
          val _tmpTsAdded: String
          _tmpTsAdded = _stmt.getText(_columnIndexOfTsAdded)
          // Arguments are passed by position in the entity constructor's order. Because many
          // neighbours share a type, for example several Strings in a row, reordering the
          // constructor parameters would still compile but silently swap values.
          _result = LegacyNoteEntity(_tmpId,_tmpServerNoteId,_tmpServerNoteUuid,_tmpDisplayText,_tmpRouteId,_tmpDestinationId,_tmpDestinationUuid,_tmpStrNoteContents,_tmpStrUpdateType,_tmpDevLat,_tmpDevLng,_tmpRemoteSpeed,_tmpRemoteAltitude,_tmpFile,_tmpDeviceType,_tmpCustomNoteType,_tmpUtcTime,_tmpNoteType,_tmpRawContent,_tmpWorkflowGuid,_tmpActionUuid,_tmpNoteCompletionType,_tmpSyncStatus,_tmpLastSyncError,_tmpUpdatedAt,_tmpUploadExtension,_tmpTsAdded)
        } else {
          // No matching row is not an error; the caller simply receives null.
          _result = null
        }
        _result
      } finally {
        // Closing here, inside the connection block, releases the statement before the connection
        // is returned to the database.
        _stmt.close()
      }
    }
  }

  /**
   * Finds the note whose server_note_id equals the given value and returns null when none does.
   */
  public override suspend fun getNoteByServerId(serverNoteId: Long): LegacyNoteEntity? {
    // LIMIT 1 without ORDER BY means that if several rows share a server_note_id, which one comes
    // back is not fixed. Because the parameter is a non-null Long and = never matches NULL, rows
    // not yet given a server id are never returned.
    val _sql: String = "SELECT * FROM legacy_notes WHERE server_note_id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // serverNoteId is bound as a long to the only placeholder.
        _stmt.bindLong(_argIndex, serverNoteId)
        // The same 27 lookups as in getNote; each query resolves its own positions because each
        // prepares its own statement.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfServerNoteId: Int = getColumnIndexOrThrow(_stmt, "server_note_id")
        val _columnIndexOfServerNoteUuid: Int = getColumnIndexOrThrow(_stmt, "server_note_uuid")
        val _columnIndexOfDisplayText: Int = getColumnIndexOrThrow(_stmt, "display_text")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfDestinationId: Int = getColumnIndexOrThrow(_stmt, "destination_id")
        val _columnIndexOfDestinationUuid: Int = getColumnIndexOrThrow(_stmt, "destination_uuid")
        val _columnIndexOfStrNoteContents: Int = getColumnIndexOrThrow(_stmt, "str_note_contents")
        val _columnIndexOfStrUpdateType: Int = getColumnIndexOrThrow(_stmt, "str_update_type")
        val _columnIndexOfDevLat: Int = getColumnIndexOrThrow(_stmt, "dev_lat")
        val _columnIndexOfDevLng: Int = getColumnIndexOrThrow(_stmt, "dev_lng")
        val _columnIndexOfRemoteSpeed: Int = getColumnIndexOrThrow(_stmt, "remote_speed")
        val _columnIndexOfRemoteAltitude: Int = getColumnIndexOrThrow(_stmt, "remote_altitude")
        val _columnIndexOfFile: Int = getColumnIndexOrThrow(_stmt, "file")
        val _columnIndexOfDeviceType: Int = getColumnIndexOrThrow(_stmt, "device_type")
        val _columnIndexOfCustomNoteType: Int = getColumnIndexOrThrow(_stmt, "custom_note_type")
        val _columnIndexOfUtcTime: Int = getColumnIndexOrThrow(_stmt, "utc_time")
        val _columnIndexOfNoteType: Int = getColumnIndexOrThrow(_stmt, "note_type")
        val _columnIndexOfRawContent: Int = getColumnIndexOrThrow(_stmt, "raw_content")
        val _columnIndexOfWorkflowGuid: Int = getColumnIndexOrThrow(_stmt, "workflow_guid")
        val _columnIndexOfActionUuid: Int = getColumnIndexOrThrow(_stmt, "action_uuid")
        val _columnIndexOfNoteCompletionType: Int = getColumnIndexOrThrow(_stmt, "note_completion_type")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfLastSyncError: Int = getColumnIndexOrThrow(_stmt, "last_sync_error")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfUploadExtension: Int = getColumnIndexOrThrow(_stmt, "upload_extension")
        val _columnIndexOfTsAdded: Int = getColumnIndexOrThrow(_stmt, "ts_added")
        val _result: LegacyNoteEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpServerNoteId: Long?
          if (_stmt.isNull(_columnIndexOfServerNoteId)) {
            _tmpServerNoteId = null
          } else {
            _tmpServerNoteId = _stmt.getLong(_columnIndexOfServerNoteId)
          }
          val _tmpServerNoteUuid: String
          _tmpServerNoteUuid = _stmt.getText(_columnIndexOfServerNoteUuid)
          val _tmpDisplayText: String
          _tmpDisplayText = _stmt.getText(_columnIndexOfDisplayText)
          val _tmpRouteId: String
          _tmpRouteId = _stmt.getText(_columnIndexOfRouteId)
          val _tmpDestinationId: Long
          _tmpDestinationId = _stmt.getLong(_columnIndexOfDestinationId)
          val _tmpDestinationUuid: String
          _tmpDestinationUuid = _stmt.getText(_columnIndexOfDestinationUuid)
          val _tmpStrNoteContents: String
          _tmpStrNoteContents = _stmt.getText(_columnIndexOfStrNoteContents)
          val _tmpStrUpdateType: String
          _tmpStrUpdateType = _stmt.getText(_columnIndexOfStrUpdateType)
          val _tmpDevLat: Double
          _tmpDevLat = _stmt.getDouble(_columnIndexOfDevLat)
          val _tmpDevLng: Double
          _tmpDevLng = _stmt.getDouble(_columnIndexOfDevLng)
          val _tmpRemoteSpeed: Int
          _tmpRemoteSpeed = _stmt.getLong(_columnIndexOfRemoteSpeed).toInt()
          val _tmpRemoteAltitude: Int
          _tmpRemoteAltitude = _stmt.getLong(_columnIndexOfRemoteAltitude).toInt()
          val _tmpFile: String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpDeviceType: String
          _tmpDeviceType = _stmt.getText(_columnIndexOfDeviceType)
          val _tmpCustomNoteType: String
          _tmpCustomNoteType = _stmt.getText(_columnIndexOfCustomNoteType)
          val _tmpUtcTime: Long
          _tmpUtcTime = _stmt.getLong(_columnIndexOfUtcTime)
          val _tmp: Int
          // Note type is read back through the same converter that produced the stored integer
          // when the note was inserted.
          _tmp = _stmt.getLong(_columnIndexOfNoteType).toInt()
          val _tmpNoteType: WorkflowNoteType
          _tmpNoteType = __legacyNoteTypeConverter.toNoteType(_tmp)
          val _tmpRawContent: String
          _tmpRawContent = _stmt.getText(_columnIndexOfRawContent)
          val _tmpWorkflowGuid: String
          _tmpWorkflowGuid = _stmt.getText(_columnIndexOfWorkflowGuid)
          val _tmpActionUuid: String
          _tmpActionUuid = _stmt.getText(_columnIndexOfActionUuid)
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfNoteCompletionType).toInt()
          val _tmpNoteCompletionType: NoteCompletionType
          _tmpNoteCompletionType = __legacyNoteTypeConverter.toCompletionType(_tmp_1)
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfSyncStatus).toInt()
          val _tmpSyncStatus: SyncStatus
          _tmpSyncStatus = __legacyNoteTypeConverter.toSyncStatus(_tmp_2)
          val _tmpLastSyncError: String
          _tmpLastSyncError = _stmt.getText(_columnIndexOfLastSyncError)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpUploadExtension: String
          _tmpUploadExtension = _stmt.getText(_columnIndexOfUploadExtension)
          val _tmpTsAdded: String
          _tmpTsAdded = _stmt.getText(_columnIndexOfTsAdded)
          // Builds the entity from the 27 values in the constructor's positional order.
          _result = LegacyNoteEntity(_tmpId,_tmpServerNoteId,_tmpServerNoteUuid,_tmpDisplayText,_tmpRouteId,_tmpDestinationId,_tmpDestinationUuid,_tmpStrNoteContents,_tmpStrUpdateType,_tmpDevLat,_tmpDevLng,_tmpRemoteSpeed,_tmpRemoteAltitude,_tmpFile,_tmpDeviceType,_tmpCustomNoteType,_tmpUtcTime,_tmpNoteType,_tmpRawContent,_tmpWorkflowGuid,_tmpActionUuid,_tmpNoteCompletionType,_tmpSyncStatus,_tmpLastSyncError,_tmpUpdatedAt,_tmpUploadExtension,_tmpTsAdded)
        } else {
          // No row with that server id gives null.
          _result = null
        }
        _result
      } finally {
        // The statement is closed whether or not a row was found.
        _stmt.close()
      }
    }
  }

  /**
   * Returns every note for one route and destination pair; an empty list, not null, comes back
   * when none match, and the SQL sets no order.
   */
  public override suspend fun getNotes(routeId: String, destinationId: Long):
      List<LegacyNoteEntity> {
    val _sql: String =
        "SELECT * FROM legacy_notes WHERE route_id = ? AND destination_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Placeholders are filled left to right as they appear in the SQL: routeId as text at
        // index 1, then destinationId as a long at index 2.
        _stmt.bindText(_argIndex, routeId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, destinationId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfServerNoteId: Int = getColumnIndexOrThrow(_stmt, "server_note_id")
        val _columnIndexOfServerNoteUuid: Int = getColumnIndexOrThrow(_stmt, "server_note_uuid")
        val _columnIndexOfDisplayText: Int = getColumnIndexOrThrow(_stmt, "display_text")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfDestinationId: Int = getColumnIndexOrThrow(_stmt, "destination_id")
        val _columnIndexOfDestinationUuid: Int = getColumnIndexOrThrow(_stmt, "destination_uuid")
        val _columnIndexOfStrNoteContents: Int = getColumnIndexOrThrow(_stmt, "str_note_contents")
        val _columnIndexOfStrUpdateType: Int = getColumnIndexOrThrow(_stmt, "str_update_type")
        val _columnIndexOfDevLat: Int = getColumnIndexOrThrow(_stmt, "dev_lat")
        val _columnIndexOfDevLng: Int = getColumnIndexOrThrow(_stmt, "dev_lng")
        val _columnIndexOfRemoteSpeed: Int = getColumnIndexOrThrow(_stmt, "remote_speed")
        val _columnIndexOfRemoteAltitude: Int = getColumnIndexOrThrow(_stmt, "remote_altitude")
        val _columnIndexOfFile: Int = getColumnIndexOrThrow(_stmt, "file")
        val _columnIndexOfDeviceType: Int = getColumnIndexOrThrow(_stmt, "device_type")
        val _columnIndexOfCustomNoteType: Int = getColumnIndexOrThrow(_stmt, "custom_note_type")
        val _columnIndexOfUtcTime: Int = getColumnIndexOrThrow(_stmt, "utc_time")
        val _columnIndexOfNoteType: Int = getColumnIndexOrThrow(_stmt, "note_type")
        val _columnIndexOfRawContent: Int = getColumnIndexOrThrow(_stmt, "raw_content")
        val _columnIndexOfWorkflowGuid: Int = getColumnIndexOrThrow(_stmt, "workflow_guid")
        val _columnIndexOfActionUuid: Int = getColumnIndexOrThrow(_stmt, "action_uuid")
        val _columnIndexOfNoteCompletionType: Int = getColumnIndexOrThrow(_stmt, "note_completion_type")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfLastSyncError: Int = getColumnIndexOrThrow(_stmt, "last_sync_error")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfUploadExtension: Int = getColumnIndexOrThrow(_stmt, "upload_extension")
        val _columnIndexOfTsAdded: Int = getColumnIndexOrThrow(_stmt, "ts_added")
        // A fresh list per call, so the caller owns the result and later database changes do not
        // alter it.
        val _result: MutableList<LegacyNoteEntity> = mutableListOf()
        // Each step moves to the next matching row until step returns false; with no matches the
        // loop body never runs.
        while (_stmt.step()) {
          val _item: LegacyNoteEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpServerNoteId: Long?
          if (_stmt.isNull(_columnIndexOfServerNoteId)) {
            _tmpServerNoteId = null
          } else {
            _tmpServerNoteId = _stmt.getLong(_columnIndexOfServerNoteId)
          }
          val _tmpServerNoteUuid: String
          _tmpServerNoteUuid = _stmt.getText(_columnIndexOfServerNoteUuid)
          val _tmpDisplayText: String
          _tmpDisplayText = _stmt.getText(_columnIndexOfDisplayText)
          val _tmpRouteId: String
          _tmpRouteId = _stmt.getText(_columnIndexOfRouteId)
          val _tmpDestinationId: Long
          _tmpDestinationId = _stmt.getLong(_columnIndexOfDestinationId)
          val _tmpDestinationUuid: String
          _tmpDestinationUuid = _stmt.getText(_columnIndexOfDestinationUuid)
          val _tmpStrNoteContents: String
          _tmpStrNoteContents = _stmt.getText(_columnIndexOfStrNoteContents)
          val _tmpStrUpdateType: String
          _tmpStrUpdateType = _stmt.getText(_columnIndexOfStrUpdateType)
          val _tmpDevLat: Double
          _tmpDevLat = _stmt.getDouble(_columnIndexOfDevLat)
          val _tmpDevLng: Double
          _tmpDevLng = _stmt.getDouble(_columnIndexOfDevLng)
          val _tmpRemoteSpeed: Int
          // Same 32-bit narrowing of remote_speed as on every read path in this class.
          _tmpRemoteSpeed = _stmt.getLong(_columnIndexOfRemoteSpeed).toInt()
          val _tmpRemoteAltitude: Int
          _tmpRemoteAltitude = _stmt.getLong(_columnIndexOfRemoteAltitude).toInt()
          val _tmpFile: String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpDeviceType: String
          _tmpDeviceType = _stmt.getText(_columnIndexOfDeviceType)
          val _tmpCustomNoteType: String
          _tmpCustomNoteType = _stmt.getText(_columnIndexOfCustomNoteType)
          val _tmpUtcTime: Long
          _tmpUtcTime = _stmt.getLong(_columnIndexOfUtcTime)
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfNoteType).toInt()
          val _tmpNoteType: WorkflowNoteType
          _tmpNoteType = __legacyNoteTypeConverter.toNoteType(_tmp)
          val _tmpRawContent: String
          _tmpRawContent = _stmt.getText(_columnIndexOfRawContent)
          val _tmpWorkflowGuid: String
          _tmpWorkflowGuid = _stmt.getText(_columnIndexOfWorkflowGuid)
          val _tmpActionUuid: String
          _tmpActionUuid = _stmt.getText(_columnIndexOfActionUuid)
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfNoteCompletionType).toInt()
          val _tmpNoteCompletionType: NoteCompletionType
          _tmpNoteCompletionType = __legacyNoteTypeConverter.toCompletionType(_tmp_1)
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfSyncStatus).toInt()
          val _tmpSyncStatus: SyncStatus
          _tmpSyncStatus = __legacyNoteTypeConverter.toSyncStatus(_tmp_2)
          val _tmpLastSyncError: String
          _tmpLastSyncError = _stmt.getText(_columnIndexOfLastSyncError)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpUploadExtension: String
          _tmpUploadExtension = _stmt.getText(_columnIndexOfUploadExtension)
          val _tmpTsAdded: String
          _tmpTsAdded = _stmt.getText(_columnIndexOfTsAdded)
          // Each row becomes its own entity; none is reused between iterations.
          _item = LegacyNoteEntity(_tmpId,_tmpServerNoteId,_tmpServerNoteUuid,_tmpDisplayText,_tmpRouteId,_tmpDestinationId,_tmpDestinationUuid,_tmpStrNoteContents,_tmpStrUpdateType,_tmpDevLat,_tmpDevLng,_tmpRemoteSpeed,_tmpRemoteAltitude,_tmpFile,_tmpDeviceType,_tmpCustomNoteType,_tmpUtcTime,_tmpNoteType,_tmpRawContent,_tmpWorkflowGuid,_tmpActionUuid,_tmpNoteCompletionType,_tmpSyncStatus,_tmpLastSyncError,_tmpUpdatedAt,_tmpUploadExtension,_tmpTsAdded)
          _result.add(_item)
        }
        // The collected list is the value performSuspending returns to the caller.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Not a suspend function: it returns a Flow at once and no query runs until the Flow is
   * collected. While collected, the query runs again after each write that invalidates
   * legacy_notes, including the inserts and deletes in this class, and each run emits a new
   * complete list.
   */
  public override fun subscribeNotes(routeId: String, destinationId: Long):
      Flow<List<LegacyNoteEntity>> {
    val _sql: String =
        "SELECT * FROM legacy_notes WHERE route_id = ? AND destination_id = ?"
    // The second argument asks for no transaction around each run, and the array names the tables
    // watched for changes; a query that also read another table would need that table added here
    // to be re-run on its changes.
    return createFlow(__db, false, arrayOf("legacy_notes")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // routeId and destinationId are captured when subscribeNotes is called, so every re-run
        // filters by those same values.
        _stmt.bindText(_argIndex, routeId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, destinationId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfServerNoteId: Int = getColumnIndexOrThrow(_stmt, "server_note_id")
        val _columnIndexOfServerNoteUuid: Int = getColumnIndexOrThrow(_stmt, "server_note_uuid")
        val _columnIndexOfDisplayText: Int = getColumnIndexOrThrow(_stmt, "display_text")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfDestinationId: Int = getColumnIndexOrThrow(_stmt, "destination_id")
        val _columnIndexOfDestinationUuid: Int = getColumnIndexOrThrow(_stmt, "destination_uuid")
        val _columnIndexOfStrNoteContents: Int = getColumnIndexOrThrow(_stmt, "str_note_contents")
        val _columnIndexOfStrUpdateType: Int = getColumnIndexOrThrow(_stmt, "str_update_type")
        val _columnIndexOfDevLat: Int = getColumnIndexOrThrow(_stmt, "dev_lat")
        val _columnIndexOfDevLng: Int = getColumnIndexOrThrow(_stmt, "dev_lng")
        val _columnIndexOfRemoteSpeed: Int = getColumnIndexOrThrow(_stmt, "remote_speed")
        val _columnIndexOfRemoteAltitude: Int = getColumnIndexOrThrow(_stmt, "remote_altitude")
        val _columnIndexOfFile: Int = getColumnIndexOrThrow(_stmt, "file")
        val _columnIndexOfDeviceType: Int = getColumnIndexOrThrow(_stmt, "device_type")
        val _columnIndexOfCustomNoteType: Int = getColumnIndexOrThrow(_stmt, "custom_note_type")
        val _columnIndexOfUtcTime: Int = getColumnIndexOrThrow(_stmt, "utc_time")
        val _columnIndexOfNoteType: Int = getColumnIndexOrThrow(_stmt, "note_type")
        val _columnIndexOfRawContent: Int = getColumnIndexOrThrow(_stmt, "raw_content")
        val _columnIndexOfWorkflowGuid: Int = getColumnIndexOrThrow(_stmt, "workflow_guid")
        val _columnIndexOfActionUuid: Int = getColumnIndexOrThrow(_stmt, "action_uuid")
        val _columnIndexOfNoteCompletionType: Int = getColumnIndexOrThrow(_stmt, "note_completion_type")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfLastSyncError: Int = getColumnIndexOrThrow(_stmt, "last_sync_error")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfUploadExtension: Int = getColumnIndexOrThrow(_stmt, "upload_extension")
        val _columnIndexOfTsAdded: Int = getColumnIndexOrThrow(_stmt, "ts_added")
        // A new list per run, so an earlier emission is never changed by a later one.
        val _result: MutableList<LegacyNoteEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: LegacyNoteEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpServerNoteId: Long?
          if (_stmt.isNull(_columnIndexOfServerNoteId)) {
            _tmpServerNoteId = null
          } else {
            _tmpServerNoteId = _stmt.getLong(_columnIndexOfServerNoteId)
          }
          val _tmpServerNoteUuid: String
          _tmpServerNoteUuid = _stmt.getText(_columnIndexOfServerNoteUuid)
          val _tmpDisplayText: String
          _tmpDisplayText = _stmt.getText(_columnIndexOfDisplayText)
          val _tmpRouteId: String
          _tmpRouteId = _stmt.getText(_columnIndexOfRouteId)
          val _tmpDestinationId: Long
          _tmpDestinationId = _stmt.getLong(_columnIndexOfDestinationId)
          val _tmpDestinationUuid: String
          _tmpDestinationUuid = _stmt.getText(_columnIndexOfDestinationUuid)
          val _tmpStrNoteContents: String
          _tmpStrNoteContents = _stmt.getText(_columnIndexOfStrNoteContents)
          val _tmpStrUpdateType: String
          _tmpStrUpdateType = _stmt.getText(_columnIndexOfStrUpdateType)
          val _tmpDevLat: Double
          _tmpDevLat = _stmt.getDouble(_columnIndexOfDevLat)
          val _tmpDevLng: Double
          _tmpDevLng = _stmt.getDouble(_columnIndexOfDevLng)
          val _tmpRemoteSpeed: Int
          _tmpRemoteSpeed = _stmt.getLong(_columnIndexOfRemoteSpeed).toInt()
          val _tmpRemoteAltitude: Int
          // remote_altitude is narrowed to Int exactly as in the other reads.
          _tmpRemoteAltitude = _stmt.getLong(_columnIndexOfRemoteAltitude).toInt()
          val _tmpFile: String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpDeviceType: String
          _tmpDeviceType = _stmt.getText(_columnIndexOfDeviceType)
          val _tmpCustomNoteType: String
          _tmpCustomNoteType = _stmt.getText(_columnIndexOfCustomNoteType)
          val _tmpUtcTime: Long
          _tmpUtcTime = _stmt.getLong(_columnIndexOfUtcTime)
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfNoteType).toInt()
          val _tmpNoteType: WorkflowNoteType
          _tmpNoteType = __legacyNoteTypeConverter.toNoteType(_tmp)
          val _tmpRawContent: String
          _tmpRawContent = _stmt.getText(_columnIndexOfRawContent)
          val _tmpWorkflowGuid: String
          _tmpWorkflowGuid = _stmt.getText(_columnIndexOfWorkflowGuid)
          val _tmpActionUuid: String
          _tmpActionUuid = _stmt.getText(_columnIndexOfActionUuid)
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfNoteCompletionType).toInt()
          val _tmpNoteCompletionType: NoteCompletionType
          _tmpNoteCompletionType = __legacyNoteTypeConverter.toCompletionType(_tmp_1)
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfSyncStatus).toInt()
          val _tmpSyncStatus: SyncStatus
          _tmpSyncStatus = __legacyNoteTypeConverter.toSyncStatus(_tmp_2)
          val _tmpLastSyncError: String
          _tmpLastSyncError = _stmt.getText(_columnIndexOfLastSyncError)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpUploadExtension: String
          _tmpUploadExtension = _stmt.getText(_columnIndexOfUploadExtension)
          val _tmpTsAdded: String
          _tmpTsAdded = _stmt.getText(_columnIndexOfTsAdded)
          _item = LegacyNoteEntity(_tmpId,_tmpServerNoteId,_tmpServerNoteUuid,_tmpDisplayText,_tmpRouteId,_tmpDestinationId,_tmpDestinationUuid,_tmpStrNoteContents,_tmpStrUpdateType,_tmpDevLat,_tmpDevLng,_tmpRemoteSpeed,_tmpRemoteAltitude,_tmpFile,_tmpDeviceType,_tmpCustomNoteType,_tmpUtcTime,_tmpNoteType,_tmpRawContent,_tmpWorkflowGuid,_tmpActionUuid,_tmpNoteCompletionType,_tmpSyncStatus,_tmpLastSyncError,_tmpUpdatedAt,_tmpUploadExtension,_tmpTsAdded)
          _result.add(_item)
        }
        // The finished list becomes the Flow's next emission.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Loads every row of the table into memory as entities in one list; an empty table yields an
   * empty list.
   */
  public override suspend fun getAllNotes(): List<LegacyNoteEntity> {
    // No WHERE and no ORDER BY: all rows come back, in whatever order SQLite produces them.
    val _sql: String = "SELECT * FROM legacy_notes"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // With no placeholders there is nothing to bind, so column lookups start straight away.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfServerNoteId: Int = getColumnIndexOrThrow(_stmt, "server_note_id")
        val _columnIndexOfServerNoteUuid: Int = getColumnIndexOrThrow(_stmt, "server_note_uuid")
        val _columnIndexOfDisplayText: Int = getColumnIndexOrThrow(_stmt, "display_text")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfDestinationId: Int = getColumnIndexOrThrow(_stmt, "destination_id")
        val _columnIndexOfDestinationUuid: Int = getColumnIndexOrThrow(_stmt, "destination_uuid")
        val _columnIndexOfStrNoteContents: Int = getColumnIndexOrThrow(_stmt, "str_note_contents")
        val _columnIndexOfStrUpdateType: Int = getColumnIndexOrThrow(_stmt, "str_update_type")
        val _columnIndexOfDevLat: Int = getColumnIndexOrThrow(_stmt, "dev_lat")
        val _columnIndexOfDevLng: Int = getColumnIndexOrThrow(_stmt, "dev_lng")
        val _columnIndexOfRemoteSpeed: Int = getColumnIndexOrThrow(_stmt, "remote_speed")
        val _columnIndexOfRemoteAltitude: Int = getColumnIndexOrThrow(_stmt, "remote_altitude")
        val _columnIndexOfFile: Int = getColumnIndexOrThrow(_stmt, "file")
        val _columnIndexOfDeviceType: Int = getColumnIndexOrThrow(_stmt, "device_type")
        val _columnIndexOfCustomNoteType: Int = getColumnIndexOrThrow(_stmt, "custom_note_type")
        val _columnIndexOfUtcTime: Int = getColumnIndexOrThrow(_stmt, "utc_time")
        val _columnIndexOfNoteType: Int = getColumnIndexOrThrow(_stmt, "note_type")
        val _columnIndexOfRawContent: Int = getColumnIndexOrThrow(_stmt, "raw_content")
        val _columnIndexOfWorkflowGuid: Int = getColumnIndexOrThrow(_stmt, "workflow_guid")
        val _columnIndexOfActionUuid: Int = getColumnIndexOrThrow(_stmt, "action_uuid")
        val _columnIndexOfNoteCompletionType: Int = getColumnIndexOrThrow(_stmt, "note_completion_type")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfLastSyncError: Int = getColumnIndexOrThrow(_stmt, "last_sync_error")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfUploadExtension: Int = getColumnIndexOrThrow(_stmt, "upload_extension")
        val _columnIndexOfTsAdded: Int = getColumnIndexOrThrow(_stmt, "ts_added")
        val _result: MutableList<LegacyNoteEntity> = mutableListOf()
        // The loop runs once per row in the whole table, so the cost of this call grows with the
        // table size.
        while (_stmt.step()) {
          val _item: LegacyNoteEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpServerNoteId: Long?
          if (_stmt.isNull(_columnIndexOfServerNoteId)) {
            _tmpServerNoteId = null
          } else {
            _tmpServerNoteId = _stmt.getLong(_columnIndexOfServerNoteId)
          }
          val _tmpServerNoteUuid: String
          _tmpServerNoteUuid = _stmt.getText(_columnIndexOfServerNoteUuid)
          val _tmpDisplayText: String
          _tmpDisplayText = _stmt.getText(_columnIndexOfDisplayText)
          val _tmpRouteId: String
          _tmpRouteId = _stmt.getText(_columnIndexOfRouteId)
          val _tmpDestinationId: Long
          _tmpDestinationId = _stmt.getLong(_columnIndexOfDestinationId)
          val _tmpDestinationUuid: String
          _tmpDestinationUuid = _stmt.getText(_columnIndexOfDestinationUuid)
          val _tmpStrNoteContents: String
          _tmpStrNoteContents = _stmt.getText(_columnIndexOfStrNoteContents)
          val _tmpStrUpdateType: String
          _tmpStrUpdateType = _stmt.getText(_columnIndexOfStrUpdateType)
          val _tmpDevLat: Double
          _tmpDevLat = _stmt.getDouble(_columnIndexOfDevLat)
          val _tmpDevLng: Double
          _tmpDevLng = _stmt.getDouble(_columnIndexOfDevLng)
          val _tmpRemoteSpeed: Int
          _tmpRemoteSpeed = _stmt.getLong(_columnIndexOfRemoteSpeed).toInt()
          val _tmpRemoteAltitude: Int
          _tmpRemoteAltitude = _stmt.getLong(_columnIndexOfRemoteAltitude).toInt()
          val _tmpFile: String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpDeviceType: String
          _tmpDeviceType = _stmt.getText(_columnIndexOfDeviceType)
          val _tmpCustomNoteType: String
          _tmpCustomNoteType = _stmt.getText(_columnIndexOfCustomNoteType)
          val _tmpUtcTime: Long
          _tmpUtcTime = _stmt.getLong(_columnIndexOfUtcTime)
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfNoteType).toInt()
          val _tmpNoteType: WorkflowNoteType
          // Note type decoding is shared with every other read in the class.
          _tmpNoteType = __legacyNoteTypeConverter.toNoteType(_tmp)
          val _tmpRawContent: String
          _tmpRawContent = _stmt.getText(_columnIndexOfRawContent)
          val _tmpWorkflowGuid: String
          _tmpWorkflowGuid = _stmt.getText(_columnIndexOfWorkflowGuid)
          val _tmpActionUuid: String
          _tmpActionUuid = _stmt.getText(_columnIndexOfActionUuid)
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfNoteCompletionType).toInt()
          val _tmpNoteCompletionType: NoteCompletionType
          _tmpNoteCompletionType = __legacyNoteTypeConverter.toCompletionType(_tmp_1)
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfSyncStatus).toInt()
          val _tmpSyncStatus: SyncStatus
          _tmpSyncStatus = __legacyNoteTypeConverter.toSyncStatus(_tmp_2)
          val _tmpLastSyncError: String
          _tmpLastSyncError = _stmt.getText(_columnIndexOfLastSyncError)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpUploadExtension: String
          _tmpUploadExtension = _stmt.getText(_columnIndexOfUploadExtension)
          val _tmpTsAdded: String
          _tmpTsAdded = _stmt.getText(_columnIndexOfTsAdded)
          // Each entity is built from the current row before step moves on, since column reads
          // always refer to the row the statement is on.
          _item = LegacyNoteEntity(_tmpId,_tmpServerNoteId,_tmpServerNoteUuid,_tmpDisplayText,_tmpRouteId,_tmpDestinationId,_tmpDestinationUuid,_tmpStrNoteContents,_tmpStrUpdateType,_tmpDevLat,_tmpDevLng,_tmpRemoteSpeed,_tmpRemoteAltitude,_tmpFile,_tmpDeviceType,_tmpCustomNoteType,_tmpUtcTime,_tmpNoteType,_tmpRawContent,_tmpWorkflowGuid,_tmpActionUuid,_tmpNoteCompletionType,_tmpSyncStatus,_tmpLastSyncError,_tmpUpdatedAt,_tmpUploadExtension,_tmpTsAdded)
          _result.add(_item)
        }
        // The full list is returned to the caller after the statement closes.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the notes of one type for one route and destination, empty when none match; order is
   * not defined.
   */
  public override suspend fun getNotesByType(
    routeId: String,
    destinationId: Long,
    noteType: WorkflowNoteType,
  ): List<LegacyNoteEntity> {
    val _sql: String =
        "SELECT * FROM legacy_notes WHERE route_id = ? AND destination_id = ? AND note_type = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // routeId is bound first to match the first placeholder in the SQL.
        _stmt.bindText(_argIndex, routeId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, destinationId)
        _argIndex = 3
        // The requested type is converted with fromNoteType, the same mapping used when rows are
        // inserted, so only rows written under the current mapping can match.
        val _tmp: Int = __legacyNoteTypeConverter.fromNoteType(noteType)
        // The converted Int is widened to Long because the statement binds integers as longs.
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfServerNoteId: Int = getColumnIndexOrThrow(_stmt, "server_note_id")
        val _columnIndexOfServerNoteUuid: Int = getColumnIndexOrThrow(_stmt, "server_note_uuid")
        val _columnIndexOfDisplayText: Int = getColumnIndexOrThrow(_stmt, "display_text")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfDestinationId: Int = getColumnIndexOrThrow(_stmt, "destination_id")
        val _columnIndexOfDestinationUuid: Int = getColumnIndexOrThrow(_stmt, "destination_uuid")
        val _columnIndexOfStrNoteContents: Int = getColumnIndexOrThrow(_stmt, "str_note_contents")
        val _columnIndexOfStrUpdateType: Int = getColumnIndexOrThrow(_stmt, "str_update_type")
        val _columnIndexOfDevLat: Int = getColumnIndexOrThrow(_stmt, "dev_lat")
        val _columnIndexOfDevLng: Int = getColumnIndexOrThrow(_stmt, "dev_lng")
        val _columnIndexOfRemoteSpeed: Int = getColumnIndexOrThrow(_stmt, "remote_speed")
        val _columnIndexOfRemoteAltitude: Int = getColumnIndexOrThrow(_stmt, "remote_altitude")
        val _columnIndexOfFile: Int = getColumnIndexOrThrow(_stmt, "file")
        val _columnIndexOfDeviceType: Int = getColumnIndexOrThrow(_stmt, "device_type")
        val _columnIndexOfCustomNoteType: Int = getColumnIndexOrThrow(_stmt, "custom_note_type")
        val _columnIndexOfUtcTime: Int = getColumnIndexOrThrow(_stmt, "utc_time")
        val _columnIndexOfNoteType: Int = getColumnIndexOrThrow(_stmt, "note_type")
        val _columnIndexOfRawContent: Int = getColumnIndexOrThrow(_stmt, "raw_content")
        val _columnIndexOfWorkflowGuid: Int = getColumnIndexOrThrow(_stmt, "workflow_guid")
        val _columnIndexOfActionUuid: Int = getColumnIndexOrThrow(_stmt, "action_uuid")
        val _columnIndexOfNoteCompletionType: Int = getColumnIndexOrThrow(_stmt, "note_completion_type")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfLastSyncError: Int = getColumnIndexOrThrow(_stmt, "last_sync_error")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfUploadExtension: Int = getColumnIndexOrThrow(_stmt, "upload_extension")
        val _columnIndexOfTsAdded: Int = getColumnIndexOrThrow(_stmt, "ts_added")
        val _result: MutableList<LegacyNoteEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: LegacyNoteEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpServerNoteId: Long?
          if (_stmt.isNull(_columnIndexOfServerNoteId)) {
            _tmpServerNoteId = null
          } else {
            _tmpServerNoteId = _stmt.getLong(_columnIndexOfServerNoteId)
          }
          val _tmpServerNoteUuid: String
          _tmpServerNoteUuid = _stmt.getText(_columnIndexOfServerNoteUuid)
          val _tmpDisplayText: String
          _tmpDisplayText = _stmt.getText(_columnIndexOfDisplayText)
          val _tmpRouteId_1: String
          _tmpRouteId_1 = _stmt.getText(_columnIndexOfRouteId)
          val _tmpDestinationId: Long
          _tmpDestinationId = _stmt.getLong(_columnIndexOfDestinationId)
          val _tmpDestinationUuid: String
          _tmpDestinationUuid = _stmt.getText(_columnIndexOfDestinationUuid)
          val _tmpStrNoteContents: String
          _tmpStrNoteContents = _stmt.getText(_columnIndexOfStrNoteContents)
          val _tmpStrUpdateType: String
          _tmpStrUpdateType = _stmt.getText(_columnIndexOfStrUpdateType)
          val _tmpDevLat: Double
          _tmpDevLat = _stmt.getDouble(_columnIndexOfDevLat)
          val _tmpDevLng: Double
          _tmpDevLng = _stmt.getDouble(_columnIndexOfDevLng)
          val _tmpRemoteSpeed: Int
          _tmpRemoteSpeed = _stmt.getLong(_columnIndexOfRemoteSpeed).toInt()
          val _tmpRemoteAltitude: Int
          _tmpRemoteAltitude = _stmt.getLong(_columnIndexOfRemoteAltitude).toInt()
          val _tmpFile: String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpDeviceType: String
          _tmpDeviceType = _stmt.getText(_columnIndexOfDeviceType)
          val _tmpCustomNoteType: String
          _tmpCustomNoteType = _stmt.getText(_columnIndexOfCustomNoteType)
          val _tmpUtcTime: Long
          _tmpUtcTime = _stmt.getLong(_columnIndexOfUtcTime)
          // _tmp already holds the bound argument in this method, so the read-side temporaries are
          // numbered from _tmp_1: note type, then _tmp_2 for completion type and _tmp_3 for sync
          // status.
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfNoteType).toInt()
          val _tmpNoteType: WorkflowNoteType
          _tmpNoteType = __legacyNoteTypeConverter.toNoteType(_tmp_1)
          val _tmpRawContent: String
          _tmpRawContent = _stmt.getText(_columnIndexOfRawContent)
          val _tmpWorkflowGuid: String
          _tmpWorkflowGuid = _stmt.getText(_columnIndexOfWorkflowGuid)
          val _tmpActionUuid: String
          _tmpActionUuid = _stmt.getText(_columnIndexOfActionUuid)
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfNoteCompletionType).toInt()
          val _tmpNoteCompletionType: NoteCompletionType
          _tmpNoteCompletionType = __legacyNoteTypeConverter.toCompletionType(_tmp_2)
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfSyncStatus).toInt()
          val _tmpSyncStatus: SyncStatus
          _tmpSyncStatus = __legacyNoteTypeConverter.toSyncStatus(_tmp_3)
          val _tmpLastSyncError: String
          _tmpLastSyncError = _stmt.getText(_columnIndexOfLastSyncError)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpUploadExtension: String
          _tmpUploadExtension = _stmt.getText(_columnIndexOfUploadExtension)
          val _tmpTsAdded: String
          _tmpTsAdded = _stmt.getText(_columnIndexOfTsAdded)
          // Routes the row's route_id through _tmpRouteId_1 into the fifth constructor argument.
          _item = LegacyNoteEntity(_tmpId,_tmpServerNoteId,_tmpServerNoteUuid,_tmpDisplayText,_tmpRouteId_1,_tmpDestinationId,_tmpDestinationUuid,_tmpStrNoteContents,_tmpStrUpdateType,_tmpDevLat,_tmpDevLng,_tmpRemoteSpeed,_tmpRemoteAltitude,_tmpFile,_tmpDeviceType,_tmpCustomNoteType,_tmpUtcTime,_tmpNoteType,_tmpRawContent,_tmpWorkflowGuid,_tmpActionUuid,_tmpNoteCompletionType,_tmpSyncStatus,_tmpLastSyncError,_tmpUpdatedAt,_tmpUploadExtension,_tmpTsAdded)
          _result.add(_item)
        }
        // An empty list means no note of that type exists for the pair.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Despite the name, returns a list: every note matching all four values, possibly none and
   * possibly several.
   */
  public override suspend fun findNote(
    displayText: String,
    noteType: WorkflowNoteType,
    routeId: String,
    destinationId: Long,
  ): List<LegacyNoteEntity> {
    val _sql: String =
        "SELECT * FROM legacy_notes WHERE route_id = ? AND destination_id = ? AND display_text = ? AND note_type = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The method receives displayText first, but binding follows the SQL's placeholder order:
        // routeId at 1, destinationId at 2, displayText at 3, converted noteType at 4. Swapping
        // these would compile and bind the wrong values.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, routeId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, destinationId)
        _argIndex = 3
        _stmt.bindText(_argIndex, displayText)
        _argIndex = 4
        // noteType goes through fromNoteType before binding, as in getNotesByType.
        val _tmp: Int = __legacyNoteTypeConverter.fromNoteType(noteType)
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfServerNoteId: Int = getColumnIndexOrThrow(_stmt, "server_note_id")
        val _columnIndexOfServerNoteUuid: Int = getColumnIndexOrThrow(_stmt, "server_note_uuid")
        val _columnIndexOfDisplayText: Int = getColumnIndexOrThrow(_stmt, "display_text")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfDestinationId: Int = getColumnIndexOrThrow(_stmt, "destination_id")
        val _columnIndexOfDestinationUuid: Int = getColumnIndexOrThrow(_stmt, "destination_uuid")
        val _columnIndexOfStrNoteContents: Int = getColumnIndexOrThrow(_stmt, "str_note_contents")
        val _columnIndexOfStrUpdateType: Int = getColumnIndexOrThrow(_stmt, "str_update_type")
        val _columnIndexOfDevLat: Int = getColumnIndexOrThrow(_stmt, "dev_lat")
        val _columnIndexOfDevLng: Int = getColumnIndexOrThrow(_stmt, "dev_lng")
        val _columnIndexOfRemoteSpeed: Int = getColumnIndexOrThrow(_stmt, "remote_speed")
        val _columnIndexOfRemoteAltitude: Int = getColumnIndexOrThrow(_stmt, "remote_altitude")
        val _columnIndexOfFile: Int = getColumnIndexOrThrow(_stmt, "file")
        val _columnIndexOfDeviceType: Int = getColumnIndexOrThrow(_stmt, "device_type")
        val _columnIndexOfCustomNoteType: Int = getColumnIndexOrThrow(_stmt, "custom_note_type")
        val _columnIndexOfUtcTime: Int = getColumnIndexOrThrow(_stmt, "utc_time")
        val _columnIndexOfNoteType: Int = getColumnIndexOrThrow(_stmt, "note_type")
        val _columnIndexOfRawContent: Int = getColumnIndexOrThrow(_stmt, "raw_content")
        val _columnIndexOfWorkflowGuid: Int = getColumnIndexOrThrow(_stmt, "workflow_guid")
        val _columnIndexOfActionUuid: Int = getColumnIndexOrThrow(_stmt, "action_uuid")
        val _columnIndexOfNoteCompletionType: Int = getColumnIndexOrThrow(_stmt, "note_completion_type")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfLastSyncError: Int = getColumnIndexOrThrow(_stmt, "last_sync_error")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfUploadExtension: Int = getColumnIndexOrThrow(_stmt, "upload_extension")
        val _columnIndexOfTsAdded: Int = getColumnIndexOrThrow(_stmt, "ts_added")
        val _result: MutableList<LegacyNoteEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: LegacyNoteEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpServerNoteId: Long?
          if (_stmt.isNull(_columnIndexOfServerNoteId)) {
            _tmpServerNoteId = null
          } else {
            _tmpServerNoteId = _stmt.getLong(_columnIndexOfServerNoteId)
          }
          val _tmpServerNoteUuid: String
          _tmpServerNoteUuid = _stmt.getText(_columnIndexOfServerNoteUuid)
          val _tmpDisplayText: String
          _tmpDisplayText = _stmt.getText(_columnIndexOfDisplayText)
          val _tmpRouteId_1: String
          _tmpRouteId_1 = _stmt.getText(_columnIndexOfRouteId)
          val _tmpDestinationId: Long
          _tmpDestinationId = _stmt.getLong(_columnIndexOfDestinationId)
          val _tmpDestinationUuid: String
          _tmpDestinationUuid = _stmt.getText(_columnIndexOfDestinationUuid)
          val _tmpStrNoteContents: String
          _tmpStrNoteContents = _stmt.getText(_columnIndexOfStrNoteContents)
          val _tmpStrUpdateType: String
          _tmpStrUpdateType = _stmt.getText(_columnIndexOfStrUpdateType)
          val _tmpDevLat: Double
          _tmpDevLat = _stmt.getDouble(_columnIndexOfDevLat)
          val _tmpDevLng: Double
          _tmpDevLng = _stmt.getDouble(_columnIndexOfDevLng)
          val _tmpRemoteSpeed: Int
          _tmpRemoteSpeed = _stmt.getLong(_columnIndexOfRemoteSpeed).toInt()
          val _tmpRemoteAltitude: Int
          _tmpRemoteAltitude = _stmt.getLong(_columnIndexOfRemoteAltitude).toInt()
          val _tmpFile: String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpDeviceType: String
          _tmpDeviceType = _stmt.getText(_columnIndexOfDeviceType)
          val _tmpCustomNoteType: String
          _tmpCustomNoteType = _stmt.getText(_columnIndexOfCustomNoteType)
          val _tmpUtcTime: Long
          _tmpUtcTime = _stmt.getLong(_columnIndexOfUtcTime)
          val _tmp_1: Int
          // The stored note type is decoded for every returned row, even though the filter already
          // fixes it to the requested type.
          _tmp_1 = _stmt.getLong(_columnIndexOfNoteType).toInt()
          val _tmpNoteType: WorkflowNoteType
          _tmpNoteType = __legacyNoteTypeConverter.toNoteType(_tmp_1)
          val _tmpRawContent: String
          _tmpRawContent = _stmt.getText(_columnIndexOfRawContent)
          val _tmpWorkflowGuid: String
          _tmpWorkflowGuid = _stmt.getText(_columnIndexOfWorkflowGuid)
          val _tmpActionUuid: String
          _tmpActionUuid = _stmt.getText(_columnIndexOfActionUuid)
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfNoteCompletionType).toInt()
          val _tmpNoteCompletionType: NoteCompletionType
          _tmpNoteCompletionType = __legacyNoteTypeConverter.toCompletionType(_tmp_2)
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfSyncStatus).toInt()
          val _tmpSyncStatus: SyncStatus
          _tmpSyncStatus = __legacyNoteTypeConverter.toSyncStatus(_tmp_3)
          val _tmpLastSyncError: String
          _tmpLastSyncError = _stmt.getText(_columnIndexOfLastSyncError)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpUploadExtension: String
          _tmpUploadExtension = _stmt.getText(_columnIndexOfUploadExtension)
          val _tmpTsAdded: String
          _tmpTsAdded = _stmt.getText(_columnIndexOfTsAdded)
          // Builds one entity per matching row in constructor order.
          _item = LegacyNoteEntity(_tmpId,_tmpServerNoteId,_tmpServerNoteUuid,_tmpDisplayText,_tmpRouteId_1,_tmpDestinationId,_tmpDestinationUuid,_tmpStrNoteContents,_tmpStrUpdateType,_tmpDevLat,_tmpDevLng,_tmpRemoteSpeed,_tmpRemoteAltitude,_tmpFile,_tmpDeviceType,_tmpCustomNoteType,_tmpUtcTime,_tmpNoteType,_tmpRawContent,_tmpWorkflowGuid,_tmpActionUuid,_tmpNoteCompletionType,_tmpSyncStatus,_tmpLastSyncError,_tmpUpdatedAt,_tmpUploadExtension,_tmpTsAdded)
          _result.add(_item)
        }
        // The whole list is returned; callers expecting a single note must pick one themselves.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the notes for one route and destination whose completion type matches, empty when none
   * do.
   */
  public override suspend fun findNoteByCompletionType(
    routeId: String,
    destinationId: Long,
    completionType: NoteCompletionType,
  ): List<LegacyNoteEntity> {
    val _sql: String =
        "SELECT * FROM legacy_notes WHERE route_id = ? AND destination_id = ? AND note_completion_type = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, routeId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, destinationId)
        _argIndex = 3
        // The completion type is turned into the same integer insertNote stores through
        // fromCompletionType, so both sides must use one mapping for rows to match.
        val _tmp: Int = __legacyNoteTypeConverter.fromCompletionType(completionType)
        // Widened to Long for binding, like every converter result in this class.
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfServerNoteId: Int = getColumnIndexOrThrow(_stmt, "server_note_id")
        val _columnIndexOfServerNoteUuid: Int = getColumnIndexOrThrow(_stmt, "server_note_uuid")
        val _columnIndexOfDisplayText: Int = getColumnIndexOrThrow(_stmt, "display_text")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfDestinationId: Int = getColumnIndexOrThrow(_stmt, "destination_id")
        val _columnIndexOfDestinationUuid: Int = getColumnIndexOrThrow(_stmt, "destination_uuid")
        val _columnIndexOfStrNoteContents: Int = getColumnIndexOrThrow(_stmt, "str_note_contents")
        val _columnIndexOfStrUpdateType: Int = getColumnIndexOrThrow(_stmt, "str_update_type")
        val _columnIndexOfDevLat: Int = getColumnIndexOrThrow(_stmt, "dev_lat")
        val _columnIndexOfDevLng: Int = getColumnIndexOrThrow(_stmt, "dev_lng")
        val _columnIndexOfRemoteSpeed: Int = getColumnIndexOrThrow(_stmt, "remote_speed")
        val _columnIndexOfRemoteAltitude: Int = getColumnIndexOrThrow(_stmt, "remote_altitude")
        val _columnIndexOfFile: Int = getColumnIndexOrThrow(_stmt, "file")
        val _columnIndexOfDeviceType: Int = getColumnIndexOrThrow(_stmt, "device_type")
        val _columnIndexOfCustomNoteType: Int = getColumnIndexOrThrow(_stmt, "custom_note_type")
        val _columnIndexOfUtcTime: Int = getColumnIndexOrThrow(_stmt, "utc_time")
        val _columnIndexOfNoteType: Int = getColumnIndexOrThrow(_stmt, "note_type")
        val _columnIndexOfRawContent: Int = getColumnIndexOrThrow(_stmt, "raw_content")
        val _columnIndexOfWorkflowGuid: Int = getColumnIndexOrThrow(_stmt, "workflow_guid")
        val _columnIndexOfActionUuid: Int = getColumnIndexOrThrow(_stmt, "action_uuid")
        val _columnIndexOfNoteCompletionType: Int = getColumnIndexOrThrow(_stmt, "note_completion_type")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfLastSyncError: Int = getColumnIndexOrThrow(_stmt, "last_sync_error")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _columnIndexOfUploadExtension: Int = getColumnIndexOrThrow(_stmt, "upload_extension")
        val _columnIndexOfTsAdded: Int = getColumnIndexOrThrow(_stmt, "ts_added")
        val _result: MutableList<LegacyNoteEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: LegacyNoteEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpServerNoteId: Long?
          if (_stmt.isNull(_columnIndexOfServerNoteId)) {
            _tmpServerNoteId = null
          } else {
            _tmpServerNoteId = _stmt.getLong(_columnIndexOfServerNoteId)
          }
          val _tmpServerNoteUuid: String
          _tmpServerNoteUuid = _stmt.getText(_columnIndexOfServerNoteUuid)
          val _tmpDisplayText: String
          _tmpDisplayText = _stmt.getText(_columnIndexOfDisplayText)
          val _tmpRouteId_1: String
          _tmpRouteId_1 = _stmt.getText(_columnIndexOfRouteId)
          val _tmpDestinationId: Long
          _tmpDestinationId = _stmt.getLong(_columnIndexOfDestinationId)
          val _tmpDestinationUuid: String
          _tmpDestinationUuid = _stmt.getText(_columnIndexOfDestinationUuid)
          val _tmpStrNoteContents: String
          _tmpStrNoteContents = _stmt.getText(_columnIndexOfStrNoteContents)
          val _tmpStrUpdateType: String
          _tmpStrUpdateType = _stmt.getText(_columnIndexOfStrUpdateType)
          val _tmpDevLat: Double
          _tmpDevLat = _stmt.getDouble(_columnIndexOfDevLat)
          val _tmpDevLng: Double
          _tmpDevLng = _stmt.getDouble(_columnIndexOfDevLng)
          val _tmpRemoteSpeed: Int
          _tmpRemoteSpeed = _stmt.getLong(_columnIndexOfRemoteSpeed).toInt()
          val _tmpRemoteAltitude: Int
          _tmpRemoteAltitude = _stmt.getLong(_columnIndexOfRemoteAltitude).toInt()
          val _tmpFile: String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpDeviceType: String
          _tmpDeviceType = _stmt.getText(_columnIndexOfDeviceType)
          val _tmpCustomNoteType: String
          _tmpCustomNoteType = _stmt.getText(_columnIndexOfCustomNoteType)
          val _tmpUtcTime: Long
          _tmpUtcTime = _stmt.getLong(_columnIndexOfUtcTime)
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfNoteType).toInt()
          val _tmpNoteType: WorkflowNoteType
          _tmpNoteType = __legacyNoteTypeConverter.toNoteType(_tmp_1)
          val _tmpRawContent: String
          _tmpRawContent = _stmt.getText(_columnIndexOfRawContent)
          val _tmpWorkflowGuid: String
          _tmpWorkflowGuid = _stmt.getText(_columnIndexOfWorkflowGuid)
          val _tmpActionUuid: String
          _tmpActionUuid = _stmt.getText(_columnIndexOfActionUuid)
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfNoteCompletionType).toInt()
          val _tmpNoteCompletionType: NoteCompletionType
          // Each row's stored completion type is decoded back through toCompletionType.
          _tmpNoteCompletionType = __legacyNoteTypeConverter.toCompletionType(_tmp_2)
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfSyncStatus).toInt()
          val _tmpSyncStatus: SyncStatus
          _tmpSyncStatus = __legacyNoteTypeConverter.toSyncStatus(_tmp_3)
          val _tmpLastSyncError: String
          _tmpLastSyncError = _stmt.getText(_columnIndexOfLastSyncError)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpUploadExtension: String
          _tmpUploadExtension = _stmt.getText(_columnIndexOfUploadExtension)
          val _tmpTsAdded: String
          _tmpTsAdded = _stmt.getText(_columnIndexOfTsAdded)
          // Entity construction is identical to the other list queries.
          _item = LegacyNoteEntity(_tmpId,_tmpServerNoteId,_tmpServerNoteUuid,_tmpDisplayText,_tmpRouteId_1,_tmpDestinationId,_tmpDestinationUuid,_tmpStrNoteContents,_tmpStrUpdateType,_tmpDevLat,_tmpDevLng,_tmpRemoteSpeed,_tmpRemoteAltitude,_tmpFile,_tmpDeviceType,_tmpCustomNoteType,_tmpUtcTime,_tmpNoteType,_tmpRawContent,_tmpWorkflowGuid,_tmpActionUuid,_tmpNoteCompletionType,_tmpSyncStatus,_tmpLastSyncError,_tmpUpdatedAt,_tmpUploadExtension,_tmpTsAdded)
          _result.add(_item)
        }
        // The collected list, possibly empty, is returned.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes the notes of one type for one route and destination; the count of removed rows is not
   * reported, and matching nothing is not an error.
   */
  public override suspend fun deleteNotesByType(
    routeId: String,
    destinationId: Long,
    noteType: WorkflowNoteType,
  ) {
    val _sql: String =
        "DELETE FROM legacy_notes WHERE route_id = ? AND destination_id = ? AND note_type = ?"
    // Runs on a writable connection inside a transaction, and the Unit result of the block is
    // returned as the method's result.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, routeId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, destinationId)
        _argIndex = 3
        // The type is converted with fromNoteType so it matches the stored integers.
        val _tmp: Int = __legacyNoteTypeConverter.fromNoteType(noteType)
        _stmt.bindLong(_argIndex, _tmp.toLong())
        // A single step runs the DELETE to completion; no rows are produced to read.
        _stmt.step()
      } finally {
        // Closed in finally so a failed step does not leave the statement open.
        _stmt.close()
      }
    }
  }

  // Runs the interface's default implementation inside a single transaction
  public override suspend fun deleteNotesAndReturn(
    routeId: String,
    destinationId: Long,
    noteType: WorkflowNoteType,
  ): List<LegacyNoteEntity> = performInTransactionSuspending(__db) {
    // Whatever statements the default implementation runs commit together, and an exception thrown
    // from it rolls all of them back, so no partial result remains.
    super.deleteNotesAndReturn(routeId, destinationId, noteType)
  }

  /**
   * Removes every note for the route and destination whatever its type, the wider form of
   * deleteNotesByType; it returns Unit and reports no count.
   */
  public override suspend fun deleteNotes(routeId: String, destinationId: Long): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM legacy_notes WHERE route_id = ? AND destination_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Copies the parameter into a local before binding; the value bound is the same string.
      val _tmpRouteId: String = routeId
      // routeId is bound as text at index 1, then destinationId as a long at index 2, matching the
      // SQL's order.
      _stmt.bindText(_argIndex, _tmpRouteId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, destinationId)
      // One step runs the DELETE; zero matching rows is not an error.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes every row in legacy_notes; the table itself remains. Collected subscribeNotes flows
   * re-run after this write and emit an empty list for any route and destination.
   */
  public override suspend fun clearAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM legacy_notes"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // A single step completes the DELETE inside the transaction performSuspending opened.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Holds the converter list that the Room database asks this class for.
   */
  public companion object {
    /**
     * Returns no classes, since the one converter this class uses is created in its own field
     * rather than supplied from outside.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
