/*
 * Stores, deletes and reads rows of the draft_notes table for the NotesDao interface, turning each
 * row into a DraftNoteEntity and back. Writes run through performSuspending as writes inside a
 * transaction, one-shot reads run read-only without one, and subscribeNotes uses createFlow to
 * re-run its query whenever draft_notes changes. Each read looks up its column indexes by name,
 * then steps the statement row by row and builds entities with the same field mapping that the
 * insert binding uses in reverse. WorkflowNoteType is stored as text by two private when-mappings,
 * while completion type and sync status pass through the shared NoteTypeConverter as integers.
 */
package com.velteza.deliverytask.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending

import androidx.sqlite.SQLiteStatement

import com.velteza.deliverytask.api.model.NoteSyncStatus
import com.velteza.deliverytask.data.db.entities.DraftNoteEntity
import com.velteza.deliverytask.data.db.entities.NoteTypeConverter
import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

/**
 * The database is taken once at construction. The 25 written columns and the row-reading mapping
 * must stay in step with DraftNoteEntity's constructor, because every read rebuilds an entity by
 * passing 25 positional arguments in that order.
 */
public class NotesDao_Impl(
  __db: RoomDatabase,
) : NotesDao {
  /**
   * Every query runs on this database. It is set once in init and passed to performSuspending,
   * performInTransactionSuspending and createFlow, so all calls share its connections and its
   * tracking of table changes.
   */
  private val __db: RoomDatabase
  /**
   * Built once in init and reused by every insertNote call. It holds the INSERT OR REPLACE text
   * and the binding of all 25 entity fields to their placeholders.
   */
  private val __insertAdapterOfDraftNoteEntity: EntityInsertAdapter<DraftNoteEntity>

  /**
   * Deletes by primary key only. The NotesDaoDeleteAdapter assigned to it binds nothing but the
   * entity's id.
   */
  private val __deleteAdapterOfDraftNoteEntity: EntityDeleteOrUpdateAdapter<DraftNoteEntity>

  /**
   * One converter instance serves both directions. fromCompleteType and fromSyncStatus are used
   * when binding writes and filters, and toCompleteType and toSyncStatus when reading rows, so
   * stored integers and query arguments come from the same mapping.
   */
  private val noteTypeConverter: NoteTypeConverter = NoteTypeConverter()

  init {
    this.__db = __db
    // The anonymous adapter captures noteTypeConverter and the enum mapper of this instance, so it
    // belongs to this DAO object and is not shared between instances.
    this.__insertAdapterOfDraftNoteEntity = object : EntityInsertAdapter<DraftNoteEntity>() {
      // OR REPLACE means that a row whose id or other unique key already exists is removed and
      // written again with the new values instead of failing. nullif(?, 0) turns an id of 0 into
      // NULL, so a note that was never saved gets a new id from the database, while a non-zero id
      // targets that row; for example, id 7 overwrites row 7.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `draft_notes` (`id`,`server_note_id`,`server_note_uuid`,`display_text`,`route_id`,`destination_id`,`destination_uuid`,`str_note_contents`,`str_update_type`,`dev_lat`,`dev_lng`,`remote_speed`,`remote_altitude`,`file`,`device_type`,`custom_note_type`,`utc_time`,`note_type`,`raw_content`,`workflow_guid`,`action_uuid`,`note_completion_type`,`sync_status`,`last_sync_error`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Positions 1 to 25 follow the column list in createQuery. If a column is moved there
      // without moving its bind call here, the value is written into the wrong column, and no
      // error is raised while the types still fit.
      protected override fun bind(statement: SQLiteStatement, entity: DraftNoteEntity) {
        // The raw id is bound even when it is 0. The SQL's nullif does the step from 0 to NULL,
        // not this code.
        statement.bindLong(1, entity.id)
        // Copied into a local so that the null check and bindLong see the same single read of the
        // property.
        val _tmpServerNoteId: kotlin.Long? = entity.serverNoteId
        // server_note_id is the only field bound with a null check. A null becomes SQL NULL, which
        // the readers turn back into null through isNull.
        if (_tmpServerNoteId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpServerNoteId)
        }
        statement.bindText(3, entity.serverNoteUuid)
        statement.bindText(4, entity.displayText)
        statement.bindText(5, entity.routeId)
        // destinationId is bound as a Long, and the read filters on destination_id also bind a
        // Long, so equal values compare equal.
        statement.bindLong(6, entity.destinationId)
        statement.bindText(7, entity.destinationUuid)
        statement.bindText(8, entity.strNoteContents)
        statement.bindText(9, entity.strUpdateType)
        // Coordinates are bound as doubles and read back with getDouble, so they keep the
        // precision of the written values.
        statement.bindDouble(10, entity.devLat)
        statement.bindDouble(11, entity.devLng)
        // Speed and altitude are Int fields widened to Long for binding. The readers narrow them
        // with toInt(), so a stored 120 reads back as 120, and the round trip is exact for any
        // Int.
        statement.bindLong(12, entity.remoteSpeed.toLong())
        statement.bindLong(13, entity.remoteAltitude.toLong())
        statement.bindText(14, entity.file)
        statement.bindText(15, entity.deviceType)
        // The customNoteAnswers field is written into the custom_note_type column. Every reader
        // maps that same column back to customNoteAnswers, so the field and the column must be
        // renamed together.
        statement.bindText(16, entity.customNoteAnswers)
        // utcTime, and updatedAt further down, are stored as plain Longs with no conversion. The
        // readers take them back with getLong unchanged.
        statement.bindLong(17, entity.utcTime)
        // The note type is stored as the text of its enum name; for example,
        // WorkflowNoteType.PHOTO becomes "PHOTO". deleteNotesByType, findNote and getNotesByType
        // compare against this same text.
        statement.bindText(18, __WorkflowNoteType_enumToString(entity.workflowNoteType))
        statement.bindText(19, entity.rawContent)
        statement.bindText(20, entity.workflowGuid)
        statement.bindText(21, entity.actionUuid)
        // Completion type and sync status are stored as the Int that the converter returns,
        // widened to Long. Readers reverse this with toInt() and the matching to-method of the
        // same converter.
        statement.bindLong(22, noteTypeConverter.fromCompleteType(entity.noteCompletionType).toLong())
        statement.bindLong(23, noteTypeConverter.fromSyncStatus(entity.syncStatus).toLong())
        statement.bindText(24, entity.lastSyncError)
        statement.bindLong(25, entity.updatedAt)
      }
    }
    // The delete adapter keeps no state of its own. One instance is held for the lifetime of the
    // DAO.
    this.__deleteAdapterOfDraftNoteEntity = NotesDaoDeleteAdapter()
  }

  /**
   * Runs as a write inside a transaction: false means not read-only and true means in a
   * transaction. insertAndReturnId gives back the row id of the written row, so a draft saved with
   * id 0 returns the id the database assigned. After a replace it returns the id of the new row.
   */
  public override suspend fun insertNote(draftNote: DraftNoteEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDraftNoteEntity.insertAndReturnId(_connection, draftNote)
  }

  /**
   * Deletes the row whose id equals draftNote.id inside a write transaction. The count returned by
   * handle is dropped, so deleting a note that is not stored finishes without any signal.
   */
  public override suspend fun deleteNote(draftNote: DraftNoteEntity) {
    performSuspending(__db, false, true) { _connection ->
      __deleteAdapterOfDraftNoteEntity.handle(_connection, draftNote)
    }
  }

  /**
   * Removes every note for one route and destination in a single statement. Finding no matching
   * row is not an error, and both arguments are bound as text.
   */
  public override suspend fun deleteNotes(routeId: String, destinationId: String) {
    performSuspending(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM draft_notes WHERE route_id = ? AND destination_id = ?"
      // use closes the prepared statement even if step throws, so a failed delete does not leave
      // the statement open.
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, routeId)
        _argIndex = 2
        _stmt.bindText(_argIndex, destinationId)
        // One step executes the DELETE. Its boolean result is not checked, because a DELETE
        // produces no result rows.
        _stmt.step()
      }
    }
  }

  // Runs the interface's default implementation inside a single transaction.
  public override suspend fun deleteNotesAndReturn(
    routeId: String,
    destinationId: Long,
    workflowNoteType: WorkflowNoteType,
  ): List<DraftNoteEntity> = performInTransactionSuspending(__db) {
    // super reaches the interface's own body. Every read and delete that body makes commits
    // together, and an exception thrown from it rolls back all of them, so no partial deletion is
    // left behind.
    super@NotesDao_Impl.deleteNotesAndReturn(routeId, destinationId, workflowNoteType)
  }

  /**
   * Deletes only the notes of one WorkflowNoteType for a route and destination. For example, it
   * removes all PHOTO notes of destination 42 on route "R1" and leaves that destination's other
   * notes in place.
   */
  public override suspend fun deleteNotesByType(
    routeId: String,
    destinationId: Long,
    workflowNoteType: WorkflowNoteType,
  ) {
    // Runs as a write inside a transaction, like the other deletes. When nothing matches, nothing
    // is deleted and the call returns normally.
    performSuspending(__db, false, true) { _connection ->
      val _sql: String = "DELETE FROM draft_notes WHERE route_id = ? AND destination_id = ? AND note_type = ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, routeId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, destinationId)
        _argIndex = 3
        // The enum is turned into the same name text that the insert stores, so the equality in
        // the WHERE clause matches rows written by insertNote.
        _stmt.bindText(_argIndex, __WorkflowNoteType_enumToString(workflowNoteType))
        // step runs the DELETE. The number of removed rows is not passed back to the caller.
        _stmt.step()
      }
    }
  }

  /**
   * Returns a cold Flow: nothing runs until it is collected. It then queries once and queries
   * again after writes to draft_notes, emitting the whole matching list each time. A write for
   * another route also triggers a new run, so the same list can be emitted more than once.
   */
  public override fun subscribeNotes(routeId: String, destinationId: Long): Flow<List<DraftNoteEntity>> {
    // The SQL text is built once per call and shared by every re-run of the lambda.
    val _sql: String = "SELECT * FROM draft_notes WHERE route_id = ? AND destination_id = ?"
    // false means the query does not run inside a transaction. The array names the tables whose
    // changes trigger a new run, here only draft_notes.
    return createFlow(__db, false, arrayOf("draft_notes")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // Bound in placeholder order: routeId as text at position 1 and destinationId as a Long at
        // position 2.
        _stmt.bindText(_argIndex, routeId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, destinationId)
        // Indexes are looked up by name on each run of the query. getColumnIndexOrThrow throws
        // when a column is missing from the SELECT * result, so the collector gets an error
        // instead of values from the wrong column.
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
        // The custom_note_type column feeds the customNoteAnswers field, matching position 16 of
        // the insert.
        val _columnIndexOfCustomNoteAnswers: Int = getColumnIndexOrThrow(_stmt, "custom_note_type")
        val _columnIndexOfUtcTime: Int = getColumnIndexOrThrow(_stmt, "utc_time")
        val _columnIndexOfWorkflowNoteType: Int = getColumnIndexOrThrow(_stmt, "note_type")
        val _columnIndexOfRawContent: Int = getColumnIndexOrThrow(_stmt, "raw_content")
        val _columnIndexOfWorkflowGuid: Int = getColumnIndexOrThrow(_stmt, "workflow_guid")
        val _columnIndexOfActionUuid: Int = getColumnIndexOrThrow(_stmt, "action_uuid")
        val _columnIndexOfNoteCompletionType: Int = getColumnIndexOrThrow(_stmt, "note_completion_type")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfLastSyncError: Int = getColumnIndexOrThrow(_stmt, "last_sync_error")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        // When no row matches, the result is an empty list rather than null, so collectors receive
        // an empty list for a destination with no notes.
        val _result: MutableList<DraftNoteEntity> = mutableListOf()
        // step moves to the next row and returns false after the last one, which ends the loop.
        while (_stmt.step()) {
          val _item: DraftNoteEntity
          val _tmpId: Long
          // Every column of the row is read into a local before the entity is built. If a
          // conversion fails part way through, no half-built entity reaches the list.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpServerNoteId: kotlin.Long?
          if (_stmt.isNull(_columnIndexOfServerNoteId)) {
            _tmpServerNoteId = null
          } else {
            _tmpServerNoteId = _stmt.getLong(_columnIndexOfServerNoteId)
          }
          val _tmpServerNoteUuid: kotlin.String
          _tmpServerNoteUuid = _stmt.getText(_columnIndexOfServerNoteUuid)
          val _tmpDisplayText: kotlin.String
          _tmpDisplayText = _stmt.getText(_columnIndexOfDisplayText)
          val _tmpRouteId: kotlin.String
          _tmpRouteId = _stmt.getText(_columnIndexOfRouteId)
          val _tmpDestinationId: Long
          _tmpDestinationId = _stmt.getLong(_columnIndexOfDestinationId)
          val _tmpDestinationUuid: kotlin.String
          _tmpDestinationUuid = _stmt.getText(_columnIndexOfDestinationUuid)
          val _tmpStrNoteContents: kotlin.String
          _tmpStrNoteContents = _stmt.getText(_columnIndexOfStrNoteContents)
          val _tmpStrUpdateType: kotlin.String
          _tmpStrUpdateType = _stmt.getText(_columnIndexOfStrUpdateType)
          val _tmpDevLat: kotlin.Double
          _tmpDevLat = _stmt.getDouble(_columnIndexOfDevLat)
          val _tmpDevLng: kotlin.Double
          _tmpDevLng = _stmt.getDouble(_columnIndexOfDevLng)
          val _tmpRemoteSpeed: kotlin.Int
          // Stored as a Long and narrowed with toInt(). Values written by insertNote came from an
          // Int, so nothing is lost.
          _tmpRemoteSpeed = _stmt.getLong(_columnIndexOfRemoteSpeed).toInt()
          val _tmpRemoteAltitude: kotlin.Int
          _tmpRemoteAltitude = _stmt.getLong(_columnIndexOfRemoteAltitude).toInt()
          val _tmpFile: kotlin.String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpDeviceType: kotlin.String
          _tmpDeviceType = _stmt.getText(_columnIndexOfDeviceType)
          val _tmpCustomNoteAnswers: kotlin.String
          _tmpCustomNoteAnswers = _stmt.getText(_columnIndexOfCustomNoteAnswers)
          val _tmpUtcTime: kotlin.Long
          _tmpUtcTime = _stmt.getLong(_columnIndexOfUtcTime)
          val _tmpWorkflowNoteType: WorkflowNoteType
          val _tmp: kotlin.String
          _tmp = _stmt.getText(_columnIndexOfWorkflowNoteType)
          // An unknown stored name throws IllegalArgumentException from the mapper. That ends the
          // whole run and the Flow with an error, not just this one row.
          _tmpWorkflowNoteType = __WorkflowNoteType_stringToEnum(_tmp)
          val _tmpRawContent: kotlin.String
          _tmpRawContent = _stmt.getText(_columnIndexOfRawContent)
          val _tmpWorkflowGuid: kotlin.String
          _tmpWorkflowGuid = _stmt.getText(_columnIndexOfWorkflowGuid)
          val _tmpActionUuid: kotlin.String
          _tmpActionUuid = _stmt.getText(_columnIndexOfActionUuid)
          val _tmpNoteCompletionType: TaskCompletionType
          val _tmp_1: kotlin.Int
          _tmp_1 = _stmt.getLong(_columnIndexOfNoteCompletionType).toInt()
          // The Int read here goes back to the same converter that produced it on insert.
          _tmpNoteCompletionType = noteTypeConverter.toCompleteType(_tmp_1)
          val _tmpSyncStatus: NoteSyncStatus
          val _tmp_2: kotlin.Int
          _tmp_2 = _stmt.getLong(_columnIndexOfSyncStatus).toInt()
          _tmpSyncStatus = noteTypeConverter.toSyncStatus(_tmp_2)
          val _tmpLastSyncError: kotlin.String
          _tmpLastSyncError = _stmt.getText(_columnIndexOfLastSyncError)
          val _tmpUpdatedAt: kotlin.Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // The arguments are positional and must follow DraftNoteEntity's constructor order,
          // which here matches the column order of the insert.
          _item = DraftNoteEntity(_tmpId,_tmpServerNoteId,_tmpServerNoteUuid,_tmpDisplayText,_tmpRouteId,_tmpDestinationId,_tmpDestinationUuid,_tmpStrNoteContents,_tmpStrUpdateType,_tmpDevLat,_tmpDevLng,_tmpRemoteSpeed,_tmpRemoteAltitude,_tmpFile,_tmpDeviceType,_tmpCustomNoteAnswers,_tmpUtcTime,_tmpWorkflowNoteType,_tmpRawContent,_tmpWorkflowGuid,_tmpActionUuid,_tmpNoteCompletionType,_tmpSyncStatus,_tmpLastSyncError,_tmpUpdatedAt)
          _result.add(_item)
        }
        // The list is the value of the block and therefore the element the Flow emits.
        _result
      }
    }
  }

  /**
   * Runs the same query as subscribeNotes, but only once: true means read-only and false means no
   * transaction. The returned list is a snapshot that later writes do not change.
   */
  public override suspend fun getNotes(routeId: String, destinationId: Long): List<DraftNoteEntity> {
    val _sql: String = "SELECT * FROM draft_notes WHERE route_id = ? AND destination_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // Bound in placeholder order: position 1 is route_id and position 2 is destination_id.
        _stmt.bindText(_argIndex, routeId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, destinationId)
        // Index lookups happen once per call before the loop, not once per row, so each row is
        // read by position only.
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
        val _columnIndexOfCustomNoteAnswers: Int = getColumnIndexOrThrow(_stmt, "custom_note_type")
        val _columnIndexOfUtcTime: Int = getColumnIndexOrThrow(_stmt, "utc_time")
        val _columnIndexOfWorkflowNoteType: Int = getColumnIndexOrThrow(_stmt, "note_type")
        val _columnIndexOfRawContent: Int = getColumnIndexOrThrow(_stmt, "raw_content")
        val _columnIndexOfWorkflowGuid: Int = getColumnIndexOrThrow(_stmt, "workflow_guid")
        val _columnIndexOfActionUuid: Int = getColumnIndexOrThrow(_stmt, "action_uuid")
        val _columnIndexOfNoteCompletionType: Int = getColumnIndexOrThrow(_stmt, "note_completion_type")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfLastSyncError: Int = getColumnIndexOrThrow(_stmt, "last_sync_error")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: MutableList<DraftNoteEntity> = mutableListOf()
        // Rows arrive in the order SQLite returns them. The query has no ORDER BY, so callers
        // cannot rely on any particular order.
        while (_stmt.step()) {
          val _item: DraftNoteEntity
          val _tmpId: Long
          // id is read back as it is stored. A note inserted with id 0 shows the id the database
          // gave it.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpServerNoteId: kotlin.Long?
          if (_stmt.isNull(_columnIndexOfServerNoteId)) {
            _tmpServerNoteId = null
          } else {
            _tmpServerNoteId = _stmt.getLong(_columnIndexOfServerNoteId)
          }
          val _tmpServerNoteUuid: kotlin.String
          _tmpServerNoteUuid = _stmt.getText(_columnIndexOfServerNoteUuid)
          val _tmpDisplayText: kotlin.String
          _tmpDisplayText = _stmt.getText(_columnIndexOfDisplayText)
          val _tmpRouteId: kotlin.String
          _tmpRouteId = _stmt.getText(_columnIndexOfRouteId)
          val _tmpDestinationId: Long
          _tmpDestinationId = _stmt.getLong(_columnIndexOfDestinationId)
          val _tmpDestinationUuid: kotlin.String
          _tmpDestinationUuid = _stmt.getText(_columnIndexOfDestinationUuid)
          val _tmpStrNoteContents: kotlin.String
          _tmpStrNoteContents = _stmt.getText(_columnIndexOfStrNoteContents)
          val _tmpStrUpdateType: kotlin.String
          _tmpStrUpdateType = _stmt.getText(_columnIndexOfStrUpdateType)
          val _tmpDevLat: kotlin.Double
          // Latitude and longitude come back as the doubles that were written, with no rounding.
          _tmpDevLat = _stmt.getDouble(_columnIndexOfDevLat)
          val _tmpDevLng: kotlin.Double
          _tmpDevLng = _stmt.getDouble(_columnIndexOfDevLng)
          val _tmpRemoteSpeed: kotlin.Int
          _tmpRemoteSpeed = _stmt.getLong(_columnIndexOfRemoteSpeed).toInt()
          val _tmpRemoteAltitude: kotlin.Int
          _tmpRemoteAltitude = _stmt.getLong(_columnIndexOfRemoteAltitude).toInt()
          val _tmpFile: kotlin.String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpDeviceType: kotlin.String
          _tmpDeviceType = _stmt.getText(_columnIndexOfDeviceType)
          val _tmpCustomNoteAnswers: kotlin.String
          _tmpCustomNoteAnswers = _stmt.getText(_columnIndexOfCustomNoteAnswers)
          val _tmpUtcTime: kotlin.Long
          _tmpUtcTime = _stmt.getLong(_columnIndexOfUtcTime)
          val _tmpWorkflowNoteType: WorkflowNoteType
          val _tmp: kotlin.String
          _tmp = _stmt.getText(_columnIndexOfWorkflowNoteType)
          // Each stored name maps back to its enum constant; for example, "SIGNEE_NAME" becomes
          // WorkflowNoteType.SIGNEE_NAME.
          _tmpWorkflowNoteType = __WorkflowNoteType_stringToEnum(_tmp)
          val _tmpRawContent: kotlin.String
          _tmpRawContent = _stmt.getText(_columnIndexOfRawContent)
          val _tmpWorkflowGuid: kotlin.String
          _tmpWorkflowGuid = _stmt.getText(_columnIndexOfWorkflowGuid)
          val _tmpActionUuid: kotlin.String
          _tmpActionUuid = _stmt.getText(_columnIndexOfActionUuid)
          val _tmpNoteCompletionType: TaskCompletionType
          val _tmp_1: kotlin.Int
          _tmp_1 = _stmt.getLong(_columnIndexOfNoteCompletionType).toInt()
          _tmpNoteCompletionType = noteTypeConverter.toCompleteType(_tmp_1)
          val _tmpSyncStatus: NoteSyncStatus
          val _tmp_2: kotlin.Int
          _tmp_2 = _stmt.getLong(_columnIndexOfSyncStatus).toInt()
          _tmpSyncStatus = noteTypeConverter.toSyncStatus(_tmp_2)
          val _tmpLastSyncError: kotlin.String
          _tmpLastSyncError = _stmt.getText(_columnIndexOfLastSyncError)
          val _tmpUpdatedAt: kotlin.Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // A new entity is built for each row, and no instance is reused across rows or calls.
          _item = DraftNoteEntity(_tmpId,_tmpServerNoteId,_tmpServerNoteUuid,_tmpDisplayText,_tmpRouteId,_tmpDestinationId,_tmpDestinationUuid,_tmpStrNoteContents,_tmpStrUpdateType,_tmpDevLat,_tmpDevLng,_tmpRemoteSpeed,_tmpRemoteAltitude,_tmpFile,_tmpDeviceType,_tmpCustomNoteAnswers,_tmpUtcTime,_tmpWorkflowNoteType,_tmpRawContent,_tmpWorkflowGuid,_tmpActionUuid,_tmpNoteCompletionType,_tmpSyncStatus,_tmpLastSyncError,_tmpUpdatedAt)
          _result.add(_item)
        }
        // An empty table or no matching row gives an empty list.
        _result
      }
    }
  }

  /**
   * Reads every draft note regardless of route or destination in one read-only call, in whatever
   * order SQLite returns them. The whole table is held in memory as a single list.
   */
  public override suspend fun getNotes(): List<DraftNoteEntity> {
    val _sql: String = "SELECT * FROM draft_notes"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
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
        val _columnIndexOfCustomNoteAnswers: Int = getColumnIndexOrThrow(_stmt, "custom_note_type")
        val _columnIndexOfUtcTime: Int = getColumnIndexOrThrow(_stmt, "utc_time")
        val _columnIndexOfWorkflowNoteType: Int = getColumnIndexOrThrow(_stmt, "note_type")
        val _columnIndexOfRawContent: Int = getColumnIndexOrThrow(_stmt, "raw_content")
        val _columnIndexOfWorkflowGuid: Int = getColumnIndexOrThrow(_stmt, "workflow_guid")
        val _columnIndexOfActionUuid: Int = getColumnIndexOrThrow(_stmt, "action_uuid")
        val _columnIndexOfNoteCompletionType: Int = getColumnIndexOrThrow(_stmt, "note_completion_type")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfLastSyncError: Int = getColumnIndexOrThrow(_stmt, "last_sync_error")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: MutableList<DraftNoteEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DraftNoteEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpServerNoteId: kotlin.Long?
          if (_stmt.isNull(_columnIndexOfServerNoteId)) {
            _tmpServerNoteId = null
          } else {
            _tmpServerNoteId = _stmt.getLong(_columnIndexOfServerNoteId)
          }
          val _tmpServerNoteUuid: kotlin.String
          _tmpServerNoteUuid = _stmt.getText(_columnIndexOfServerNoteUuid)
          val _tmpDisplayText: kotlin.String
          _tmpDisplayText = _stmt.getText(_columnIndexOfDisplayText)
          val _tmpRouteId: kotlin.String
          _tmpRouteId = _stmt.getText(_columnIndexOfRouteId)
          val _tmpDestinationId: Long
          _tmpDestinationId = _stmt.getLong(_columnIndexOfDestinationId)
          val _tmpDestinationUuid: kotlin.String
          _tmpDestinationUuid = _stmt.getText(_columnIndexOfDestinationUuid)
          val _tmpStrNoteContents: kotlin.String
          _tmpStrNoteContents = _stmt.getText(_columnIndexOfStrNoteContents)
          val _tmpStrUpdateType: kotlin.String
          _tmpStrUpdateType = _stmt.getText(_columnIndexOfStrUpdateType)
          val _tmpDevLat: kotlin.Double
          _tmpDevLat = _stmt.getDouble(_columnIndexOfDevLat)
          val _tmpDevLng: kotlin.Double
          _tmpDevLng = _stmt.getDouble(_columnIndexOfDevLng)
          val _tmpRemoteSpeed: kotlin.Int
          _tmpRemoteSpeed = _stmt.getLong(_columnIndexOfRemoteSpeed).toInt()
          val _tmpRemoteAltitude: kotlin.Int
          _tmpRemoteAltitude = _stmt.getLong(_columnIndexOfRemoteAltitude).toInt()
          val _tmpFile: kotlin.String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpDeviceType: kotlin.String
          _tmpDeviceType = _stmt.getText(_columnIndexOfDeviceType)
          val _tmpCustomNoteAnswers: kotlin.String
          // custom_note_type is read as text into the customNoteAnswers field.
          _tmpCustomNoteAnswers = _stmt.getText(_columnIndexOfCustomNoteAnswers)
          val _tmpUtcTime: kotlin.Long
          _tmpUtcTime = _stmt.getLong(_columnIndexOfUtcTime)
          val _tmpWorkflowNoteType: WorkflowNoteType
          val _tmp: kotlin.String
          _tmp = _stmt.getText(_columnIndexOfWorkflowNoteType)
          _tmpWorkflowNoteType = __WorkflowNoteType_stringToEnum(_tmp)
          val _tmpRawContent: kotlin.String
          _tmpRawContent = _stmt.getText(_columnIndexOfRawContent)
          val _tmpWorkflowGuid: kotlin.String
          _tmpWorkflowGuid = _stmt.getText(_columnIndexOfWorkflowGuid)
          val _tmpActionUuid: kotlin.String
          _tmpActionUuid = _stmt.getText(_columnIndexOfActionUuid)
          val _tmpNoteCompletionType: TaskCompletionType
          val _tmp_1: kotlin.Int
          _tmp_1 = _stmt.getLong(_columnIndexOfNoteCompletionType).toInt()
          _tmpNoteCompletionType = noteTypeConverter.toCompleteType(_tmp_1)
          val _tmpSyncStatus: NoteSyncStatus
          val _tmp_2: kotlin.Int
          _tmp_2 = _stmt.getLong(_columnIndexOfSyncStatus).toInt()
          // The sync status comes from the stored Int through toSyncStatus, the reverse of
          // fromSyncStatus used at insert.
          _tmpSyncStatus = noteTypeConverter.toSyncStatus(_tmp_2)
          val _tmpLastSyncError: kotlin.String
          _tmpLastSyncError = _stmt.getText(_columnIndexOfLastSyncError)
          val _tmpUpdatedAt: kotlin.Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = DraftNoteEntity(_tmpId,_tmpServerNoteId,_tmpServerNoteUuid,_tmpDisplayText,_tmpRouteId,_tmpDestinationId,_tmpDestinationUuid,_tmpStrNoteContents,_tmpStrUpdateType,_tmpDevLat,_tmpDevLng,_tmpRemoteSpeed,_tmpRemoteAltitude,_tmpFile,_tmpDeviceType,_tmpCustomNoteAnswers,_tmpUtcTime,_tmpWorkflowNoteType,_tmpRawContent,_tmpWorkflowGuid,_tmpActionUuid,_tmpNoteCompletionType,_tmpSyncStatus,_tmpLastSyncError,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Finds the notes of one route and destination that have a given completion type. Zero, one or
   * several rows can match; for example, two notes at destination 5 that share a completion type
   * are both returned.
   */
  public override suspend fun findNote(
    routeId: String,
    destinationId: Long,
    noteCompletionType: TaskCompletionType,
  ): List<DraftNoteEntity> {
    val _sql: String = "SELECT * FROM draft_notes WHERE route_id = ? AND destination_id = ? AND note_completion_type = ?"
    // Read-only and outside a transaction, like the other one-shot reads.
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, routeId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, destinationId)
        _argIndex = 3
        // The enum is converted with fromCompleteType, the same call insertNote uses, so the Int
        // compared here matches the stored one.
        _stmt.bindLong(_argIndex, noteTypeConverter.fromCompleteType(noteCompletionType).toLong())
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
        val _columnIndexOfCustomNoteAnswers: Int = getColumnIndexOrThrow(_stmt, "custom_note_type")
        val _columnIndexOfUtcTime: Int = getColumnIndexOrThrow(_stmt, "utc_time")
        val _columnIndexOfWorkflowNoteType: Int = getColumnIndexOrThrow(_stmt, "note_type")
        val _columnIndexOfRawContent: Int = getColumnIndexOrThrow(_stmt, "raw_content")
        val _columnIndexOfWorkflowGuid: Int = getColumnIndexOrThrow(_stmt, "workflow_guid")
        val _columnIndexOfActionUuid: Int = getColumnIndexOrThrow(_stmt, "action_uuid")
        val _columnIndexOfNoteCompletionType: Int = getColumnIndexOrThrow(_stmt, "note_completion_type")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfLastSyncError: Int = getColumnIndexOrThrow(_stmt, "last_sync_error")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: MutableList<DraftNoteEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DraftNoteEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpServerNoteId: kotlin.Long?
          if (_stmt.isNull(_columnIndexOfServerNoteId)) {
            _tmpServerNoteId = null
          } else {
            _tmpServerNoteId = _stmt.getLong(_columnIndexOfServerNoteId)
          }
          val _tmpServerNoteUuid: kotlin.String
          _tmpServerNoteUuid = _stmt.getText(_columnIndexOfServerNoteUuid)
          val _tmpDisplayText: kotlin.String
          _tmpDisplayText = _stmt.getText(_columnIndexOfDisplayText)
          val _tmpRouteId: kotlin.String
          _tmpRouteId = _stmt.getText(_columnIndexOfRouteId)
          val _tmpDestinationId: Long
          _tmpDestinationId = _stmt.getLong(_columnIndexOfDestinationId)
          val _tmpDestinationUuid: kotlin.String
          _tmpDestinationUuid = _stmt.getText(_columnIndexOfDestinationUuid)
          val _tmpStrNoteContents: kotlin.String
          _tmpStrNoteContents = _stmt.getText(_columnIndexOfStrNoteContents)
          val _tmpStrUpdateType: kotlin.String
          _tmpStrUpdateType = _stmt.getText(_columnIndexOfStrUpdateType)
          val _tmpDevLat: kotlin.Double
          _tmpDevLat = _stmt.getDouble(_columnIndexOfDevLat)
          val _tmpDevLng: kotlin.Double
          _tmpDevLng = _stmt.getDouble(_columnIndexOfDevLng)
          val _tmpRemoteSpeed: kotlin.Int
          _tmpRemoteSpeed = _stmt.getLong(_columnIndexOfRemoteSpeed).toInt()
          val _tmpRemoteAltitude: kotlin.Int
          _tmpRemoteAltitude = _stmt.getLong(_columnIndexOfRemoteAltitude).toInt()
          val _tmpFile: kotlin.String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpDeviceType: kotlin.String
          _tmpDeviceType = _stmt.getText(_columnIndexOfDeviceType)
          val _tmpCustomNoteAnswers: kotlin.String
          _tmpCustomNoteAnswers = _stmt.getText(_columnIndexOfCustomNoteAnswers)
          val _tmpUtcTime: kotlin.Long
          _tmpUtcTime = _stmt.getLong(_columnIndexOfUtcTime)
          val _tmpWorkflowNoteType: WorkflowNoteType
          val _tmp: kotlin.String
          _tmp = _stmt.getText(_columnIndexOfWorkflowNoteType)
          // If the stored note type text is not one of the 18 names the mapper knows, the whole
          // findNote call fails with IllegalArgumentException.
          _tmpWorkflowNoteType = __WorkflowNoteType_stringToEnum(_tmp)
          val _tmpRawContent: kotlin.String
          _tmpRawContent = _stmt.getText(_columnIndexOfRawContent)
          val _tmpWorkflowGuid: kotlin.String
          _tmpWorkflowGuid = _stmt.getText(_columnIndexOfWorkflowGuid)
          val _tmpActionUuid: kotlin.String
          _tmpActionUuid = _stmt.getText(_columnIndexOfActionUuid)
          val _tmpNoteCompletionType: TaskCompletionType
          val _tmp_1: kotlin.Int
          // note_completion_type is narrowed to an Int before it reaches the converter, matching
          // the Int the converter produced on write.
          _tmp_1 = _stmt.getLong(_columnIndexOfNoteCompletionType).toInt()
          _tmpNoteCompletionType = noteTypeConverter.toCompleteType(_tmp_1)
          val _tmpSyncStatus: NoteSyncStatus
          val _tmp_2: kotlin.Int
          _tmp_2 = _stmt.getLong(_columnIndexOfSyncStatus).toInt()
          _tmpSyncStatus = noteTypeConverter.toSyncStatus(_tmp_2)
          val _tmpLastSyncError: kotlin.String
          _tmpLastSyncError = _stmt.getText(_columnIndexOfLastSyncError)
          val _tmpUpdatedAt: kotlin.Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = DraftNoteEntity(_tmpId,_tmpServerNoteId,_tmpServerNoteUuid,_tmpDisplayText,_tmpRouteId,_tmpDestinationId,_tmpDestinationUuid,_tmpStrNoteContents,_tmpStrUpdateType,_tmpDevLat,_tmpDevLng,_tmpRemoteSpeed,_tmpRemoteAltitude,_tmpFile,_tmpDeviceType,_tmpCustomNoteAnswers,_tmpUtcTime,_tmpWorkflowNoteType,_tmpRawContent,_tmpWorkflowGuid,_tmpActionUuid,_tmpNoteCompletionType,_tmpSyncStatus,_tmpLastSyncError,_tmpUpdatedAt)
          _result.add(_item)
        }
        // Returns every match, and an empty list means there was none.
        _result
      }
    }
  }

  /**
   * This overload matches on exact display_text and note type within a route and destination. Its
   * parameters are declared in a different order from the placeholders, so the binds below follow
   * the SQL rather than the signature.
   */
  public override suspend fun findNote(
    displayText: String,
    workflowNoteType: WorkflowNoteType,
    routeId: String,
    destinationId: Long,
  ): List<DraftNoteEntity> {
    // display_text is compared with =, so only an exact match counts, never a partial one. The
    // trailing space in the SQL text has no effect.
    val _sql: String = "SELECT * FROM draft_notes WHERE route_id = ? AND destination_id = ? AND display_text = ? AND note_type = ? "
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // routeId goes first because the WHERE clause starts with route_id, even though it is the
        // third parameter of this method.
        _stmt.bindText(_argIndex, routeId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, destinationId)
        _argIndex = 3
        // displayText takes position 3 even though it is the first parameter of this method.
        _stmt.bindText(_argIndex, displayText)
        _argIndex = 4
        // The type is bound as the name text that the insert stores.
        _stmt.bindText(_argIndex, __WorkflowNoteType_enumToString(workflowNoteType))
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
        val _columnIndexOfCustomNoteAnswers: Int = getColumnIndexOrThrow(_stmt, "custom_note_type")
        val _columnIndexOfUtcTime: Int = getColumnIndexOrThrow(_stmt, "utc_time")
        val _columnIndexOfWorkflowNoteType: Int = getColumnIndexOrThrow(_stmt, "note_type")
        val _columnIndexOfRawContent: Int = getColumnIndexOrThrow(_stmt, "raw_content")
        val _columnIndexOfWorkflowGuid: Int = getColumnIndexOrThrow(_stmt, "workflow_guid")
        val _columnIndexOfActionUuid: Int = getColumnIndexOrThrow(_stmt, "action_uuid")
        val _columnIndexOfNoteCompletionType: Int = getColumnIndexOrThrow(_stmt, "note_completion_type")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfLastSyncError: Int = getColumnIndexOrThrow(_stmt, "last_sync_error")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: MutableList<DraftNoteEntity> = mutableListOf()
        // Each matching row becomes one entry, so several notes with the same text and type all
        // appear.
        while (_stmt.step()) {
          val _item: DraftNoteEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpServerNoteId: kotlin.Long?
          if (_stmt.isNull(_columnIndexOfServerNoteId)) {
            _tmpServerNoteId = null
          } else {
            _tmpServerNoteId = _stmt.getLong(_columnIndexOfServerNoteId)
          }
          val _tmpServerNoteUuid: kotlin.String
          _tmpServerNoteUuid = _stmt.getText(_columnIndexOfServerNoteUuid)
          val _tmpDisplayText: kotlin.String
          _tmpDisplayText = _stmt.getText(_columnIndexOfDisplayText)
          val _tmpRouteId: kotlin.String
          _tmpRouteId = _stmt.getText(_columnIndexOfRouteId)
          val _tmpDestinationId: Long
          _tmpDestinationId = _stmt.getLong(_columnIndexOfDestinationId)
          val _tmpDestinationUuid: kotlin.String
          _tmpDestinationUuid = _stmt.getText(_columnIndexOfDestinationUuid)
          val _tmpStrNoteContents: kotlin.String
          _tmpStrNoteContents = _stmt.getText(_columnIndexOfStrNoteContents)
          val _tmpStrUpdateType: kotlin.String
          _tmpStrUpdateType = _stmt.getText(_columnIndexOfStrUpdateType)
          val _tmpDevLat: kotlin.Double
          _tmpDevLat = _stmt.getDouble(_columnIndexOfDevLat)
          val _tmpDevLng: kotlin.Double
          _tmpDevLng = _stmt.getDouble(_columnIndexOfDevLng)
          val _tmpRemoteSpeed: kotlin.Int
          _tmpRemoteSpeed = _stmt.getLong(_columnIndexOfRemoteSpeed).toInt()
          val _tmpRemoteAltitude: kotlin.Int
          _tmpRemoteAltitude = _stmt.getLong(_columnIndexOfRemoteAltitude).toInt()
          val _tmpFile: kotlin.String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpDeviceType: kotlin.String
          _tmpDeviceType = _stmt.getText(_columnIndexOfDeviceType)
          val _tmpCustomNoteAnswers: kotlin.String
          _tmpCustomNoteAnswers = _stmt.getText(_columnIndexOfCustomNoteAnswers)
          val _tmpUtcTime: kotlin.Long
          _tmpUtcTime = _stmt.getLong(_columnIndexOfUtcTime)
          val _tmpWorkflowNoteType: WorkflowNoteType
          val _tmp: kotlin.String
          _tmp = _stmt.getText(_columnIndexOfWorkflowNoteType)
          _tmpWorkflowNoteType = __WorkflowNoteType_stringToEnum(_tmp)
          val _tmpRawContent: kotlin.String
          _tmpRawContent = _stmt.getText(_columnIndexOfRawContent)
          val _tmpWorkflowGuid: kotlin.String
          _tmpWorkflowGuid = _stmt.getText(_columnIndexOfWorkflowGuid)
          val _tmpActionUuid: kotlin.String
          _tmpActionUuid = _stmt.getText(_columnIndexOfActionUuid)
          val _tmpNoteCompletionType: TaskCompletionType
          val _tmp_1: kotlin.Int
          _tmp_1 = _stmt.getLong(_columnIndexOfNoteCompletionType).toInt()
          _tmpNoteCompletionType = noteTypeConverter.toCompleteType(_tmp_1)
          val _tmpSyncStatus: NoteSyncStatus
          val _tmp_2: kotlin.Int
          _tmp_2 = _stmt.getLong(_columnIndexOfSyncStatus).toInt()
          _tmpSyncStatus = noteTypeConverter.toSyncStatus(_tmp_2)
          val _tmpLastSyncError: kotlin.String
          _tmpLastSyncError = _stmt.getText(_columnIndexOfLastSyncError)
          val _tmpUpdatedAt: kotlin.Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = DraftNoteEntity(_tmpId,_tmpServerNoteId,_tmpServerNoteUuid,_tmpDisplayText,_tmpRouteId,_tmpDestinationId,_tmpDestinationUuid,_tmpStrNoteContents,_tmpStrUpdateType,_tmpDevLat,_tmpDevLng,_tmpRemoteSpeed,_tmpRemoteAltitude,_tmpFile,_tmpDeviceType,_tmpCustomNoteAnswers,_tmpUtcTime,_tmpWorkflowNoteType,_tmpRawContent,_tmpWorkflowGuid,_tmpActionUuid,_tmpNoteCompletionType,_tmpSyncStatus,_tmpLastSyncError,_tmpUpdatedAt)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Looks up one note by its local id. Only the first row is read, and if no row has this id, step
   * returns false and the result is null.
   */
  public override suspend fun getNote(dbId: Long): DraftNoteEntity? {
    val _sql: String = "SELECT * FROM draft_notes WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // dbId is compared with the local id column, not with server_note_id, which
        // getNoteByServerId handles.
        _stmt.bindLong(_argIndex, dbId)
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
        val _columnIndexOfCustomNoteAnswers: Int = getColumnIndexOrThrow(_stmt, "custom_note_type")
        val _columnIndexOfUtcTime: Int = getColumnIndexOrThrow(_stmt, "utc_time")
        val _columnIndexOfWorkflowNoteType: Int = getColumnIndexOrThrow(_stmt, "note_type")
        val _columnIndexOfRawContent: Int = getColumnIndexOrThrow(_stmt, "raw_content")
        val _columnIndexOfWorkflowGuid: Int = getColumnIndexOrThrow(_stmt, "workflow_guid")
        val _columnIndexOfActionUuid: Int = getColumnIndexOrThrow(_stmt, "action_uuid")
        val _columnIndexOfNoteCompletionType: Int = getColumnIndexOrThrow(_stmt, "note_completion_type")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfLastSyncError: Int = getColumnIndexOrThrow(_stmt, "last_sync_error")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        // Declared without a value and assigned in exactly one branch below, so the compiler makes
        // sure both the found and the not-found paths set it.
        val _result: DraftNoteEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpServerNoteId: kotlin.Long?
          if (_stmt.isNull(_columnIndexOfServerNoteId)) {
            _tmpServerNoteId = null
          } else {
            _tmpServerNoteId = _stmt.getLong(_columnIndexOfServerNoteId)
          }
          val _tmpServerNoteUuid: kotlin.String
          _tmpServerNoteUuid = _stmt.getText(_columnIndexOfServerNoteUuid)
          val _tmpDisplayText: kotlin.String
          _tmpDisplayText = _stmt.getText(_columnIndexOfDisplayText)
          val _tmpRouteId: kotlin.String
          _tmpRouteId = _stmt.getText(_columnIndexOfRouteId)
          val _tmpDestinationId: Long
          _tmpDestinationId = _stmt.getLong(_columnIndexOfDestinationId)
          val _tmpDestinationUuid: kotlin.String
          _tmpDestinationUuid = _stmt.getText(_columnIndexOfDestinationUuid)
          val _tmpStrNoteContents: kotlin.String
          _tmpStrNoteContents = _stmt.getText(_columnIndexOfStrNoteContents)
          val _tmpStrUpdateType: kotlin.String
          _tmpStrUpdateType = _stmt.getText(_columnIndexOfStrUpdateType)
          val _tmpDevLat: kotlin.Double
          _tmpDevLat = _stmt.getDouble(_columnIndexOfDevLat)
          val _tmpDevLng: kotlin.Double
          _tmpDevLng = _stmt.getDouble(_columnIndexOfDevLng)
          val _tmpRemoteSpeed: kotlin.Int
          _tmpRemoteSpeed = _stmt.getLong(_columnIndexOfRemoteSpeed).toInt()
          val _tmpRemoteAltitude: kotlin.Int
          _tmpRemoteAltitude = _stmt.getLong(_columnIndexOfRemoteAltitude).toInt()
          val _tmpFile: kotlin.String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpDeviceType: kotlin.String
          _tmpDeviceType = _stmt.getText(_columnIndexOfDeviceType)
          val _tmpCustomNoteAnswers: kotlin.String
          _tmpCustomNoteAnswers = _stmt.getText(_columnIndexOfCustomNoteAnswers)
          val _tmpUtcTime: kotlin.Long
          _tmpUtcTime = _stmt.getLong(_columnIndexOfUtcTime)
          val _tmpWorkflowNoteType: WorkflowNoteType
          val _tmp: kotlin.String
          _tmp = _stmt.getText(_columnIndexOfWorkflowNoteType)
          _tmpWorkflowNoteType = __WorkflowNoteType_stringToEnum(_tmp)
          val _tmpRawContent: kotlin.String
          _tmpRawContent = _stmt.getText(_columnIndexOfRawContent)
          val _tmpWorkflowGuid: kotlin.String
          _tmpWorkflowGuid = _stmt.getText(_columnIndexOfWorkflowGuid)
          val _tmpActionUuid: kotlin.String
          _tmpActionUuid = _stmt.getText(_columnIndexOfActionUuid)
          val _tmpNoteCompletionType: TaskCompletionType
          val _tmp_1: kotlin.Int
          _tmp_1 = _stmt.getLong(_columnIndexOfNoteCompletionType).toInt()
          _tmpNoteCompletionType = noteTypeConverter.toCompleteType(_tmp_1)
          val _tmpSyncStatus: NoteSyncStatus
          val _tmp_2: kotlin.Int
          _tmp_2 = _stmt.getLong(_columnIndexOfSyncStatus).toInt()
          _tmpSyncStatus = noteTypeConverter.toSyncStatus(_tmp_2)
          val _tmpLastSyncError: kotlin.String
          _tmpLastSyncError = _stmt.getText(_columnIndexOfLastSyncError)
          val _tmpUpdatedAt: kotlin.Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Built only when a row was found.
          _result = DraftNoteEntity(_tmpId,_tmpServerNoteId,_tmpServerNoteUuid,_tmpDisplayText,_tmpRouteId,_tmpDestinationId,_tmpDestinationUuid,_tmpStrNoteContents,_tmpStrUpdateType,_tmpDevLat,_tmpDevLng,_tmpRemoteSpeed,_tmpRemoteAltitude,_tmpFile,_tmpDeviceType,_tmpCustomNoteAnswers,_tmpUtcTime,_tmpWorkflowNoteType,_tmpRawContent,_tmpWorkflowGuid,_tmpActionUuid,_tmpNoteCompletionType,_tmpSyncStatus,_tmpLastSyncError,_tmpUpdatedAt)
        } else {
          // A missing row gives null rather than an exception.
          _result = null
        }
        _result
      }
    }
  }

  /**
   * Looks up a note by server_note_id, and LIMIT 1 caps the result at one row. If several rows
   * share the same server id, which one is returned is not fixed, since there is no ORDER BY. Rows
   * whose server_note_id is NULL never match, because NULL = ? is never true in SQL.
   */
  public override suspend fun getNoteByServerId(serverNoteId: Long): DraftNoteEntity? {
    val _sql: String = "SELECT * FROM draft_notes WHERE server_note_id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // The server id is bound as a Long, and this query has no form that searches for NULL.
        _stmt.bindLong(_argIndex, serverNoteId)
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
        val _columnIndexOfCustomNoteAnswers: Int = getColumnIndexOrThrow(_stmt, "custom_note_type")
        val _columnIndexOfUtcTime: Int = getColumnIndexOrThrow(_stmt, "utc_time")
        val _columnIndexOfWorkflowNoteType: Int = getColumnIndexOrThrow(_stmt, "note_type")
        val _columnIndexOfRawContent: Int = getColumnIndexOrThrow(_stmt, "raw_content")
        val _columnIndexOfWorkflowGuid: Int = getColumnIndexOrThrow(_stmt, "workflow_guid")
        val _columnIndexOfActionUuid: Int = getColumnIndexOrThrow(_stmt, "action_uuid")
        val _columnIndexOfNoteCompletionType: Int = getColumnIndexOrThrow(_stmt, "note_completion_type")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfLastSyncError: Int = getColumnIndexOrThrow(_stmt, "last_sync_error")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: DraftNoteEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpServerNoteId: kotlin.Long?
          if (_stmt.isNull(_columnIndexOfServerNoteId)) {
            _tmpServerNoteId = null
          } else {
            _tmpServerNoteId = _stmt.getLong(_columnIndexOfServerNoteId)
          }
          val _tmpServerNoteUuid: kotlin.String
          _tmpServerNoteUuid = _stmt.getText(_columnIndexOfServerNoteUuid)
          val _tmpDisplayText: kotlin.String
          _tmpDisplayText = _stmt.getText(_columnIndexOfDisplayText)
          val _tmpRouteId: kotlin.String
          _tmpRouteId = _stmt.getText(_columnIndexOfRouteId)
          val _tmpDestinationId: Long
          _tmpDestinationId = _stmt.getLong(_columnIndexOfDestinationId)
          val _tmpDestinationUuid: kotlin.String
          _tmpDestinationUuid = _stmt.getText(_columnIndexOfDestinationUuid)
          val _tmpStrNoteContents: kotlin.String
          _tmpStrNoteContents = _stmt.getText(_columnIndexOfStrNoteContents)
          val _tmpStrUpdateType: kotlin.String
          _tmpStrUpdateType = _stmt.getText(_columnIndexOfStrUpdateType)
          val _tmpDevLat: kotlin.Double
          _tmpDevLat = _stmt.getDouble(_columnIndexOfDevLat)
          val _tmpDevLng: kotlin.Double
          _tmpDevLng = _stmt.getDouble(_columnIndexOfDevLng)
          val _tmpRemoteSpeed: kotlin.Int
          _tmpRemoteSpeed = _stmt.getLong(_columnIndexOfRemoteSpeed).toInt()
          val _tmpRemoteAltitude: kotlin.Int
          _tmpRemoteAltitude = _stmt.getLong(_columnIndexOfRemoteAltitude).toInt()
          val _tmpFile: kotlin.String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpDeviceType: kotlin.String
          _tmpDeviceType = _stmt.getText(_columnIndexOfDeviceType)
          val _tmpCustomNoteAnswers: kotlin.String
          _tmpCustomNoteAnswers = _stmt.getText(_columnIndexOfCustomNoteAnswers)
          val _tmpUtcTime: kotlin.Long
          _tmpUtcTime = _stmt.getLong(_columnIndexOfUtcTime)
          val _tmpWorkflowNoteType: WorkflowNoteType
          val _tmp: kotlin.String
          _tmp = _stmt.getText(_columnIndexOfWorkflowNoteType)
          _tmpWorkflowNoteType = __WorkflowNoteType_stringToEnum(_tmp)
          val _tmpRawContent: kotlin.String
          _tmpRawContent = _stmt.getText(_columnIndexOfRawContent)
          val _tmpWorkflowGuid: kotlin.String
          _tmpWorkflowGuid = _stmt.getText(_columnIndexOfWorkflowGuid)
          val _tmpActionUuid: kotlin.String
          _tmpActionUuid = _stmt.getText(_columnIndexOfActionUuid)
          val _tmpNoteCompletionType: TaskCompletionType
          val _tmp_1: kotlin.Int
          _tmp_1 = _stmt.getLong(_columnIndexOfNoteCompletionType).toInt()
          _tmpNoteCompletionType = noteTypeConverter.toCompleteType(_tmp_1)
          val _tmpSyncStatus: NoteSyncStatus
          val _tmp_2: kotlin.Int
          _tmp_2 = _stmt.getLong(_columnIndexOfSyncStatus).toInt()
          _tmpSyncStatus = noteTypeConverter.toSyncStatus(_tmp_2)
          val _tmpLastSyncError: kotlin.String
          _tmpLastSyncError = _stmt.getText(_columnIndexOfLastSyncError)
          val _tmpUpdatedAt: kotlin.Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _result = DraftNoteEntity(_tmpId,_tmpServerNoteId,_tmpServerNoteUuid,_tmpDisplayText,_tmpRouteId,_tmpDestinationId,_tmpDestinationUuid,_tmpStrNoteContents,_tmpStrUpdateType,_tmpDevLat,_tmpDevLng,_tmpRemoteSpeed,_tmpRemoteAltitude,_tmpFile,_tmpDeviceType,_tmpCustomNoteAnswers,_tmpUtcTime,_tmpWorkflowNoteType,_tmpRawContent,_tmpWorkflowGuid,_tmpActionUuid,_tmpNoteCompletionType,_tmpSyncStatus,_tmpLastSyncError,_tmpUpdatedAt)
        } else {
          // Null when no note carries this server id.
          _result = null
        }
        _result
      }
    }
  }

  /**
   * Reads the notes of one route, destination and WorkflowNoteType. For the same arguments it
   * selects exactly the rows that deleteNotesByType would remove, since both use the same WHERE
   * clause and the same binding.
   */
  public override suspend fun getNotesByType(
    routeId: String,
    destinationId: Long,
    workflowNoteType: WorkflowNoteType,
  ): List<DraftNoteEntity> {
    val _sql: String =
        "SELECT * FROM draft_notes WHERE route_id = ? AND destination_id = ? AND note_type = ?"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, routeId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, destinationId)
        _argIndex = 3
        // Bound through the same enum-to-name mapper used at insert; for example, DOB is bound as
        // "DOB".
        _stmt.bindText(_argIndex, __WorkflowNoteType_enumToString(workflowNoteType))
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
        val _columnIndexOfCustomNoteAnswers: Int = getColumnIndexOrThrow(_stmt, "custom_note_type")
        val _columnIndexOfUtcTime: Int = getColumnIndexOrThrow(_stmt, "utc_time")
        val _columnIndexOfWorkflowNoteType: Int = getColumnIndexOrThrow(_stmt, "note_type")
        val _columnIndexOfRawContent: Int = getColumnIndexOrThrow(_stmt, "raw_content")
        val _columnIndexOfWorkflowGuid: Int = getColumnIndexOrThrow(_stmt, "workflow_guid")
        val _columnIndexOfActionUuid: Int = getColumnIndexOrThrow(_stmt, "action_uuid")
        val _columnIndexOfNoteCompletionType: Int = getColumnIndexOrThrow(_stmt, "note_completion_type")
        val _columnIndexOfSyncStatus: Int = getColumnIndexOrThrow(_stmt, "sync_status")
        val _columnIndexOfLastSyncError: Int = getColumnIndexOrThrow(_stmt, "last_sync_error")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
        val _result: MutableList<DraftNoteEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DraftNoteEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpServerNoteId: kotlin.Long?
          if (_stmt.isNull(_columnIndexOfServerNoteId)) {
            _tmpServerNoteId = null
          } else {
            _tmpServerNoteId = _stmt.getLong(_columnIndexOfServerNoteId)
          }
          val _tmpServerNoteUuid: kotlin.String
          _tmpServerNoteUuid = _stmt.getText(_columnIndexOfServerNoteUuid)
          val _tmpDisplayText: kotlin.String
          _tmpDisplayText = _stmt.getText(_columnIndexOfDisplayText)
          val _tmpRouteId: kotlin.String
          _tmpRouteId = _stmt.getText(_columnIndexOfRouteId)
          val _tmpDestinationId: Long
          _tmpDestinationId = _stmt.getLong(_columnIndexOfDestinationId)
          val _tmpDestinationUuid: kotlin.String
          _tmpDestinationUuid = _stmt.getText(_columnIndexOfDestinationUuid)
          val _tmpStrNoteContents: kotlin.String
          _tmpStrNoteContents = _stmt.getText(_columnIndexOfStrNoteContents)
          val _tmpStrUpdateType: kotlin.String
          _tmpStrUpdateType = _stmt.getText(_columnIndexOfStrUpdateType)
          val _tmpDevLat: kotlin.Double
          _tmpDevLat = _stmt.getDouble(_columnIndexOfDevLat)
          val _tmpDevLng: kotlin.Double
          _tmpDevLng = _stmt.getDouble(_columnIndexOfDevLng)
          val _tmpRemoteSpeed: kotlin.Int
          _tmpRemoteSpeed = _stmt.getLong(_columnIndexOfRemoteSpeed).toInt()
          val _tmpRemoteAltitude: kotlin.Int
          _tmpRemoteAltitude = _stmt.getLong(_columnIndexOfRemoteAltitude).toInt()
          val _tmpFile: kotlin.String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpDeviceType: kotlin.String
          _tmpDeviceType = _stmt.getText(_columnIndexOfDeviceType)
          val _tmpCustomNoteAnswers: kotlin.String
          _tmpCustomNoteAnswers = _stmt.getText(_columnIndexOfCustomNoteAnswers)
          val _tmpUtcTime: kotlin.Long
          _tmpUtcTime = _stmt.getLong(_columnIndexOfUtcTime)
          val _tmpWorkflowNoteType: WorkflowNoteType
          val _tmp: kotlin.String
          _tmp = _stmt.getText(_columnIndexOfWorkflowNoteType)
          _tmpWorkflowNoteType = __WorkflowNoteType_stringToEnum(_tmp)
          val _tmpRawContent: kotlin.String
          _tmpRawContent = _stmt.getText(_columnIndexOfRawContent)
          val _tmpWorkflowGuid: kotlin.String
          _tmpWorkflowGuid = _stmt.getText(_columnIndexOfWorkflowGuid)
          val _tmpActionUuid: kotlin.String
          _tmpActionUuid = _stmt.getText(_columnIndexOfActionUuid)
          val _tmpNoteCompletionType: TaskCompletionType
          val _tmp_1: kotlin.Int
          _tmp_1 = _stmt.getLong(_columnIndexOfNoteCompletionType).toInt()
          _tmpNoteCompletionType = noteTypeConverter.toCompleteType(_tmp_1)
          val _tmpSyncStatus: NoteSyncStatus
          val _tmp_2: kotlin.Int
          _tmp_2 = _stmt.getLong(_columnIndexOfSyncStatus).toInt()
          _tmpSyncStatus = noteTypeConverter.toSyncStatus(_tmp_2)
          val _tmpLastSyncError: kotlin.String
          _tmpLastSyncError = _stmt.getText(_columnIndexOfLastSyncError)
          val _tmpUpdatedAt: kotlin.Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          _item = DraftNoteEntity(_tmpId,_tmpServerNoteId,_tmpServerNoteUuid,_tmpDisplayText,_tmpRouteId,_tmpDestinationId,_tmpDestinationUuid,_tmpStrNoteContents,_tmpStrUpdateType,_tmpDevLat,_tmpDevLng,_tmpRemoteSpeed,_tmpRemoteAltitude,_tmpFile,_tmpDeviceType,_tmpCustomNoteAnswers,_tmpUtcTime,_tmpWorkflowNoteType,_tmpRawContent,_tmpWorkflowGuid,_tmpActionUuid,_tmpNoteCompletionType,_tmpSyncStatus,_tmpLastSyncError,_tmpUpdatedAt)
          _result.add(_item)
        }
        // An empty list when nothing matches.
        _result
      }
    }
  }

  /**
   * Maps each WorkflowNoteType to its name. The when has no else branch and must cover every
   * constant, so adding a constant to WorkflowNoteType stops this from compiling until a branch is
   * added here and in __WorkflowNoteType_stringToEnum.
   */
  private fun __WorkflowNoteType_enumToString(_value: WorkflowNoteType): String {
    val _result: String = when (_value) {
      WorkflowNoteType.SIGNATURE -> "SIGNATURE"
      WorkflowNoteType.FAIL_REASON -> "FAIL_REASON"
      WorkflowNoteType.TEXT -> "TEXT"
      WorkflowNoteType.DECIMAL -> "DECIMAL"
      WorkflowNoteType.NUMBER -> "NUMBER"
      WorkflowNoteType.SINGLE_CHOICE -> "SINGLE_CHOICE"
      WorkflowNoteType.MULTI_CHOICE -> "MULTI_CHOICE"
      WorkflowNoteType.ANSWER -> "ANSWER"
      WorkflowNoteType.PHOTO -> "PHOTO"
      WorkflowNoteType.SIGNEE_NAME -> "SIGNEE_NAME"
      WorkflowNoteType.PRINT_INVOICE -> "PRINT_INVOICE"
      WorkflowNoteType.RECEIPT_NOTE -> "RECEIPT_NOTE"
      WorkflowNoteType.ID_CHECKED -> "ID_CHECKED"
      WorkflowNoteType.MESSAGE_FOR_DRIVER -> "MESSAGE_FOR_DRIVER"
      WorkflowNoteType.VIDEO -> "VIDEO"
      WorkflowNoteType.VOICE -> "VOICE"
      WorkflowNoteType.DOB -> "DOB"
      WorkflowNoteType.RELEASE_CODE -> "RELEASE_CODE"
    }
    return _result
  }

  /**
   * Reverses __WorkflowNoteType_enumToString. Matching is exact and case-sensitive: "PHOTO" gives
   * PHOTO, but "photo" falls to else and throws IllegalArgumentException naming the value. Unlike
   * the forward mapping, a branch missing here would still compile and would only fail when such a
   * row is read.
   */
  private fun __WorkflowNoteType_stringToEnum(_value: String): WorkflowNoteType = when (_value) {
    "SIGNATURE" -> WorkflowNoteType.SIGNATURE
    "FAIL_REASON" -> WorkflowNoteType.FAIL_REASON
    "TEXT" -> WorkflowNoteType.TEXT
    "DECIMAL" -> WorkflowNoteType.DECIMAL
    "NUMBER" -> WorkflowNoteType.NUMBER
    "SINGLE_CHOICE" -> WorkflowNoteType.SINGLE_CHOICE
    "MULTI_CHOICE" -> WorkflowNoteType.MULTI_CHOICE
    "ANSWER" -> WorkflowNoteType.ANSWER
    "PHOTO" -> WorkflowNoteType.PHOTO
    "SIGNEE_NAME" -> WorkflowNoteType.SIGNEE_NAME
    "PRINT_INVOICE" -> WorkflowNoteType.PRINT_INVOICE
    "RECEIPT_NOTE" -> WorkflowNoteType.RECEIPT_NOTE
    "ID_CHECKED" -> WorkflowNoteType.ID_CHECKED
    "MESSAGE_FOR_DRIVER" -> WorkflowNoteType.MESSAGE_FOR_DRIVER
    "VIDEO" -> WorkflowNoteType.VIDEO
    "VOICE" -> WorkflowNoteType.VOICE
    "DOB" -> WorkflowNoteType.DOB
    "RELEASE_CODE" -> WorkflowNoteType.RELEASE_CODE
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * requiredConverters is empty, because noteTypeConverter is created inside this class when it is
   * constructed rather than being supplied from outside.
   */
  public companion object {
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
