/*
 * Implements InvoiceDao on a Room database with hand-bound SQLite statements that read and write
 * rows of the invoice_id table as InvoiceIdEntity objects. An insert adapter is built once in init
 * and reused by add. deleteAll and add run as writes inside a transaction, while get and getById
 * run as read-only work. Every prepared statement is closed in a finally block, so a failed bind
 * or read does not leave it open. The boolean sent_to_bulk_store is stored as the integer 1 or 0
 * and read back as "not zero".
 */
package com.velteza.multipackagedelivery.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase

import com.velteza.multipackagedelivery.data.db.entities.InvoiceIdEntity

import kotlin.reflect.KClass

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending

import androidx.sqlite.SQLiteStatement

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class InvoiceDao_Impl(
  __db: RoomDatabase,
) : InvoiceDao {
  /**
   * The database every method passes to performSuspending; it is set once in init.
   */
  private val __db: RoomDatabase

  /**
   * Built once and reused by every add call, so the SQL text is created only once.
   */
  private val __insertAdapterOfInvoiceIdEntity: EntityInsertAdapter<InvoiceIdEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfInvoiceIdEntity = object : EntityInsertAdapter<InvoiceIdEntity>() {
      // INSERT OR REPLACE replaces an existing row that has the same primary key. nullif(?, 0)
      // turns an id of 0 into NULL, so SQLite assigns the next autoincrement id. For example, an
      // entity with id 0 gets a new row, while one with id 5 overwrites row 5.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `invoice_id` (`id`,`route_id`,`destination_id`,`invoice_id`,`short_invoice_id`,`timestamp`,`sent_to_bulk_store`,`sent_timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      // Bind positions 1 to 8 follow the column order in createQuery. Reordering one without the
      // other would write fields into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: InvoiceIdEntity) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.routeId)
        statement.bindLong(3, entity.destinationId)
        statement.bindText(4, entity.invoiceId)
        statement.bindText(5, entity.shortInvoiceId)
        statement.bindLong(6, entity.timestamp)
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        val _tmp: Int = if (entity.sentToBulkStore) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        statement.bindLong(8, entity.sentTimeStamp)
      }
    }
  }

  /**
   * Runs the insert as a write (not read-only) inside a transaction.
   */
  public override suspend fun add(entity: InvoiceIdEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfInvoiceIdEntity.insert(_connection, entity)
  }

  /**
   * Has no WHERE clause, so it removes every row of invoice_id.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM invoice_id")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns every row whose route_id and destination_id both match, or an empty list when none do.
   */
  public override suspend fun get(
    routeId: String,
    destinationId: Long,
  ): List<InvoiceIdEntity> = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM invoice_id WHERE route_id=? AND destination_id=?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.bindText(1, routeId)
      _stmt.bindLong(2, destinationId)
      // Column positions are looked up by name once, before the loop, and reused for each row. The
      // lookup throws if a column is missing from the result.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
      val _columnIndexOfDestinationId: Int = getColumnIndexOrThrow(_stmt, "destination_id")
      val _columnIndexOfInvoiceId: Int = getColumnIndexOrThrow(_stmt, "invoice_id")
      val _columnIndexOfShortInvoiceId: Int = getColumnIndexOrThrow(_stmt, "short_invoice_id")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
      val _columnIndexOfSentToBulkStore: Int = getColumnIndexOrThrow(_stmt, "sent_to_bulk_store")
      val _columnIndexOfSentTimestamp: Int = getColumnIndexOrThrow(_stmt, "sent_timestamp")
      val _result: MutableList<InvoiceIdEntity> = mutableListOf()
      // step() returns true while a row is available, so the loop stops after the last row.
      while (_stmt.step()) {
        val _item: InvoiceIdEntity
        val _tmpId: Int
        // The id is read as a Long and narrowed to the Int type that InvoiceIdEntity takes.
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpRouteId: String
        _tmpRouteId = _stmt.getText(_columnIndexOfRouteId)
        val _tmpDestinationId: Long
        _tmpDestinationId = _stmt.getLong(_columnIndexOfDestinationId)
        val _tmpInvoiceId: String
        _tmpInvoiceId = _stmt.getText(_columnIndexOfInvoiceId)
        val _tmpShortInvoiceId: String
        _tmpShortInvoiceId = _stmt.getText(_columnIndexOfShortInvoiceId)
        val _tmpTimestamp: Long
        _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
        val _tmpSentToBulkStore: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfSentToBulkStore).toInt()
        // Any non-zero stored value reads back as true.
        _tmpSentToBulkStore = _tmp != 0
        val _tmpSentTimestamp: Long
        _tmpSentTimestamp = _stmt.getLong(_columnIndexOfSentTimestamp)
        _item = InvoiceIdEntity(_tmpId,_tmpRouteId,_tmpDestinationId,_tmpInvoiceId,_tmpShortInvoiceId,_tmpTimestamp,_tmpSentToBulkStore,_tmpSentTimestamp)
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Both ids must match. The migration that creates invoice_id declares these columns COLLATE
   * NOCASE, so the comparison ignores case.
   */
  public override suspend fun getById(invoiceId: String, shortId: String): InvoiceIdEntity? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM invoice_id WHERE invoice_id=? AND short_invoice_id=?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.bindText(1, invoiceId)
      _stmt.bindText(2, shortId)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
      val _columnIndexOfDestinationId: Int = getColumnIndexOrThrow(_stmt, "destination_id")
      val _columnIndexOfInvoiceId: Int = getColumnIndexOrThrow(_stmt, "invoice_id")
      val _columnIndexOfShortInvoiceId: Int = getColumnIndexOrThrow(_stmt, "short_invoice_id")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
      val _columnIndexOfSentToBulkStore: Int = getColumnIndexOrThrow(_stmt, "sent_to_bulk_store")
      val _columnIndexOfSentTimestamp: Int = getColumnIndexOrThrow(_stmt, "sent_timestamp")
      val _result: InvoiceIdEntity?
      if (_stmt.step()) {
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpRouteId: String
        _tmpRouteId = _stmt.getText(_columnIndexOfRouteId)
        val _tmpDestinationId: Long
        _tmpDestinationId = _stmt.getLong(_columnIndexOfDestinationId)
        val _tmpInvoiceId: String
        _tmpInvoiceId = _stmt.getText(_columnIndexOfInvoiceId)
        val _tmpShortInvoiceId: String
        _tmpShortInvoiceId = _stmt.getText(_columnIndexOfShortInvoiceId)
        val _tmpTimestamp: Long
        _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
        val _tmpSentToBulkStore: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfSentToBulkStore).toInt()
        _tmpSentToBulkStore = _tmp != 0
        val _tmpSentTimestamp: Long
        _tmpSentTimestamp = _stmt.getLong(_columnIndexOfSentTimestamp)
        _result = InvoiceIdEntity(_tmpId,_tmpRouteId,_tmpDestinationId,_tmpInvoiceId,_tmpShortInvoiceId,_tmpTimestamp,_tmpSentToBulkStore,_tmpSentTimestamp)
      } else {
        // No matching row gives null rather than an exception.
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Empty because every entity field maps straight to a SQLite integer or text type.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
