/*
 * Implements CustomerDao on a RoomDatabase. The constructor builds one insert adapter per table.
 * The customers adapter and the customer read share a Converters instance, which turns BillingType
 * into an Int on write and back on read. Queries prepare their SQL on the connection Room passes
 * in, bind arguments by position, map the first row if there is one, and close the statement in
 * finally. Inserts and deletes run in a write transaction, one-shot reads run read-only without
 * one, and observeCustomerReferenceId is re-run whenever customer_reference changes.
 */
package com.velteza.multipackagedelivery.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.velteza.multipackagedelivery.api.model.BillingType
import com.velteza.multipackagedelivery.data.db.entities.CustomerEntity
import com.velteza.multipackagedelivery.data.db.entities.CustomerRefEntity

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION")
internal class CustomerDao_Impl(
  __db: RoomDatabase,
) : CustomerDao {
  /**
   * Set once in init and used by every query and Flow here.
   */
  private val __db: RoomDatabase

  /**
   * Reused by insertCustomerRef, so the customer_reference SQL and binding are set up only once.
   */
  private val __insertAdapterOfCustomerRefEntity: EntityInsertAdapter<CustomerRefEntity>

  /**
   * Reused by insertCustomers; the same adapter handles the whole list row by row.
   */
  private val __insertAdapterOfCustomerEntity: EntityInsertAdapter<CustomerEntity>

  /**
   * Shared by the customers adapter and getCustomerByDestination, so billing codes are written and
   * read with the same mapping.
   */
  private val __converters: Converters = Converters()
  init {
    this.__db = __db
    this.__insertAdapterOfCustomerRefEntity = object : EntityInsertAdapter<CustomerRefEntity>() {
      // nullif(?, 0) sends an id of 0 as NULL, leaving the key for SQLite to fill in. Any other id
      // targets that key, and OR REPLACE deletes the clashing row before inserting.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `customer_reference` (`id`,`ref_id`,`customer_id`,`customer_name`,`route_id`,`destination_id`,`destination_contact_id`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      // The seven placeholders are bound in column-list order, so positions here must change
      // together with createQuery.
      protected override fun bind(statement: SQLiteStatement, entity: CustomerRefEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.refId)
        statement.bindText(3, entity.customerId)
        statement.bindText(4, entity.customerName)
        statement.bindText(5, entity.routeId)
        statement.bindLong(6, entity.destinationId)
        statement.bindLong(7, entity.destinationContactId)
      }
    }
    this.__insertAdapterOfCustomerEntity = object : EntityInsertAdapter<CustomerEntity>() {
      // There are fifteen columns, and billing_type holds the Int code produced by Converters, not
      // the enum name.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `customers` (`id`,`name`,`customer_id`,`destination_contact_id`,`billing_type`,`billing_type_label`,`currency`,`email`,`first_name`,`last_name`,`phone`,`external_system_entry_id`,`payment_term_id`,`payment_term_name`,`custom_data`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CustomerEntity) {
        // An id of 0 becomes NULL through nullif, as in the reference adapter.
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.customerId)
        statement.bindLong(4, entity.destinationContactId)
        // For example, a BillingType whose intValue is 2 is stored as 2 in billing_type, and
        // reading it back goes through toBillingType.
        val _tmp: Int = __converters.fromBillingType(entity.billingType)
        statement.bindLong(5, _tmp.toLong())
        statement.bindText(6, entity.billingTypeLabel)
        statement.bindText(7, entity.currency)
        statement.bindText(8, entity.email)
        statement.bindText(9, entity.firstName)
        statement.bindText(10, entity.lastName)
        statement.bindText(11, entity.phone)
        statement.bindText(12, entity.externalSystemEntryId)
        statement.bindText(13, entity.paymentTermId)
        statement.bindText(14, entity.paymentTermName)
        statement.bindText(15, entity.customData)
      }
    }
  }

  public override suspend fun insertCustomers(customers: List<CustomerEntity>) {
    // The whole list is inserted inside one transaction, so an exception on one row rolls back the
    // rows already written in this call. An empty list writes nothing.
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfCustomerEntity.insert(_connection, customers)
    }
  }

  public override suspend fun insertCustomerRef(customers: CustomerRefEntity) {
    // Inserts one reference row, replacing on conflict, in its own write transaction.
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfCustomerRefEntity.insert(_connection, customers)
    }
  }

  public override fun observeCustomerReferenceId(routeId: String, destinationId: Long): Flow<CustomerRefEntity?> {
    val _sql: String = "SELECT * FROM customer_reference WHERE route_id = ? AND destination_id = ?"
    // Re-queried after any write to customer_reference, even one for another route, so the Flow
    // may emit the same row again.
    return createFlow(__db, false, arrayOf("customer_reference")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, routeId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, destinationId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRefId: Int = getColumnIndexOrThrow(_stmt, "ref_id")
        val _columnIndexOfCustomerId: Int = getColumnIndexOrThrow(_stmt, "customer_id")
        val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customer_name")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfDestinationId: Int = getColumnIndexOrThrow(_stmt, "destination_id")
        val _columnIndexOfDestinationContactId: Int = getColumnIndexOrThrow(_stmt, "destination_contact_id")
        val _result: CustomerRefEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          // Narrowed from Long to match the entity's Int id.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpRefId: String
          _tmpRefId = _stmt.getText(_columnIndexOfRefId)
          val _tmpCustomerId: String
          _tmpCustomerId = _stmt.getText(_columnIndexOfCustomerId)
          val _tmpCustomerName: String
          _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          val _tmpRouteId: String
          _tmpRouteId = _stmt.getText(_columnIndexOfRouteId)
          val _tmpDestinationId: Long
          _tmpDestinationId = _stmt.getLong(_columnIndexOfDestinationId)
          val _tmpDestinationContactId: Long
          _tmpDestinationContactId = _stmt.getLong(_columnIndexOfDestinationContactId)
          _result = CustomerRefEntity(_tmpId,_tmpRefId,_tmpCustomerId,_tmpCustomerName,_tmpRouteId,_tmpDestinationId,_tmpDestinationContactId)
        } else {
          // Emitted while no reference exists, and again after deleteCustomerRef or
          // deleteCustomerReferences removes it.
          _result = null
        }
        return@createFlow _result
      } finally {
        // Releases the statement even when a column lookup or a read throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteCustomers() {
    val _sql: String = "DELETE FROM customers"
    // Wipes the customers table inside a write transaction and leaves customer_reference
    // untouched.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteCustomerReferences() {
    val _sql: String = "DELETE from customer_reference"
    // Clears the reference rows for all routes at once, not just one route.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteCustomerRef(routeId: String, destinationId: Long) {
    val _sql: String = "DELETE FROM customer_reference WHERE route_id = ? AND destination_id = ?"
    // Binds route id at position 1 and destination id at position 2, matching the order in the
    // WHERE clause.
    return performSuspending(__db, false, true) { _connection ->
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
  }

  public override suspend fun getCustomerByDestination(destinationContactId: Long): CustomerEntity? {
    val _sql: String = "SELECT * FROM customers WHERE destination_contact_id = ?"
    // Runs read-only and outside a transaction, and answers once.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, destinationContactId)
        // Throws if any of the fifteen columns is missing from the result.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCustomerId: Int = getColumnIndexOrThrow(_stmt, "customer_id")
        val _columnIndexOfDestinationContactId: Int = getColumnIndexOrThrow(_stmt, "destination_contact_id")
        val _columnIndexOfBillingType: Int = getColumnIndexOrThrow(_stmt, "billing_type")
        val _columnIndexOfBillingTypeLabel: Int = getColumnIndexOrThrow(_stmt, "billing_type_label")
        val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "first_name")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "last_name")
        val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
        val _columnIndexOfExternalSystemEntryId: Int = getColumnIndexOrThrow(_stmt, "external_system_entry_id")
        val _columnIndexOfPaymentTermId: Int = getColumnIndexOrThrow(_stmt, "payment_term_id")
        val _columnIndexOfPaymentTermName: Int = getColumnIndexOrThrow(_stmt, "payment_term_name")
        val _columnIndexOfCustomData: Int = getColumnIndexOrThrow(_stmt, "custom_data")
        val _result: CustomerEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCustomerId: String
          _tmpCustomerId = _stmt.getText(_columnIndexOfCustomerId)
          val _tmpDestinationContactId: Long
          _tmpDestinationContactId = _stmt.getLong(_columnIndexOfDestinationContactId)
          val _tmp: Int
          // billing_type is read as a Long, narrowed to Int and passed through toBillingType. A
          // stored code that no entry knows becomes BillingType.UNKNOWN, and the original number
          // is not kept in the entity.
          _tmp = _stmt.getLong(_columnIndexOfBillingType).toInt()
          val _tmpBillingType: BillingType
          _tmpBillingType = __converters.toBillingType(_tmp)
          val _tmpBillingTypeLabel: String
          _tmpBillingTypeLabel = _stmt.getText(_columnIndexOfBillingTypeLabel)
          val _tmpCurrency: String
          _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
          val _tmpEmail: String
          _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          val _tmpFirstName: String
          _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
          val _tmpLastName: String
          _tmpLastName = _stmt.getText(_columnIndexOfLastName)
          val _tmpPhone: String
          _tmpPhone = _stmt.getText(_columnIndexOfPhone)
          val _tmpExternalSystemEntryId: String
          _tmpExternalSystemEntryId = _stmt.getText(_columnIndexOfExternalSystemEntryId)
          val _tmpPaymentTermId: String
          _tmpPaymentTermId = _stmt.getText(_columnIndexOfPaymentTermId)
          val _tmpPaymentTermName: String
          _tmpPaymentTermName = _stmt.getText(_columnIndexOfPaymentTermName)
          val _tmpCustomData: String
          _tmpCustomData = _stmt.getText(_columnIndexOfCustomData)
          _result = CustomerEntity(_tmpId,_tmpName,_tmpCustomerId,_tmpDestinationContactId,_tmpBillingType,_tmpBillingTypeLabel,_tmpCurrency,_tmpEmail,_tmpFirstName,_tmpLastName,_tmpPhone,_tmpExternalSystemEntryId,_tmpPaymentTermId,_tmpPaymentTermName,_tmpCustomData)
        } else {
          // With no customer for that contact id, the method returns null.
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getCustomerReferenceId(routeId: String, destinationId: Long): CustomerRefEntity? {
    val _sql: String = "SELECT * FROM customer_reference WHERE route_id = ? AND destination_id = ?"
    // Uses the same mapping as observeCustomerReferenceId, but answers once in a read-only call.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, routeId)
        _argIndex = 2
        _stmt.bindLong(_argIndex, destinationId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfRefId: Int = getColumnIndexOrThrow(_stmt, "ref_id")
        val _columnIndexOfCustomerId: Int = getColumnIndexOrThrow(_stmt, "customer_id")
        val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customer_name")
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfDestinationId: Int = getColumnIndexOrThrow(_stmt, "destination_id")
        val _columnIndexOfDestinationContactId: Int = getColumnIndexOrThrow(_stmt, "destination_contact_id")
        val _result: CustomerRefEntity?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpRefId: String
          _tmpRefId = _stmt.getText(_columnIndexOfRefId)
          val _tmpCustomerId: String
          _tmpCustomerId = _stmt.getText(_columnIndexOfCustomerId)
          val _tmpCustomerName: String
          _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          val _tmpRouteId: String
          _tmpRouteId = _stmt.getText(_columnIndexOfRouteId)
          val _tmpDestinationId: Long
          _tmpDestinationId = _stmt.getLong(_columnIndexOfDestinationId)
          val _tmpDestinationContactId: Long
          _tmpDestinationContactId = _stmt.getLong(_columnIndexOfDestinationContactId)
          _result = CustomerRefEntity(_tmpId,_tmpRefId,_tmpCustomerId,_tmpCustomerName,_tmpRouteId,_tmpDestinationId,_tmpDestinationContactId)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
