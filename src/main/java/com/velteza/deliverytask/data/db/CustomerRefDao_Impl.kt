/*
 * Implements the customer reference queries by preparing SQLite statements on connections that
 * Room hands out. Inserts and deletes run through performSuspending on a writable connection
 * inside a transaction, and getCustomerReferenceId reads on a read-only connection.
 * observeCustomerReferenceId runs the same SELECT inside a Flow that Room reruns when
 * customer_reference changes. Both reads build a CustomerRefEntity from the first matching row, or
 * return null.
 */
package com.velteza.deliverytask.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.velteza.deliverytask.data.db.entities.CustomerRefEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(
  "SuspiciousCollectionReassignment",
  "LocalVariableName",
  "PARAMETER_NAME_CHANGED_ON_OVERRIDE",
)
public class CustomerRefDao_Impl(
  __db: RoomDatabase,
) : CustomerRefDao {
  private val __db: RoomDatabase

  /**
   * Turns a CustomerRefEntity into one INSERT OR REPLACE statement; it is created once in init and
   * reused by each insertCustomerRef call.
   */
  private val __insertAdapterOfCustomerRefEntity: EntityInsertAdapter<CustomerRefEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfCustomerRefEntity = object : EntityInsertAdapter<CustomerRefEntity>() {
      // nullif(?, 0) stores an id of 0 as NULL instead of 0. OR REPLACE deletes any existing row
      // that clashes on a primary key or unique constraint before inserting.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `customer_reference` (`id`,`ref_id`,`route_id`,`destination_id`,`destination_contact_id`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CustomerRefEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.refId)
        statement.bindText(3, entity.routeId)
        statement.bindLong(4, entity.destinationId)
        statement.bindLong(5, entity.destinationContactId)
      }
    }
  }

  /**
   * The flags ask for a writable connection inside a transaction, so the insert commits as one
   * unit.
   */
  public override suspend fun insertCustomerRef(customers: CustomerRefEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCustomerRefEntity.insert(_connection, customers)
  }

  /**
   * Deletes every row that matches both keys, so all duplicates for one route and destination go
   * together.
   */
  public override suspend fun deleteCustomerRef(
    routeId: String,
    destinationId: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM customer_reference WHERE route_id = ? AND destination_id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, routeId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, destinationId)
      // A single step runs the DELETE; it returns no rows to read.
      _stmt.step()
    }
  }

  /**
   * Empties customer_reference for every route and destination.
   */
  public override suspend fun deleteCustomerReferences(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE from customer_reference"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override suspend fun getCustomerReferenceId(
    routeId: String,
    destinationId: Long,
  ): CustomerRefEntity? {
    val _sql: String = "SELECT * FROM customer_reference WHERE route_id = ? AND destination_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, routeId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, destinationId)
        // Indexes are found by name, so the column order of SELECT * does not matter; a missing
        // column throws.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRefId: Int = getColumnIndexOrThrow(_stmt, "ref_id")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfDestinationId: Int = getColumnIndexOrThrow(_stmt, "destination_id")
        val _columnIndexOfDestinationContactId: Int = getColumnIndexOrThrow(_stmt, "destination_contact_id")
        val _result: CustomerRefEntity?
        if (_stmt.step()) {
          // The id column is read as a Long and narrowed to Int to fit the entity constructor.
          _result = CustomerRefEntity(_stmt.getLong(_columnIndexOfId).toInt(), _stmt.getText(_columnIndexOfRefId), _stmt.getText(_columnIndexOfRouteId),
              _stmt.getLong(_columnIndexOfDestinationId), _stmt.getLong(_columnIndexOfDestinationContactId))
        } else {
          _result = null
        }
        return@use _result
      }
    }
  }

  public override fun observeCustomerReferenceId(routeId: String, destinationId: Long):
      Flow<CustomerRefEntity?> {
    val _sql: String = "SELECT * FROM customer_reference WHERE route_id = ? AND destination_id = ?"
    // Room reruns this block whenever customer_reference is written, so collectors get a new
    // emission after any insert or delete, even one for another route, and the value may be
    // unchanged.
    return createFlow(__db, false, arrayOf("customer_reference")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, routeId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, destinationId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRefId: Int = getColumnIndexOrThrow(_stmt, "ref_id")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfDestinationId: Int = getColumnIndexOrThrow(_stmt, "destination_id")
        val _columnIndexOfDestinationContactId: Int = getColumnIndexOrThrow(_stmt, "destination_contact_id")
        val _result: CustomerRefEntity?
        if (_stmt.step()) {
          _result = CustomerRefEntity(_stmt.getLong(_columnIndexOfId).toInt(), _stmt.getText(_columnIndexOfRefId), _stmt.getText(_columnIndexOfRouteId),
              _stmt.getLong(_columnIndexOfDestinationId), _stmt.getLong(_columnIndexOfDestinationContactId))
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
