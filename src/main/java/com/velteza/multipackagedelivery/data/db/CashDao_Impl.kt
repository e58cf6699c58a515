/*
 * Implements the cash queries on a RoomDatabase. The constructor builds one reusable insert
 * adapter, and insertCash runs it inside a write transaction. The read methods prepare their SQL
 * on the connection Room passes in, bind route id and destination id, map at most one row into a
 * CashEntity, and close the statement in finally. getCash answers once and read-only, while
 * observeCash is re-run by Room whenever the cash table changes.
 */
package com.velteza.multipackagedelivery.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.velteza.multipackagedelivery.data.db.entities.CashEntity

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION")
internal class CashDao_Impl(
  __db: RoomDatabase,
) : CashDao {
  /**
   * Set once in init and shared by every query and Flow in this class.
   */
  private val __db: RoomDatabase

  /**
   * Built once, so each insertCash reuses the same SQL text and column binding.
   */
  private val __insertAdapterOfCashEntity: EntityInsertAdapter<CashEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfCashEntity = object : EntityInsertAdapter<CashEntity>() {
      // nullif(?, 0) writes an id of 0 as NULL, which leaves the key for SQLite to fill in. A
      // non-zero id hits that key, and OR REPLACE swaps out the existing row.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `cash` (`id`,`route_id`,`destination_id`,`cash_amount`,`timestamp`,`currency`) VALUES (nullif(?, 0),?,?,?,?,?)"

      // Placeholder positions 1 to 6 follow the column list in createQuery. Changing one without
      // the other puts values into the wrong columns.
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

  public override suspend fun insertCash(cash: CashEntity) {
    // The arguments mean not read-only and in a transaction, so the insert commits as one unit.
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfCashEntity.insert(_connection, cash)
    }
  }

  public override fun observeCash(routeId: String, destinationId: Long): Flow<CashEntity?> {
    val _sql: String = "SELECT * FROM cash WHERE route_id = ? AND destination_id = ?"
    // Room re-runs this block on every invalidation of the cash table, including writes for other
    // routes, so collectors can receive the same entity again.
    return createFlow(__db, false, arrayOf("cash")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, routeId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, destinationId)
        // Each lookup throws if the result lacks that column, instead of reading a wrong index.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfDestinationId: Int = getColumnIndexOrThrow(_stmt, "destination_id")
        val _columnIndexOfCashAmount: Int = getColumnIndexOrThrow(_stmt, "cash_amount")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _result: CashEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          // Stored as a 64-bit integer but narrowed to Int to fit the entity's id.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpRouteId: String
          _tmpRouteId = _stmt.getText(_columnIndexOfRouteId)
          val _tmpDestinationId: Long
          _tmpDestinationId = _stmt.getLong(_columnIndexOfDestinationId)
          val _tmpCashAmount: Double
          _tmpCashAmount = _stmt.getDouble(_columnIndexOfCashAmount)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpCurrency: String
          _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          _result = CashEntity(_tmpId,_tmpRouteId,_tmpDestinationId,_tmpCashAmount,_tmpTimestamp,_tmpCurrency)
        } else {
          // With no matching row, observers get null until a cash entry is inserted.
          _result = null
        }
        return@createFlow _result
      } finally {
        // Closing in finally frees the prepared statement even if a bind or a read throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun getCash(routeId: String, destinationId: Long): CashEntity? {
    val _sql: String = "SELECT * FROM cash WHERE route_id = ? AND destination_id = ?"
    // Read-only and outside a transaction, with the same row mapping as observeCash, answered
    // once.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpRouteId: String
          _tmpRouteId = _stmt.getText(_columnIndexOfRouteId)
          val _tmpDestinationId: Long
          _tmpDestinationId = _stmt.getLong(_columnIndexOfDestinationId)
          val _tmpCashAmount: Double
          _tmpCashAmount = _stmt.getDouble(_columnIndexOfCashAmount)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpCurrency: String
          _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          _result = CashEntity(_tmpId,_tmpRouteId,_tmpDestinationId,_tmpCashAmount,_tmpTimestamp,_tmpCurrency)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearCash() {
    val _sql: String = "DELETE FROM cash"
    // Empties the whole table inside a write transaction; on an empty table it changes nothing.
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
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
