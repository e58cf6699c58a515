/*
 * Implements SignatureDao on Room's SQLiteConnection API. Each method passes a block to
 * performSuspending, which prepares the SQL, binds arguments by 1-based position, steps the
 * statement and closes it in a finally block. The read runs read-only, and the writes run inside a
 * transaction. The insert adapter is built once in init and reused by every insert call.
 */
package com.velteza.multipackagedelivery.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.velteza.multipackagedelivery.data.db.entities.SignatureEntity
import kotlin.reflect.KClass

public class SignatureDao_Impl(
  __db: RoomDatabase,
) : SignatureDao {
  private val __db: RoomDatabase

  /**
   * Holds the INSERT OR REPLACE statement and the binding of a SignatureEntity's fields to it.
   */
  private val __insertAdapterOfSignatureEntity: EntityInsertAdapter<SignatureEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfSignatureEntity = object : EntityInsertAdapter<SignatureEntity>() {
      protected override fun createQuery(): String {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh row id. For example,
        // id 0 creates a new row, while id 5 replaces the existing row 5 if there is one.
        return "INSERT OR REPLACE INTO `signatures` (`id`,`route_id`,`destination_id`,`path`) VALUES (nullif(?, 0),?,?,?)"
      }

      protected override fun bind(statement: SQLiteStatement, entity: SignatureEntity) {
        // The bind positions 1 to 4 follow the column order of the INSERT; the Int id is widened
        // to Long for binding.
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.routeId)
        statement.bindLong(3, entity.destinationId)
        statement.bindText(4, entity.path)
      }
    }
  }

  /**
   * The arguments false and true mean not read-only and run in a transaction.
   */
  public override suspend fun insert(sign: SignatureEntity): Unit = performSuspending(__db, false, true, object : Function1<SQLiteConnection, Unit> {
    public override fun invoke(_connection: SQLiteConnection) {
      __insertAdapterOfSignatureEntity.insert(_connection, sign)
    }
  })

  public override suspend fun getSignature(routeId: String, destinationId: Long): SignatureEntity? {
    val _sql: String = "SELECT * FROM signatures WHERE route_id = ? AND destination_id = ?"
    // The arguments true and false mean read-only and no transaction.
    return performSuspending(__db, true, false, object : Function1<SQLiteConnection, SignatureEntity?> {
      public override fun invoke(_connection: SQLiteConnection): SignatureEntity? {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, routeId)
          _argIndex = 2
          _stmt.bindLong(_argIndex, destinationId)
          // Throws if the result set lacks one of the four column names, which ties this mapping
          // to the signatures table layout.
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
          val _columnIndexOfDestinationId: Int = getColumnIndexOrThrow(_stmt, "destination_id")
          val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
          val _result: SignatureEntity?
          if (_stmt.step()) {
            val _tmpId: Int
            // The stored integer is read as Long and narrowed to the entity's Int id.
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
            val _tmpRouteId: String
            _tmpRouteId = _stmt.getText(_columnIndexOfRouteId)
            val _tmpDestinationId: Long
            _tmpDestinationId = _stmt.getLong(_columnIndexOfDestinationId)
            val _tmpPath: String
            _tmpPath = _stmt.getText(_columnIndexOfPath)
            _result = SignatureEntity(_tmpId, _tmpRouteId, _tmpDestinationId, _tmpPath)
          } else {
            _result = null
          }
          return _result
        } finally {
          // Closing in finally releases the statement even if binding or reading throws.
          _stmt.close()
        }
      }
    })
  }

  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM signatures"
    return performSuspending(__db, false, true, object : Function1<SQLiteConnection, Unit> {
      public override fun invoke(_connection: SQLiteConnection) {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          // A single step runs the DELETE; it returns no rows.
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
    })
  }

  public override suspend fun deleteSignature(routeId: String, destinationId: Long) {
    val _sql: String = "DELETE FROM signatures WHERE route_id = ? AND destination_id = ?"
    return performSuspending(__db, false, true, object : Function1<SQLiteConnection, Unit> {
      public override fun invoke(_connection: SQLiteConnection) {
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindText(_argIndex, routeId)
          _argIndex = 2
          _stmt.bindLong(_argIndex, destinationId)
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
    })
  }

  public companion object {
    /**
     * SignatureEntity uses only column types that need no type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
