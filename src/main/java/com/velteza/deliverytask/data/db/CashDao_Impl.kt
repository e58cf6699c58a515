/*
 * Implements the cash queries by preparing SQLite statements on connections that Room hands out.
 * Writes go through performSuspending on a writable connection inside a transaction, and getCash
 * reads on a read-only connection. observeCash wraps the same SELECT in a Flow that Room reruns
 * when the cash table changes. Both reads map the first matching row into a CashEntity through
 * column indexes looked up by name, and return null when nothing matches.
 */
package com.velteza.deliverytask.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.velteza.deliverytask.data.db.entities.CashEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(
  "SuspiciousCollectionReassignment",
  "LocalVariableName",
  "PARAMETER_NAME_CHANGED_ON_OVERRIDE",
)
public class CashDao_Impl(
  __db: RoomDatabase,
) : CashDao {
  private val __db: RoomDatabase

  /**
   * Turns a CashEntity into one INSERT OR REPLACE statement; it is created once in init and reused
   * by each insertCash call.
   */
  private val __insertAdapterOfCashEntity: EntityInsertAdapter<CashEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfCashEntity = object : EntityInsertAdapter<CashEntity>() {
      // nullif(?, 0) stores an id of 0 as NULL instead of 0. OR REPLACE deletes any existing row
      // that clashes on a primary key or unique constraint before the new row goes in.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `cash` (`id`,`route_id`,`destination_id`,`cash_amount`,`timestamp`,`currency`) VALUES (nullif(?, 0),?,?,?,?,?)"

      // Parameter positions are 1-based and follow the column list in the query: id, route_id,
      // destination_id, cash_amount, timestamp, currency.
      protected override fun bind(statement: SQLiteStatement, entity: CashEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.routeId)
        statement.bindLong(3, entity.destinationId)
        statement.bindDouble(4, entity.cashAmount)
        statement.bindLong(5, entity.timestamp)
        statement.bindText(6, entity.currency)
      }
    }
  }

  /**
   * The flags ask for a writable connection inside a transaction, so the insert commits as one
   * unit.
   */
  public override suspend fun insertCash(cash: CashEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCashEntity.insert(_connection, cash)
  }

  /**
   * Removes every row in cash, whatever its route or destination.
   */
  public override suspend fun clearCash(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM cash"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override suspend fun getCash(
    routeId: String,
    destinationId: Long,
  ): CashEntity? {
    val _sql: String = "SELECT * FROM cash WHERE route_id = ? AND destination_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, routeId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, destinationId)
        // Indexes are found by name, so the column order of SELECT * does not matter; a missing
        // column throws instead of returning a row.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfDestinationId: Int = getColumnIndexOrThrow(_stmt, "destination_id")
        val _columnIndexOfCashAmount: Int = getColumnIndexOrThrow(_stmt, "cash_amount")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _result: CashEntity?
        if (_stmt.step()) {
          // The id column is read as a Long and narrowed to Int to fit the entity constructor.
          _result = CashEntity(_stmt.getLong(_columnIndexOfId).toInt(), _stmt.getText(_columnIndexOfRouteId), _stmt.getLong(_columnIndexOfDestinationId),
              _stmt.getDouble(_columnIndexOfCashAmount), _stmt.getLong(_columnIndexOfTimestamp), _stmt.getText(_columnIndexOfCurrency))
        } else {
          _result = null
        }
        return@use _result
      }
    }
  }

  public override fun observeCash(routeId: String, destinationId: Long): Flow<CashEntity?> {
    val _sql: String = "SELECT * FROM cash WHERE route_id = ? AND destination_id = ?"
    // Room reruns this block whenever the cash table is written, so collectors get a new emission
    // after any insert or clear, even one for another route, and the value may be unchanged.
    return createFlow(__db, false, arrayOf("cash")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, routeId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, destinationId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfDestinationId: Int = getColumnIndexOrThrow(_stmt, "destination_id")
        val _columnIndexOfCashAmount: Int = getColumnIndexOrThrow(_stmt, "cash_amount")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _result: CashEntity?
        if (_stmt.step()) {
          _result = CashEntity(_stmt.getLong(_columnIndexOfId).toInt(), _stmt.getText(_columnIndexOfRouteId), _stmt.getLong(_columnIndexOfDestinationId),
              _stmt.getDouble(_columnIndexOfCashAmount), _stmt.getLong(_columnIndexOfTimestamp), _stmt.getText(_columnIndexOfCurrency))
        } else {
          _result = null
        }
        return@use _result
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
