/*
 * Stores custom note types in the `note_custom_types` table and reads them back for the
 * `NoteCustomTypeDao` interface. `insertAll` writes a batch through an insert adapter built once
 * in `init`, `clearAll` empties the table, and `getAll` maps every row back into a
 * `NoteCustomTypeEntity`. Each call runs its SQL on a connection from `performSuspending`: the two
 * writes are writable and transactional, and the read is read-only without a transaction.
 */
package com.velteza.legacynotes.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.velteza.legacynotes.data.db.entities.NoteCustomTypeEntity

import kotlin.reflect.KClass

@Suppress("ALL")
public class NoteCustomTypeDao_Impl(
  __db: RoomDatabase,
) : NoteCustomTypeDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfNoteCustomTypeEntity: EntityInsertAdapter<NoteCustomTypeEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfNoteCustomTypeEntity = object : EntityInsertAdapter<NoteCustomTypeEntity>() {
      // `nullif(?, 0)` turns an id of 0 into NULL, so SQLite assigns a fresh row id; for example,
      // id 0 makes a new row, while id 5 replaces row 5 because of `OR REPLACE`.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `note_custom_types` (`id`,`note_custom_type_id`,`note_custom_type`,`root_owner_member_id`,`note_custom_type_values`,`note_custom_field_type`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: NoteCustomTypeEntity) {
        statement.bindLong(1, entity.id)
        // The Int fields are widened to Long here and narrowed back with `toInt()` in `getAll`.
        statement.bindLong(2, entity.noteCustomTypeId.toLong())
        statement.bindText(3, entity.noteCustomType)
        statement.bindLong(4, entity.rootOwnerMemberId.toLong())
        statement.bindText(5, entity.noteCustomTypeValues)
        statement.bindLong(6, entity.noteCustomFieldType.toLong())
      }
    }
  }

  /**
   * The batch runs in one transaction, and an empty list inserts nothing.
   */
  public override suspend fun insertAll(types: List<NoteCustomTypeEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfNoteCustomTypeEntity.insert(_connection, types)
  }

  /**
   * Removes every row but leaves the table in place.
   */
  public override suspend fun clearAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM note_custom_types"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override suspend fun getAll(): List<NoteCustomTypeEntity> {
    val _sql: String = "SELECT * FROM note_custom_types"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfNoteCustomTypeId: Int = getColumnIndexOrThrow(_stmt, "note_custom_type_id")
        val _columnIndexOfNoteCustomType: Int = getColumnIndexOrThrow(_stmt, "note_custom_type")
        val _columnIndexOfRootOwnerMemberId: Int = getColumnIndexOrThrow(_stmt, "root_owner_member_id")
        val _columnIndexOfNoteCustomTypeValues: Int = getColumnIndexOrThrow(_stmt, "note_custom_type_values")
        val _columnIndexOfNoteCustomFieldType: Int = getColumnIndexOrThrow(_stmt, "note_custom_field_type")
        val _result: MutableList<NoteCustomTypeEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: NoteCustomTypeEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpNoteCustomTypeId: Int
          _tmpNoteCustomTypeId = _stmt.getLong(_columnIndexOfNoteCustomTypeId).toInt()
          val _tmpNoteCustomType: String
          // The row is read as a non-null String, so these text columns are expected never to hold
          // NULL.
          _tmpNoteCustomType = _stmt.getText(_columnIndexOfNoteCustomType)
          val _tmpRootOwnerMemberId: Int
          _tmpRootOwnerMemberId = _stmt.getLong(_columnIndexOfRootOwnerMemberId).toInt()
          val _tmpNoteCustomTypeValues: String
          _tmpNoteCustomTypeValues = _stmt.getText(_columnIndexOfNoteCustomTypeValues)
          val _tmpNoteCustomFieldType: Int
          _tmpNoteCustomFieldType = _stmt.getLong(_columnIndexOfNoteCustomFieldType).toInt()
          _item = NoteCustomTypeEntity(_tmpId,_tmpNoteCustomTypeId,_tmpNoteCustomType,_tmpRootOwnerMemberId,_tmpNoteCustomTypeValues,_tmpNoteCustomFieldType)
          _result.add(_item)
        }
        // An empty table yields an empty list, not null.
        _result
      }
    }
  }

  public companion object {
    /**
     * Every column maps to a Long, Int or String, so this DAO needs no type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
