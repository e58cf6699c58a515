/*
 * Stores, reads and deletes DraftNoteEntity rows in the draft_notes table on behalf of the
 * NotesDao interface, using Room's connection helpers. Two adapters built once in init hold the
 * INSERT OR REPLACE statement and the delete-by-id statement. Every other method prepares its own
 * SQL, binds its arguments by 1-based position, steps the statement and closes it in a finally
 * block. Reads run read-only outside a transaction, writes run inside a write transaction, and
 * subscribeNotes returns a Flow that re-runs its query whenever draft_notes changes. Each read
 * decodes all twenty columns back into a DraftNoteEntity, so the two enum maps and the shared
 * NoteTypeConverter must stay the exact inverse of what the insert adapter writes.
 */
package com.velteza.multipackagedelivery.data.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.velteza.multipackagedelivery.data.db.entities.DraftNoteEntity
import com.velteza.multipackagedelivery.data.db.entities.NoteTypeConverter
import com.velteza.workflow.api.model.TaskCompletionType
import com.velteza.workflow.api.model.WorkflowNoteType

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Takes the database whose connections every method borrows. The instance holds no row data, only
 * the two statement adapters and one converter, so a single instance can serve concurrent callers
 * as far as its own fields go.
 */
@Suppress("ktlint")
public class NotesDao_Impl(
  db: RoomDatabase,
) : NotesDao {
  /**
   * Every method hands this to performSuspending, createFlow or performInTransactionSuspending.
   * Those helpers acquire the connection and release it afterwards, so no method here opens or
   * closes a connection itself; methods only close the statements they prepare.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insertNote call. Its SQL text and bind order fix which
   * entity field lands in which column, and every reader below relies on that layout when it looks
   * columns up by name.
   */
  private val __insertAdapterOfDraftNoteEntity: EntityInsertAdapter<DraftNoteEntity>

  /**
   * Matches rows by primary key only. deleteNote passes a whole entity, but only its id reaches
   * the SQL, so two entities that differ in every field except id delete the same row.
   */
  private val __deleteAdapterOfDraftNoteEntity: EntityDeleteOrUpdateAdapter<DraftNoteEntity>

  /**
   * One instance is shared by the insert adapter, the completion-type findNote and every row
   * reader. As a result, the Int written for a TaskCompletionType and the Int decoded from a row
   * come from the same mapping. Changing that mapping changes how rows already on disk are read
   * back.
   */
  private val __noteTypeConverter: NoteTypeConverter = NoteTypeConverter()
  /**
   * Assigns the vals declared above before any method can run. The adapters are anonymous objects
   * created here so that the insert bind can call this class's private enum map and its converter.
   */
  init {
    this.__db = db
    this.__insertAdapterOfDraftNoteEntity = object : EntityInsertAdapter<DraftNoteEntity>() {
      // nullif turns a bound id of 0 into NULL, so an entity built with id 0 is written without a
      // fixed key rather than as key 0. Any other id, such as 7, is written as given, and OR
      // REPLACE then overwrites an existing row 7 instead of failing on the duplicate key.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `draft_notes` (`id`,`display_text`,`route_id`,`destination_id`,`destination_uuid`,`str_note_contents`,`str_update_type`,`dev_lat`,`dev_lng`,`remote_speed`,`remote_altitude`,`file`,`device_type`,`custom_note_type`,`utc_time`,`note_type`,`raw_content`,`workflow_guid`,`action_uuid`,`note_completion_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Positions 1 to 20 must line up with the column list in the INSERT text. For example,
      // position 14 carries customNoteAnswers into custom_note_type, and position 20 carries the
      // converted completion type. Adding or moving a column means editing the SQL and these
      // indexes together. The name-based readers below must also still find every column name.
      protected override fun bind(statement: SQLiteStatement, entity: DraftNoteEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.displayText)
        statement.bindText(3, entity.routeId)
        statement.bindLong(4, entity.destinationId)
        statement.bindText(5, entity.destinationUuid)
        statement.bindText(6, entity.strNoteContents)
        statement.bindText(7, entity.strUpdateType)
        statement.bindDouble(8, entity.devLat)
        statement.bindDouble(9, entity.devLng)
        // Speed and altitude are Ints widened to Long for storage. The readers narrow them back
        // with toInt, so every Int value makes the round trip unchanged.
        statement.bindLong(10, entity.remoteSpeed.toLong())
        statement.bindLong(11, entity.remoteAltitude.toLong())
        statement.bindText(12, entity.file)
        statement.bindText(13, entity.deviceType)
        statement.bindText(14, entity.customNoteAnswers)
        statement.bindLong(15, entity.utcTime)
        // The note type is stored as its constant name; for example, WorkflowNoteType.PHOTO is
        // written as "PHOTO". Renaming a constant would leave older rows holding a name that
        // __WorkflowNoteType_stringToEnum no longer accepts.
        statement.bindText(16, __WorkflowNoteType_enumToString(entity.noteType))
        statement.bindText(17, entity.rawContent)
        statement.bindText(18, entity.workflowGuid)
        statement.bindText(19, entity.actionUuid)
        // The completion type is stored as whatever Int fromCompleteType returns, widened to Long.
        // findNote by completion type binds the same conversion, so stored rows and query
        // arguments are compared as equal integers.
        statement.bindLong(20, __noteTypeConverter.fromCompleteType(entity.noteCompletionType).toLong())
      }
    }
    // The EntityDeleteOrUpdateAdapter runs this statement once per entity handed to it, binding
    // only that entity's key.
    this.__deleteAdapterOfDraftNoteEntity = object : EntityDeleteOrUpdateAdapter<DraftNoteEntity>() {
      protected override fun createQuery(): String = "DELETE FROM `draft_notes` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: DraftNoteEntity) {
        // No other field is bound, so a stale copy of an entity still deletes the current row with
        // the same id.
        statement.bindLong(1, entity.id)
      }
    }
  }

  /**
   * Runs in a write transaction (read-only false, transaction true). insertAndReturnId returns the
   * rowid SQLite reports for the written row. Callers can later pass that value to getNote or to
   * deleteNote through an entity carrying it. A duplicate id replaces the old row rather than
   * raising a constraint error.
   */
  public override suspend fun insertNote(draftNote: DraftNoteEntity): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDraftNoteEntity.insertAndReturnId(_connection, draftNote)
  }

  /**
   * Returns every draft for one route and destination pair, in whatever order SQLite yields them,
   * since the SQL has no ORDER BY. When nothing matches, the result is an empty list rather than
   * null.
   */
  public override suspend fun getNotes(routeId: String, destinationId: Long): List<DraftNoteEntity> {
    val _sql: String = "SELECT * FROM draft_notes WHERE route_id = ? AND destination_id = ?"
    // Read-only and outside a transaction. The lambda runs on a connection lent for its duration,
    // and its last expression becomes the method's return value.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement on every path, including when a column lookup or an
      // enum decode throws partway through the rows.
      try {
        var _argIndex: Int = 1
        // Binding follows the order of the ? marks in _sql: route text first, then destination as
        // an integer. Reordering the WHERE clause without reordering these binds would compare
        // each value against the wrong column.
        _stmt.bindText(_argIndex, routeId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, destinationId)
        // Column indexes are resolved by name once, before stepping, so SELECT * works whatever
        // the table's physical column order is. A column missing from the result throws here,
        // before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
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
        // The column named custom_note_type feeds the entity's customNoteAnswers field, matching
        // bind position 14 in the insert adapter.
        val _columnIndexOfCustomNoteAnswers: Int = getColumnIndexOrThrow(_stmt, "custom_note_type")
        val _columnIndexOfUtcTime: Int = getColumnIndexOrThrow(_stmt, "utc_time")
        val _columnIndexOfNoteType: Int = getColumnIndexOrThrow(_stmt, "note_type")
        val _columnIndexOfRawContent: Int = getColumnIndexOrThrow(_stmt, "raw_content")
        val _columnIndexOfWorkflowGuid: Int = getColumnIndexOrThrow(_stmt, "workflow_guid")
        val _columnIndexOfActionUuid: Int = getColumnIndexOrThrow(_stmt, "action_uuid")
        val _columnIndexOfNoteCompletionType: Int = getColumnIndexOrThrow(_stmt, "note_completion_type")
        val _result: MutableList<DraftNoteEntity> = mutableListOf<DraftNoteEntity>()
        // step advances to the next row and returns false once the rows run out. Each pass builds
        // one entity and appends it, so the list keeps the cursor's order.
        while (_stmt.step()) {
          val _item: DraftNoteEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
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
          // A stored value outside Int range would wrap when narrowed here. Values written by
          // insertNote always start as Ints, so they never wrap.
          _tmpRemoteSpeed = _stmt.getLong(_columnIndexOfRemoteSpeed).toInt()
          val _tmpRemoteAltitude: Int
          _tmpRemoteAltitude = _stmt.getLong(_columnIndexOfRemoteAltitude).toInt()
          val _tmpFile: String
          _tmpFile = _stmt.getText(_columnIndexOfFile)
          val _tmpDeviceType: String
          _tmpDeviceType = _stmt.getText(_columnIndexOfDeviceType)
          val _tmpCustomNoteAnswers: String
          _tmpCustomNoteAnswers = _stmt.getText(_columnIndexOfCustomNoteAnswers)
          val _tmpUtcTime: Long
          _tmpUtcTime = _stmt.getLong(_columnIndexOfUtcTime)
          val _tmpNoteType: WorkflowNoteType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfNoteType)
          // Throws IllegalArgumentException for a name missing from the map. That aborts the whole
          // call, so no partial list is returned.
          _tmpNoteType = __WorkflowNoteType_stringToEnum(_tmp)
          val _tmpRawContent: String
          _tmpRawContent = _stmt.getText(_columnIndexOfRawContent)
          val _tmpWorkflowGuid: String
          _tmpWorkflowGuid = _stmt.getText(_columnIndexOfWorkflowGuid)
          val _tmpActionUuid: String
          _tmpActionUuid = _stmt.getText(_columnIndexOfActionUuid)
          val _tmpNoteCompletionType: TaskCompletionType
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfNoteCompletionType).toInt()
          // Decoded by the same converter instance that encoded the value on insert.
          _tmpNoteCompletionType = __noteTypeConverter.toCompleteType(_tmp_1)
          // Arguments are positional and must follow DraftNoteEntity's constructor order. The same
          // order is repeated in every reader in this class.
          _item = DraftNoteEntity(_tmpId,_tmpDisplayText,_tmpRouteId,_tmpDestinationId,_tmpDestinationUuid,_tmpStrNoteContents,_tmpStrUpdateType,_tmpDevLat,_tmpDevLng,_tmpRemoteSpeed,_tmpRemoteAltitude,_tmpFile,_tmpDeviceType,_tmpCustomNoteAnswers,_tmpUtcTime,_tmpNoteType,_tmpRawContent,_tmpWorkflowGuid,_tmpActionUuid,_tmpNoteCompletionType)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up drafts for a route and destination that have an exact display text and note type.
   * Nothing in this SQL limits the match to one row, so the result is a list, possibly empty.
   */
  public override suspend fun findNote(
    displayText: String,
    workflowNoteType: WorkflowNoteType,
    routeId: String,
    destinationId: Long,
  ): List<DraftNoteEntity> {
    // All four conditions must hold. The display text is compared with plain equality, so it is
    // not a substring or pattern match.
    val _sql: String = "SELECT * FROM draft_notes WHERE route_id = ? AND destination_id = ? AND display_text = ? AND note_type = ? "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, routeId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, destinationId)
        _argIndex = 3
        _stmt.bindText(_argIndex, displayText)
        _argIndex = 4
        // The note type is bound by the same name map the insert adapter uses. A row therefore
        // matches only if it was stored through that map.
        _stmt.bindText(_argIndex, __WorkflowNoteType_enumToString(workflowNoteType))
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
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
        val _columnIndexOfNoteType: Int = getColumnIndexOrThrow(_stmt, "note_type")
        val _columnIndexOfRawContent: Int = getColumnIndexOrThrow(_stmt, "raw_content")
        val _columnIndexOfWorkflowGuid: Int = getColumnIndexOrThrow(_stmt, "workflow_guid")
        val _columnIndexOfActionUuid: Int = getColumnIndexOrThrow(_stmt, "action_uuid")
        val _columnIndexOfNoteCompletionType: Int = getColumnIndexOrThrow(_stmt, "note_completion_type")
        val _result: MutableList<DraftNoteEntity> = mutableListOf<DraftNoteEntity>()
        // Every matching row becomes one entity. An unknown note_type name in any row makes the
        // whole call throw, just as in the other readers.
        while (_stmt.step()) {
          val _item: DraftNoteEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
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
          val _tmpCustomNoteAnswers: String
          _tmpCustomNoteAnswers = _stmt.getText(_columnIndexOfCustomNoteAnswers)
          val _tmpUtcTime: Long
          _tmpUtcTime = _stmt.getLong(_columnIndexOfUtcTime)
          val _tmpNoteType: WorkflowNoteType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfNoteType)
          _tmpNoteType = __WorkflowNoteType_stringToEnum(_tmp)
          val _tmpRawContent: String
          _tmpRawContent = _stmt.getText(_columnIndexOfRawContent)
          val _tmpWorkflowGuid: String
          _tmpWorkflowGuid = _stmt.getText(_columnIndexOfWorkflowGuid)
          val _tmpActionUuid: String
          _tmpActionUuid = _stmt.getText(_columnIndexOfActionUuid)
          val _tmpNoteCompletionType: TaskCompletionType
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfNoteCompletionType).toInt()
          _tmpNoteCompletionType = __noteTypeConverter.toCompleteType(_tmp_1)
          _item = DraftNoteEntity(_tmpId,_tmpDisplayText,_tmpRouteId,_tmpDestinationId,_tmpDestinationUuid,_tmpStrNoteContents,_tmpStrUpdateType,_tmpDevLat,_tmpDevLng,_tmpRemoteSpeed,_tmpRemoteAltitude,_tmpFile,_tmpDeviceType,_tmpCustomNoteAnswers,_tmpUtcTime,_tmpNoteType,_tmpRawContent,_tmpWorkflowGuid,_tmpActionUuid,_tmpNoteCompletionType)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This overload is chosen when callers pass a TaskCompletionType instead of display text and
   * note type. It filters on the integer stored in note_completion_type.
   */
  public override suspend fun findNote(
    routeId: String,
    destinationId: Long,
    noteCompletionType: TaskCompletionType,
  ): List<DraftNoteEntity> {
    // route_id and destination_id narrow the rows to one stop. note_completion_type then keeps
    // only rows whose stored integer equals the converted argument.
    val _sql: String = "SELECT * FROM draft_notes WHERE route_id = ? AND destination_id = ? AND note_completion_type = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, routeId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, destinationId)
        _argIndex = 3
        // The argument passes through fromCompleteType exactly as the insert bind does. Without
        // that, the comparison would be against a different integer than the one on disk.
        _stmt.bindLong(_argIndex, __noteTypeConverter.fromCompleteType(noteCompletionType).toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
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
        val _columnIndexOfNoteType: Int = getColumnIndexOrThrow(_stmt, "note_type")
        val _columnIndexOfRawContent: Int = getColumnIndexOrThrow(_stmt, "raw_content")
        val _columnIndexOfWorkflowGuid: Int = getColumnIndexOrThrow(_stmt, "workflow_guid")
        val _columnIndexOfActionUuid: Int = getColumnIndexOrThrow(_stmt, "action_uuid")
        val _columnIndexOfNoteCompletionType: Int = getColumnIndexOrThrow(_stmt, "note_completion_type")
        val _result: MutableList<DraftNoteEntity> = mutableListOf<DraftNoteEntity>()
        // Rows are decoded back through toCompleteType, so each returned entity carries the
        // TaskCompletionType that was queried for, as long as the converter round-trips.
        while (_stmt.step()) {
          val _item: DraftNoteEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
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
          val _tmpCustomNoteAnswers: String
          _tmpCustomNoteAnswers = _stmt.getText(_columnIndexOfCustomNoteAnswers)
          val _tmpUtcTime: Long
          _tmpUtcTime = _stmt.getLong(_columnIndexOfUtcTime)
          val _tmpNoteType: WorkflowNoteType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfNoteType)
          _tmpNoteType = __WorkflowNoteType_stringToEnum(_tmp)
          val _tmpRawContent: String
          _tmpRawContent = _stmt.getText(_columnIndexOfRawContent)
          val _tmpWorkflowGuid: String
          _tmpWorkflowGuid = _stmt.getText(_columnIndexOfWorkflowGuid)
          val _tmpActionUuid: String
          _tmpActionUuid = _stmt.getText(_columnIndexOfActionUuid)
          val _tmpNoteCompletionType: TaskCompletionType
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfNoteCompletionType).toInt()
          _tmpNoteCompletionType = __noteTypeConverter.toCompleteType(_tmp_1)
          _item = DraftNoteEntity(_tmpId,_tmpDisplayText,_tmpRouteId,_tmpDestinationId,_tmpDestinationUuid,_tmpStrNoteContents,_tmpStrUpdateType,_tmpDevLat,_tmpDevLng,_tmpRemoteSpeed,_tmpRemoteAltitude,_tmpFile,_tmpDeviceType,_tmpCustomNoteAnswers,_tmpUtcTime,_tmpNoteType,_tmpRawContent,_tmpWorkflowGuid,_tmpActionUuid,_tmpNoteCompletionType)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Not a suspend function: it returns a cold Flow. Each collection runs the query, and each later
   * emission is a freshly built list, never a mutated earlier one.
   */
  public override fun subscribeNotes(routeId: String, destinationId: Long): Flow<List<DraftNoteEntity>> {
    val _sql: String = "SELECT * FROM draft_notes WHERE route_id = ? AND destination_id = ?"
    // false means the query runs outside a transaction. The table list names draft_notes, so any
    // write to that table through this database triggers a new query and a new emission. That
    // includes insertNote, deleteNote, deleteNotes and deleteNotesByType.
    return createFlow(__db, false, arrayOf("draft_notes"), {
      _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The statement is closed after each run. A re-query prepares a new statement rather than
      // reusing this one.
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, routeId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, destinationId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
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
        val _columnIndexOfNoteType: Int = getColumnIndexOrThrow(_stmt, "note_type")
        val _columnIndexOfRawContent: Int = getColumnIndexOrThrow(_stmt, "raw_content")
        val _columnIndexOfWorkflowGuid: Int = getColumnIndexOrThrow(_stmt, "workflow_guid")
        val _columnIndexOfActionUuid: Int = getColumnIndexOrThrow(_stmt, "action_uuid")
        val _columnIndexOfNoteCompletionType: Int = getColumnIndexOrThrow(_stmt, "note_completion_type")
        val _result: MutableList<DraftNoteEntity> = mutableListOf<DraftNoteEntity>()
        // The full matching set is re-read on every emission. A collector sees the whole list for
        // the stop each time, not just the rows that changed.
        while (_stmt.step()) {
          val _item: DraftNoteEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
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
          val _tmpCustomNoteAnswers: String
          _tmpCustomNoteAnswers = _stmt.getText(_columnIndexOfCustomNoteAnswers)
          val _tmpUtcTime: Long
          _tmpUtcTime = _stmt.getLong(_columnIndexOfUtcTime)
          val _tmpNoteType: WorkflowNoteType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfNoteType)
          // A bad note_type name throws here, and that exception surfaces as an error to whoever
          // collects the flow.
          _tmpNoteType = __WorkflowNoteType_stringToEnum(_tmp)
          val _tmpRawContent: String
          _tmpRawContent = _stmt.getText(_columnIndexOfRawContent)
          val _tmpWorkflowGuid: String
          _tmpWorkflowGuid = _stmt.getText(_columnIndexOfWorkflowGuid)
          val _tmpActionUuid: String
          _tmpActionUuid = _stmt.getText(_columnIndexOfActionUuid)
          val _tmpNoteCompletionType: TaskCompletionType
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfNoteCompletionType).toInt()
          _tmpNoteCompletionType = __noteTypeConverter.toCompleteType(_tmp_1)
          _item = DraftNoteEntity(_tmpId,_tmpDisplayText,_tmpRouteId,_tmpDestinationId,_tmpDestinationUuid,_tmpStrNoteContents,_tmpStrUpdateType,_tmpDevLat,_tmpDevLng,_tmpRemoteSpeed,_tmpRemoteAltitude,_tmpFile,_tmpDeviceType,_tmpCustomNoteAnswers,_tmpUtcTime,_tmpNoteType,_tmpRawContent,_tmpWorkflowGuid,_tmpActionUuid,_tmpNoteCompletionType)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    })
  }

  /**
   * This overload takes no arguments and returns every draft for every route and destination. Its
   * size grows with the whole table.
   */
  public override suspend fun getNotes(): List<DraftNoteEntity> {
    val _sql: String = "SELECT * FROM draft_notes"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The SQL has no placeholders, so column lookup starts immediately with no binding step.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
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
        val _columnIndexOfNoteType: Int = getColumnIndexOrThrow(_stmt, "note_type")
        val _columnIndexOfRawContent: Int = getColumnIndexOrThrow(_stmt, "raw_content")
        val _columnIndexOfWorkflowGuid: Int = getColumnIndexOrThrow(_stmt, "workflow_guid")
        val _columnIndexOfActionUuid: Int = getColumnIndexOrThrow(_stmt, "action_uuid")
        val _columnIndexOfNoteCompletionType: Int = getColumnIndexOrThrow(_stmt, "note_completion_type")
        val _result: MutableList<DraftNoteEntity> = mutableListOf<DraftNoteEntity>()
        // The loop runs once per row in the table. An empty table yields an empty list.
        while (_stmt.step()) {
          val _item: DraftNoteEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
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
          val _tmpCustomNoteAnswers: String
          _tmpCustomNoteAnswers = _stmt.getText(_columnIndexOfCustomNoteAnswers)
          val _tmpUtcTime: Long
          _tmpUtcTime = _stmt.getLong(_columnIndexOfUtcTime)
          val _tmpNoteType: WorkflowNoteType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfNoteType)
          _tmpNoteType = __WorkflowNoteType_stringToEnum(_tmp)
          val _tmpRawContent: String
          _tmpRawContent = _stmt.getText(_columnIndexOfRawContent)
          val _tmpWorkflowGuid: String
          _tmpWorkflowGuid = _stmt.getText(_columnIndexOfWorkflowGuid)
          val _tmpActionUuid: String
          _tmpActionUuid = _stmt.getText(_columnIndexOfActionUuid)
          val _tmpNoteCompletionType: TaskCompletionType
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfNoteCompletionType).toInt()
          _tmpNoteCompletionType = __noteTypeConverter.toCompleteType(_tmp_1)
          _item = DraftNoteEntity(_tmpId,_tmpDisplayText,_tmpRouteId,_tmpDestinationId,_tmpDestinationUuid,_tmpStrNoteContents,_tmpStrUpdateType,_tmpDevLat,_tmpDevLng,_tmpRemoteSpeed,_tmpRemoteAltitude,_tmpFile,_tmpDeviceType,_tmpCustomNoteAnswers,_tmpUtcTime,_tmpNoteType,_tmpRawContent,_tmpWorkflowGuid,_tmpActionUuid,_tmpNoteCompletionType)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the delete adapter in a write transaction. The adapter's affected-row count is discarded,
   * so deleting an id that is absent completes silently.
   */
  public override suspend fun deleteNote(draftNote: DraftNoteEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfDraftNoteEntity.handle(_connection, draftNote)
  }

  /**
   * Removes every draft for the given route and destination in one write transaction. The caller
   * is not told how many rows went.
   */
  public override suspend fun deleteNotes(routeId: String, destinationId: String) {
    val _sql: String = "DELETE FROM draft_notes WHERE route_id = ? AND destination_id = ?"
    // Write mode with a transaction, so the single DELETE either takes effect completely or not at
    // all.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Route is bound first, then destination, in the order of the ? marks. Here destinationId
        // is a String and is bound as text.
        _stmt.bindText(_argIndex, routeId)
        _argIndex = 2
        _stmt.bindText(_argIndex, destinationId)
        // One step executes the DELETE. A DELETE produces no rows, so the return value of step is
        // not needed.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  // Runs the interface's default implementation inside a single transaction.
  public override suspend fun deleteNotesAndReturn(
    routeId: String,
    destinationId: Long,
    workflowNoteType: WorkflowNoteType,
  ): List<DraftNoteEntity> = performInTransactionSuspending(__db) {
    // The super call runs the interface body on this same object. Because
    // performInTransactionSuspending wraps it, the DAO calls that body makes share one
    // transaction: they commit together, or roll back together if the body throws.
    super@NotesDao_Impl.deleteNotesAndReturn(routeId, destinationId, workflowNoteType)
  }

  /**
   * Deletes only the drafts of one note type at a given route and destination. Drafts of other
   * types at that stop are left alone.
   */
  public override suspend fun deleteNotesByType(
    routeId: String,
    destinationId: Long,
    workflowNoteType: WorkflowNoteType,
  ) {
    // Uses the same WHERE clause as getNotesByType. Reading and then deleting with the same
    // arguments targets the same rows, unless a write lands in between.
    val _sql: String = "DELETE FROM draft_notes WHERE route_id = ? AND destination_id = ? AND note_type = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, routeId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, destinationId)
        _argIndex = 3
        // The type is bound by name, so only rows written through __WorkflowNoteType_enumToString
        // are matched.
        _stmt.bindText(_argIndex, __WorkflowNoteType_enumToString(workflowNoteType))
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Fetches a single draft by its stored id, such as a value returned by insertNote. The result is
   * null when no row has that id.
   */
  public override suspend fun getNote(dbId: Long): DraftNoteEntity? {
    val _sql: String = "SELECT * FROM draft_notes WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // This is the only binding: dbId goes to the one ? in the WHERE clause.
        _stmt.bindLong(_argIndex, dbId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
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
        val _columnIndexOfNoteType: Int = getColumnIndexOrThrow(_stmt, "note_type")
        val _columnIndexOfRawContent: Int = getColumnIndexOrThrow(_stmt, "raw_content")
        val _columnIndexOfWorkflowGuid: Int = getColumnIndexOrThrow(_stmt, "workflow_guid")
        val _columnIndexOfActionUuid: Int = getColumnIndexOrThrow(_stmt, "action_uuid")
        val _columnIndexOfNoteCompletionType: Int = getColumnIndexOrThrow(_stmt, "note_completion_type")
        // Declared without a value so that each branch assigns it exactly once. It gets the first
        // stepped row or null. For example, getNote(99) with no row 99 returns null instead of
        // throwing.
        val _result: DraftNoteEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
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
          val _tmpCustomNoteAnswers: String
          _tmpCustomNoteAnswers = _stmt.getText(_columnIndexOfCustomNoteAnswers)
          val _tmpUtcTime: Long
          _tmpUtcTime = _stmt.getLong(_columnIndexOfUtcTime)
          val _tmpNoteType: WorkflowNoteType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfNoteType)
          _tmpNoteType = __WorkflowNoteType_stringToEnum(_tmp)
          val _tmpRawContent: String
          _tmpRawContent = _stmt.getText(_columnIndexOfRawContent)
          val _tmpWorkflowGuid: String
          _tmpWorkflowGuid = _stmt.getText(_columnIndexOfWorkflowGuid)
          val _tmpActionUuid: String
          _tmpActionUuid = _stmt.getText(_columnIndexOfActionUuid)
          val _tmpNoteCompletionType: TaskCompletionType
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfNoteCompletionType).toInt()
          _tmpNoteCompletionType = __noteTypeConverter.toCompleteType(_tmp_1)
          // Only the first row is read; any further rows with the same id would be ignored because
          // step is called once.
          _result = DraftNoteEntity(_tmpId,_tmpDisplayText,_tmpRouteId,_tmpDestinationId,_tmpDestinationUuid,_tmpStrNoteContents,_tmpStrUpdateType,_tmpDevLat,_tmpDevLng,_tmpRemoteSpeed,_tmpRemoteAltitude,_tmpFile,_tmpDeviceType,_tmpCustomNoteAnswers,_tmpUtcTime,_tmpNoteType,_tmpRawContent,_tmpWorkflowGuid,_tmpActionUuid,_tmpNoteCompletionType)
        } else {
          // The no-match case. Callers must handle null rather than catch an exception.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the drafts of one note type at a given route and destination, as an empty list when
   * there are none. It is the read counterpart of deleteNotesByType.
   */
  public override suspend fun getNotesByType(
    routeId: String,
    destinationId: Long,
    workflowNoteType: WorkflowNoteType,
  ): List<DraftNoteEntity> {
    val _sql: String = "SELECT * FROM draft_notes WHERE route_id = ? AND destination_id = ? AND note_type = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, routeId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, destinationId)
        _argIndex = 3
        // The note type goes through the same name map as the insert. A constant renamed since a
        // row was written would therefore not match that row.
        _stmt.bindText(_argIndex, __WorkflowNoteType_enumToString(workflowNoteType))
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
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
        val _columnIndexOfNoteType: Int = getColumnIndexOrThrow(_stmt, "note_type")
        val _columnIndexOfRawContent: Int = getColumnIndexOrThrow(_stmt, "raw_content")
        val _columnIndexOfWorkflowGuid: Int = getColumnIndexOrThrow(_stmt, "workflow_guid")
        val _columnIndexOfActionUuid: Int = getColumnIndexOrThrow(_stmt, "action_uuid")
        val _columnIndexOfNoteCompletionType: Int = getColumnIndexOrThrow(_stmt, "note_completion_type")
        val _result: MutableList<DraftNoteEntity> = mutableListOf<DraftNoteEntity>()
        // Rows are appended in cursor order; nothing here sorts them by time or id.
        while (_stmt.step()) {
          val _item: DraftNoteEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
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
          val _tmpCustomNoteAnswers: String
          _tmpCustomNoteAnswers = _stmt.getText(_columnIndexOfCustomNoteAnswers)
          val _tmpUtcTime: Long
          _tmpUtcTime = _stmt.getLong(_columnIndexOfUtcTime)
          val _tmpNoteType: WorkflowNoteType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfNoteType)
          _tmpNoteType = __WorkflowNoteType_stringToEnum(_tmp)
          val _tmpRawContent: String
          _tmpRawContent = _stmt.getText(_columnIndexOfRawContent)
          val _tmpWorkflowGuid: String
          _tmpWorkflowGuid = _stmt.getText(_columnIndexOfWorkflowGuid)
          val _tmpActionUuid: String
          _tmpActionUuid = _stmt.getText(_columnIndexOfActionUuid)
          val _tmpNoteCompletionType: TaskCompletionType
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfNoteCompletionType).toInt()
          _tmpNoteCompletionType = __noteTypeConverter.toCompleteType(_tmp_1)
          _item = DraftNoteEntity(_tmpId,_tmpDisplayText,_tmpRouteId,_tmpDestinationId,_tmpDestinationUuid,_tmpStrNoteContents,_tmpStrUpdateType,_tmpDevLat,_tmpDevLng,_tmpRemoteSpeed,_tmpRemoteAltitude,_tmpFile,_tmpDeviceType,_tmpCustomNoteAnswers,_tmpUtcTime,_tmpNoteType,_tmpRawContent,_tmpWorkflowGuid,_tmpActionUuid,_tmpNoteCompletionType)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * An exhaustive when expression with one branch per constant. Adding a WorkflowNoteType constant
   * fails compilation here until a branch is added, and a matching branch must also go into
   * __WorkflowNoteType_stringToEnum.
   */
  private fun __WorkflowNoteType_enumToString(_value: WorkflowNoteType): String = when (_value) {
    // Each constant maps to a string equal to its own name. Stored rows therefore hold readable
    // names rather than ordinals, and reordering the enum does not change what is written.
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

  /**
   * The inverse of the map above, matched exactly and case-sensitively. "photo" or "PHOTO " falls
   * to the else branch and throws IllegalArgumentException naming the value. Any reader that
   * reaches such a row fails as a whole.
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
   * getRequiredConverters lists no classes, so this DAO needs no converter instance supplied from
   * outside. Its only converter is the NoteTypeConverter created in the field above.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
