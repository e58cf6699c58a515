/*
 * Implements SignatureDao against the signatures table with SQLite statements run inside
 * performSuspending. The query and delete methods bind their arguments by position in placeholder
 * order, step the statement once, and close it in a finally block. Inserts go through one insert
 * adapter that is built in init and shared by every call.
 */
package com.velteza.legacynotes.data.db.signature

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("ConvertSecondaryConstructorToPrimary", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
    "LocalVariableName", "RemoveUnnecessaryParentheses")
public class SignatureDao_Impl(
    __db: RoomDatabase,
) : SignatureDao {
    private val __db: RoomDatabase

    private val __insertAdapterOfSignatureEntity: EntityInsertAdapter<SignatureEntity>
    init {
        this.__db = __db
        // createQuery supplies the SQL and bind maps entity fields to placeholders 1 to 5 in
        // column order.
        this.__insertAdapterOfSignatureEntity = object : EntityInsertAdapter<SignatureEntity>() {
            // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid to an unsaved
            // entity. OR REPLACE overwrites any row with the same id or the same route_id,
            // destination_id and related_entity_id triple.
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `signatures` (`id`,`route_id`,`destination_id`,`path`,`related_entity_id`) VALUES (nullif(?, 0),?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: SignatureEntity) {
                // The Int id is widened to Long because SQLite binds integers as 64-bit values.
                statement.bindLong(1, entity.id.toLong())
                statement.bindText(2, entity.routeId)
                statement.bindLong(3, entity.destinationId)
                statement.bindText(4, entity.path)
                statement.bindText(5, entity.relatedEntityId)
            }
        }
    }

    /**
     * The flags mean not read-only and run inside a transaction, so the write commits as one unit.
     */
    public override suspend fun insert(sign: SignatureEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfSignatureEntity.insert(_connection, sign)
    }

    public override suspend fun getSignature(
        routeId: String,
        destinationId: Long,
        relatedEntityId: String,
    ): SignatureEntity? {
        val _sql: String = "SELECT * FROM signatures WHERE route_id = ? AND destination_id = ? AND related_entity_id = ?"
        // Read-only and without a transaction; the lambda runs on a connection that Room acquires
        // and releases.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, routeId)
                _argIndex = 2
                _stmt.bindLong(_argIndex, destinationId)
                _argIndex = 3
                _stmt.bindText(_argIndex, relatedEntityId)
                // Columns are found by name because the query selects *; a missing column throws
                // instead of reading the wrong index.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
                val _columnIndexOfDestinationId: Int = getColumnIndexOrThrow(_stmt, "destination_id")
                val _columnIndexOfPath: Int = getColumnIndexOrThrow(_stmt, "path")
                val _columnIndexOfRelatedEntityId: Int = getColumnIndexOrThrow(_stmt, "related_entity_id")
                val _result: SignatureEntity?
                if (_stmt.step()) {
                    // The id column is read as Long and narrowed to Int to match the entity field.
                    _result = SignatureEntity(
                        id = _stmt.getLong(_columnIndexOfId).toInt(),
                        routeId = _stmt.getText(_columnIndexOfRouteId),
                        destinationId = _stmt.getLong(_columnIndexOfDestinationId),
                        path = _stmt.getText(_columnIndexOfPath),
                        relatedEntityId = _stmt.getText(_columnIndexOfRelatedEntityId),
                    )
                } else {
                    _result = null
                }
                _result
            } finally {
                // Closing in finally releases the statement even when binding or reading throws.
                _stmt.close()
            }
        }
    }

    public override suspend fun deleteSignature(
        routeId: String,
        destinationId: Long,
        relatedEntityId: String,
    ): Unit {
        val _sql: String = "DELETE FROM signatures WHERE route_id = ? AND destination_id = ? AND related_entity_id = ?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, routeId)
                _argIndex = 2
                _stmt.bindLong(_argIndex, destinationId)
                _argIndex = 3
                _stmt.bindText(_argIndex, relatedEntityId)
                // A single step runs the delete; matching zero rows is not an error and leaves the
                // table unchanged.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public override suspend fun deleteAll(): Unit {
        val _sql: String = "DELETE FROM signatures"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * Empty because the entity has only String, Long and Int fields, which need no type
         * converters.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
