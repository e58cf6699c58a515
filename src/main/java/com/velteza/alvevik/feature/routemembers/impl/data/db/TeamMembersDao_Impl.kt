/*
 * Implements TeamMembersDao on Room's connection and statement APIs, turning TeamMemberEntity
 * values into team_members rows and back. Writes run through performSuspending as transactional
 * writes, and getByIds runs through it as a read-only call. The two subscribe methods use
 * createFlow, which re-runs its query whenever team_members is invalidated. Each read prepares a
 * statement, binds arguments by 1-based index, resolves column indices by name once, then steps
 * through the rows and builds one entity per row, closing the statement in a finally block. The
 * insert adapter is built once in init and serves every upsertAll call, including the one made
 * from replaceForFacilityKey.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class TeamMembersDao_Impl(
  db: RoomDatabase,
) : TeamMembersDao {
  /**
   * Every method gets its connections and transactions from this handle, and createFlow uses it to
   * watch team_members for invalidation.
   */
  private val db: RoomDatabase

  /**
   * The adapter is built once in init and reused, so the INSERT text and the binding order live in
   * one place for all upserts.
   */
  private val insertAdapterOfTeamMemberEntity: EntityInsertAdapter<TeamMemberEntity>

  init {
    this.db = db
    this.insertAdapterOfTeamMemberEntity = object : EntityInsertAdapter<TeamMemberEntity>() {
      // INSERT OR REPLACE matches the REPLACE conflict strategy. When a row with the same
      // (member_id, facility_key) already exists, that row is removed and the new one inserted, so
      // no column of the old row carries over. The column order here fixes the bind indices used
      // below.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `team_members` (`member_id`,`first_name`,`last_name`,`email`,`member_type`,`member_type_title`,`member_picture`,`cached_at_millis`,`facility_key`) VALUES (?,?,?,?,?,?,?,?,?)"

      // Binds one entity to placeholders 1 to 9 in the same order as the column list. A nullable
      // text field that is null binds SQL NULL rather than text, so the reads below turn it back
      // into null.
      protected override fun bind(statement: SQLiteStatement, entity: TeamMemberEntity) {
        statement.bindLong(1, entity.memberId)
        val _tmpFirstName: String? = entity.firstName
        if (_tmpFirstName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpFirstName)
        }
        val _tmpLastName: String? = entity.lastName
        if (_tmpLastName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpLastName)
        }
        val _tmpEmail: String? = entity.email
        if (_tmpEmail == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpEmail)
        }
        val _tmpMemberType: String? = entity.memberType
        if (_tmpMemberType == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpMemberType)
        }
        val _tmpMemberTypeTitle: String? = entity.memberTypeTitle
        if (_tmpMemberTypeTitle == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpMemberTypeTitle)
        }
        val _tmpMemberPicture: String? = entity.memberPicture
        if (_tmpMemberPicture == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpMemberPicture)
        }
        // cachedAtMillis and facilityKey are non-null in the entity, so they bind with no null
        // branch. facilityKey at index 9 is part of the primary key.
        statement.bindLong(8, entity.cachedAtMillis)
        statement.bindText(9, entity.facilityKey)
      }
    }
  }

  /**
   * Runs as a write inside a transaction, so an exception partway through the batch rolls back the
   * rows already inserted. An empty list inserts no rows.
   */
  public override suspend fun upsertAll(entities: List<TeamMemberEntity>): Unit = performSuspending(db, false,
      true) { _connection ->
    insertAdapterOfTeamMemberEntity.insert(_connection, entities)
  }

  // Runs the interface's default clear-then-upsert inside one transaction.
  public override suspend fun replaceForFacilityKey(facilityKey: String, entities: List<TeamMemberEntity>) {
    performInTransactionSuspending(db) {
      // The super call runs the interface's default body, which calls this class's
      // clearForFacilityKey and then upsertAll. If the upsert throws, the delete is rolled back
      // too and the old rows for facilityKey stay in place.
      super@TeamMembersDao_Impl.replaceForFacilityKey(facilityKey, entities)
    }
  }

  /**
   * The IN list is built at call time because its placeholder count equals memberIds.size. For
   * example, [7, 12, 7] gives IN (?,?,?) with 7, 12 and 7 bound at indices 1 to 3, and each
   * matching row is still returned once. No facility key filter is applied, so a member cached
   * under two facility keys yields two entities.
   */
  public override suspend fun getByIds(memberIds: List<Long>): List<TeamMemberEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM team_members WHERE member_id IN (")
    val _inputSize: Int = memberIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // Read-only and outside a transaction, unlike the write methods.
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Long in memberIds) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        // Column indices are looked up by name once before the row loop. getColumnIndexOrThrow
        // throws if the result set lacks any of the entity's columns.
        val _columnIndexOfMemberId: Int = getColumnIndexOrThrow(_stmt, "member_id")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "first_name")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "last_name")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfMemberType: Int = getColumnIndexOrThrow(_stmt, "member_type")
        val _columnIndexOfMemberTypeTitle: Int = getColumnIndexOrThrow(_stmt, "member_type_title")
        val _columnIndexOfMemberPicture: Int = getColumnIndexOrThrow(_stmt, "member_picture")
        val _columnIndexOfCachedAtMillis: Int = getColumnIndexOrThrow(_stmt, "cached_at_millis")
        val _columnIndexOfFacilityKey: Int = getColumnIndexOrThrow(_stmt, "facility_key")
        val _result: MutableList<TeamMemberEntity> = mutableListOf()
        // Each step() moves to the next row and returns false after the last one. When no row
        // matches, the result is an empty list, not null.
        while (_stmt.step()) {
          val _item_1: TeamMemberEntity
          val _tmpMemberId: Long
          _tmpMemberId = _stmt.getLong(_columnIndexOfMemberId)
          // Each nullable column is checked with isNull before getText, so SQL NULL becomes Kotlin
          // null and never empty text.
          val _tmpFirstName: String?
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(_columnIndexOfLastName)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          val _tmpMemberType: String?
          if (_stmt.isNull(_columnIndexOfMemberType)) {
            _tmpMemberType = null
          } else {
            _tmpMemberType = _stmt.getText(_columnIndexOfMemberType)
          }
          val _tmpMemberTypeTitle: String?
          if (_stmt.isNull(_columnIndexOfMemberTypeTitle)) {
            _tmpMemberTypeTitle = null
          } else {
            _tmpMemberTypeTitle = _stmt.getText(_columnIndexOfMemberTypeTitle)
          }
          val _tmpMemberPicture: String?
          if (_stmt.isNull(_columnIndexOfMemberPicture)) {
            _tmpMemberPicture = null
          } else {
            _tmpMemberPicture = _stmt.getText(_columnIndexOfMemberPicture)
          }
          val _tmpCachedAtMillis: Long
          _tmpCachedAtMillis = _stmt.getLong(_columnIndexOfCachedAtMillis)
          val _tmpFacilityKey: String
          // facility_key is read with no null check because the entity declares it non-null and it
          // belongs to the primary key.
          _tmpFacilityKey = _stmt.getText(_columnIndexOfFacilityKey)
          _item_1 =
              TeamMemberEntity(_tmpMemberId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpMemberType,_tmpMemberTypeTitle,_tmpMemberPicture,_tmpCachedAtMillis,_tmpFacilityKey)
          _result.add(_item_1)
        }
        _result
      } finally {
        // Closing in finally frees the statement even when binding, column lookup or row mapping
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Emits the whole table as a list and emits again after each invalidation of team_members,
   * including writes made through upsertAll, clearForFacilityKey and replaceForFacilityKey.
   */
  public override fun subscribeAll(): Flow<List<TeamMemberEntity>> {
    val _sql: String = "SELECT * FROM team_members"
    // The false argument runs the query block outside a transaction. The table-name array sets
    // what createFlow watches, so only writes to team_members cause a re-query.
    return createFlow(db, false, arrayOf("team_members")) { connection ->
      val stmt = connection.prepare(_sql)
      try {
        val _columnIndexOfMemberId: Int = getColumnIndexOrThrow(stmt, "member_id")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(stmt, "first_name")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(stmt, "last_name")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(stmt, "email")
        val _columnIndexOfMemberType: Int = getColumnIndexOrThrow(stmt, "member_type")
        val _columnIndexOfMemberTypeTitle: Int = getColumnIndexOrThrow(stmt, "member_type_title")
        val _columnIndexOfMemberPicture: Int = getColumnIndexOrThrow(stmt, "member_picture")
        val _columnIndexOfCachedAtMillis: Int = getColumnIndexOrThrow(stmt, "cached_at_millis")
        val _columnIndexOfFacilityKey: Int = getColumnIndexOrThrow(stmt, "facility_key")
        val _result: MutableList<TeamMemberEntity> = mutableListOf()
        while (stmt.step()) {
          val _item: TeamMemberEntity
          val _tmpMemberId: Long
          _tmpMemberId = stmt.getLong(_columnIndexOfMemberId)
          val _tmpFirstName: String?
          if (stmt.isNull(_columnIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = stmt.getText(_columnIndexOfFirstName)
          }
          val _tmpLastName: String?
          if (stmt.isNull(_columnIndexOfLastName)) {
            _tmpLastName = null
          } else {
            _tmpLastName = stmt.getText(_columnIndexOfLastName)
          }
          val _tmpEmail: String?
          if (stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = stmt.getText(_columnIndexOfEmail)
          }
          val _tmpMemberType: String?
          if (stmt.isNull(_columnIndexOfMemberType)) {
            _tmpMemberType = null
          } else {
            _tmpMemberType = stmt.getText(_columnIndexOfMemberType)
          }
          val _tmpMemberTypeTitle: String?
          if (stmt.isNull(_columnIndexOfMemberTypeTitle)) {
            _tmpMemberTypeTitle = null
          } else {
            _tmpMemberTypeTitle = stmt.getText(_columnIndexOfMemberTypeTitle)
          }
          val _tmpMemberPicture: String?
          if (stmt.isNull(_columnIndexOfMemberPicture)) {
            _tmpMemberPicture = null
          } else {
            _tmpMemberPicture = stmt.getText(_columnIndexOfMemberPicture)
          }
          val _tmpCachedAtMillis: Long
          _tmpCachedAtMillis = stmt.getLong(_columnIndexOfCachedAtMillis)
          val _tmpFacilityKey: String
          _tmpFacilityKey = stmt.getText(_columnIndexOfFacilityKey)
          _item =
              TeamMemberEntity(_tmpMemberId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpMemberType,_tmpMemberTypeTitle,_tmpMemberPicture,_tmpCachedAtMillis,_tmpFacilityKey)
          _result.add(_item)
        }
        _result
      } finally {
        stmt.close()
      }
    }
  }

  /**
   * Invalidation is tracked per table, not per key. A write for one facility key therefore also
   * re-runs this query for every other key, and it may emit a list equal to the previous one.
   */
  public override fun subscribeForFacilityKey(facilityKey: String): Flow<List<TeamMemberEntity>> {
    val _sql: String = "SELECT * FROM team_members WHERE facility_key = ?"
    return createFlow(db, false, arrayOf("team_members")) { connection ->
      val stmt = connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The block prepares a fresh statement on every re-run, so facilityKey is bound again each
        // time.
        stmt.bindText(_argIndex, facilityKey)
        val _columnIndexOfMemberId: Int = getColumnIndexOrThrow(stmt, "member_id")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(stmt, "first_name")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(stmt, "last_name")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(stmt, "email")
        val _columnIndexOfMemberType: Int = getColumnIndexOrThrow(stmt, "member_type")
        val _columnIndexOfMemberTypeTitle: Int = getColumnIndexOrThrow(stmt, "member_type_title")
        val _columnIndexOfMemberPicture: Int = getColumnIndexOrThrow(stmt, "member_picture")
        val _columnIndexOfCachedAtMillis: Int = getColumnIndexOrThrow(stmt, "cached_at_millis")
        val _columnIndexOfFacilityKey: Int = getColumnIndexOrThrow(stmt, "facility_key")
        val _result: MutableList<TeamMemberEntity> = mutableListOf()
        while (stmt.step()) {
          val _item: TeamMemberEntity
          val _tmpMemberId: Long
          _tmpMemberId = stmt.getLong(_columnIndexOfMemberId)
          val _tmpFirstName: String?
          if (stmt.isNull(_columnIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = stmt.getText(_columnIndexOfFirstName)
          }
          val _tmpLastName: String?
          if (stmt.isNull(_columnIndexOfLastName)) {
            _tmpLastName = null
          } else {
            _tmpLastName = stmt.getText(_columnIndexOfLastName)
          }
          val _tmpEmail: String?
          if (stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = stmt.getText(_columnIndexOfEmail)
          }
          val _tmpMemberType: String?
          if (stmt.isNull(_columnIndexOfMemberType)) {
            _tmpMemberType = null
          } else {
            _tmpMemberType = stmt.getText(_columnIndexOfMemberType)
          }
          val _tmpMemberTypeTitle: String?
          if (stmt.isNull(_columnIndexOfMemberTypeTitle)) {
            _tmpMemberTypeTitle = null
          } else {
            _tmpMemberTypeTitle = stmt.getText(_columnIndexOfMemberTypeTitle)
          }
          val _tmpMemberPicture: String?
          if (stmt.isNull(_columnIndexOfMemberPicture)) {
            _tmpMemberPicture = null
          } else {
            _tmpMemberPicture = stmt.getText(_columnIndexOfMemberPicture)
          }
          val _tmpCachedAtMillis: Long
          _tmpCachedAtMillis = stmt.getLong(_columnIndexOfCachedAtMillis)
          val _tmpFacilityKey: String
          _tmpFacilityKey = stmt.getText(_columnIndexOfFacilityKey)
          _item =
              TeamMemberEntity(_tmpMemberId,_tmpFirstName,_tmpLastName,_tmpEmail,_tmpMemberType,_tmpMemberTypeTitle,_tmpMemberPicture,_tmpCachedAtMillis,_tmpFacilityKey)
          _result.add(_item)
        }
        _result
      } finally {
        stmt.close()
      }
    }
  }

  /**
   * Runs as a transactional write, like upsertAll, so it gets the same treatment when
   * replaceForFacilityKey calls it.
   */
  override suspend fun clearForFacilityKey(facilityKey: String): Unit = performSuspending(db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM team_members WHERE facility_key = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, facilityKey)
      // One step() executes the DELETE and reads no rows back. Deleting a key that has no rows
      // completes without error.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Reports that no type converters are needed, which holds because every column maps straight to
   * Long or String.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
