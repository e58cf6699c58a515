/*
 * Stores and reads delivery signature records in the Room `signatures` table, each keyed by route
 * id and destination id. Writes go through one insert adapter built at construction. Reads and
 * deletes prepare their own SQL. Every method runs inside `performSuspending` on the shared
 * database: inserts and deletes are marked as writes inside a transaction, and the lookup is
 * read-only without one.
 */
package com.velteza.deliverytask.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.velteza.deliverytask.data.db.entities.SignatureEntity
import kotlin.reflect.KClass

@Suppress("ktlint:standard:max-line-length", "ktlint:standard:function-naming")
public class SignatureDao_Impl(
    __db: RoomDatabase,
) : SignatureDao {
    private val db: RoomDatabase

    private val __insertAdapterOfSignatureEntity: EntityInsertAdapter<SignatureEntity>

    init {
        this.db = __db
        // `INSERT OR REPLACE` overwrites any row with the same primary key. `nullif(?, 0)` turns
        // an id of 0 into NULL, so SQLite assigns a fresh key. For example, an id of 0 creates a
        // new row, while an id of 7 replaces row 7.
        this.__insertAdapterOfSignatureEntity =
            object : EntityInsertAdapter<SignatureEntity>() {
                protected override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `signatures` (`id`,`route_id`,`destination_id`,`path`) VALUES (nullif(?, 0),?,?,?)"

                protected override fun bind(
                    statement: SQLiteStatement,
                    entity: SignatureEntity,
                ) {
                    // Bind positions 1 to 4 must follow the column order in the INSERT text.
                    statement.bindLong(1, entity.id.toLong())
                    statement.bindText(2, entity.routeId)
                    statement.bindLong(3, entity.destinationId)
                    statement.bindText(4, entity.path)
                }
            }
    }

    public override suspend fun insert(sign: SignatureEntity): Unit =
        performSuspending(
            db,
            false,
            true,
        ) { _connection ->
            __insertAdapterOfSignatureEntity.insert(_connection, sign)
        }

    public override suspend fun getSignature(
        routeId: String,
        destinationId: Long,
    ): SignatureEntity? =
        performSuspending(
            db,
            true,
            false,
        ) { _connection ->
            val _sql: String = "SELECT * FROM signatures WHERE route_id = ? AND destination_id = ?"
            // `use` closes the prepared statement after the block, even when reading a row throws.
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex = 1
                _stmt.bindText(_argIndex, routeId)
                _argIndex = 2
                _stmt.bindLong(_argIndex, destinationId)
                // Columns are located by name, so the result does not depend on the column order
                // of `SELECT *`. A missing column throws instead of returning null.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
                val _columnIndexOfDestinationId: Int = getColumnIndexOrThrow(_stmt, "destination_id")
                val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
                val _result: SignatureEntity?
                if (_stmt.step()) {
                    val _tmpId: Int
                    // The id is read as a Long and narrowed to the entity's Int field.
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
                return@use _result
            }
        }

    public override suspend fun deleteSignature(
        routeId: String,
        destinationId: Long,
    ): Unit =
        performSuspending(
            db,
            false,
            true,
        ) { _connection ->
            val _sql: String = "DELETE FROM signatures WHERE route_id = ? AND destination_id = ?"
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex = 1
                _stmt.bindText(_argIndex, routeId)
                _argIndex = 2
                _stmt.bindLong(_argIndex, destinationId)
                // A single step runs the delete. Matching no rows is not an error.
                _stmt.step()
            }
        }

    public override suspend fun deleteAll(): Unit =
        performSuspending(
            db,
            false,
            true,
        ) { _connection ->
            val _sql: String = "DELETE FROM signatures"
            // Empties the whole table, whatever the route.
            _connection.prepare(_sql).use { _stmt ->
                _stmt.step()
            }
        }

    public companion object {
        /**
         * None of the entity's fields need a type converter.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
