/*
 * Persists RequestEntity rows in requests_table through Room's SQLite statement API, mapping each
 * entity field to a column and back. The init block builds one insert adapter and one update
 * adapter that share the same six-column binding order, while delete and lookup prepare their own
 * statement on each call. Every operation runs through performSuspending: the writes on a writable
 * connection inside a transaction, and the lookup as a read-only call without one. The HTTP method
 * is stored as its text name and the headers map as text from the shared RequestConverter, and
 * both are decoded again when a row is read.
 */
package com.velteza.requestsender.data.source.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import converter.RequestConverter
import http.HttpMethod
import kotlin.reflect.KClass
import storage.RequestDao
import storage.RequestEntity

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class RequestDaoImpl(
  __db: RoomDatabase,
) : RequestDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfRequestEntity: EntityInsertAdapter<RequestEntity>

  private val __updateAdapterOfRequestEntity: EntityDeleteOrUpdateAdapter<RequestEntity>

  private val __requestConverter: RequestConverter = RequestConverter()

  init {
    this.__db = __db
    // Insert-or-replace means saving an entity whose id already exists deletes the old row and
    // writes the new one, instead of failing on the primary key.
    this.__insertAdapterOfRequestEntity = object : EntityInsertAdapter<RequestEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `requests_table` (`requestUrl`,`requestType`,`requestContent`,`id`,`nbAttemptCount`,`requestHeaders`) VALUES (?,?,?,?,?,?)"

      // Parameter indices are 1-based and follow the column list in the query: url, method,
      // content, id, attempt count, headers.
      protected override fun bind(statement: SQLiteStatement, entity: RequestEntity) {
        statement.bindText(1, entity.requestUrl)
        statement.bindText(2, __HttpMethod_enumToString(entity.requestType))
        val _tmpRequestContent: String? = entity.requestContent
        // requestContent is the only nullable column, so a null body is bound as SQL NULL rather
        // than as text.
        if (_tmpRequestContent == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpRequestContent)
        }
        statement.bindText(4, entity.id)
        statement.bindLong(5, entity.nbAttemptCount.toLong())
        statement.bindText(6, __requestConverter.toStringMap(entity.requestHeaders))
      }
    }
    // Rows are matched by id, so an entity whose id has no row changes nothing; a constraint
    // violation aborts the statement.
    this.__updateAdapterOfRequestEntity = object : EntityDeleteOrUpdateAdapter<RequestEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `requests_table` SET `requestUrl` = ?,`requestType` = ?,`requestContent` = ?,`id` = ?,`nbAttemptCount` = ?,`requestHeaders` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RequestEntity) {
        statement.bindText(1, entity.requestUrl)
        statement.bindText(2, __HttpMethod_enumToString(entity.requestType))
        val _tmpRequestContent: String? = entity.requestContent
        if (_tmpRequestContent == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpRequestContent)
        }
        statement.bindText(4, entity.id)
        statement.bindLong(5, entity.nbAttemptCount.toLong())
        statement.bindText(6, __requestConverter.toStringMap(entity.requestHeaders))
        // The id is bound twice: index 4 writes the id column back with the same value, and index
        // 7 feeds the WHERE clause.
        statement.bindText(7, entity.id)
      }
    }
  }

  /**
   * The flags ask for a writable connection inside a transaction; deleteRequest and updateRequest
   * use the same flags.
   */
  public override suspend fun saveRequest(request: RequestEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfRequestEntity.insert(_connection, request)
  }

  public override suspend fun updateRequest(request: RequestEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfRequestEntity.handle(_connection, request)
  }

  public override suspend fun deleteRequest(requestId: String): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM requests_table WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, requestId)
      // A single step executes the DELETE; an unknown id removes nothing and raises no error.
      _stmt.step()
    } finally {
      // The finally block closes the statement even when binding or stepping throws.
      _stmt.close()
    }
  }

  public override suspend fun getRequestById(requestId: String): RequestEntity? =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM requests_table WHERE id=?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, requestId)
      // Column positions are looked up by name, so the read does not depend on the column order of
      // SELECT *; a missing column throws.
      val _columnIndexOfRequestUrl: Int = getColumnIndexOrThrow(_stmt, "requestUrl")
      val _columnIndexOfRequestType: Int = getColumnIndexOrThrow(_stmt, "requestType")
      val _columnIndexOfRequestContent: Int = getColumnIndexOrThrow(_stmt, "requestContent")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfNbAttemptCount: Int = getColumnIndexOrThrow(_stmt, "nbAttemptCount")
      val _columnIndexOfRequestHeaders: Int = getColumnIndexOrThrow(_stmt, "requestHeaders")
      val _result: RequestEntity?
      if (_stmt.step()) {
        val _tmpRequestUrl: String
        _tmpRequestUrl = _stmt.getText(_columnIndexOfRequestUrl)
        val _tmpRequestType: HttpMethod
        _tmpRequestType = __HttpMethod_stringToEnum(_stmt.getText(_columnIndexOfRequestType))
        val _tmpRequestContent: String?
        if (_stmt.isNull(_columnIndexOfRequestContent)) {
          _tmpRequestContent = null
        } else {
          _tmpRequestContent = _stmt.getText(_columnIndexOfRequestContent)
        }
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpNbAttemptCount: Int
        // The count is stored as a 64-bit integer and narrowed back to Int here.
        _tmpNbAttemptCount = _stmt.getLong(_columnIndexOfNbAttemptCount).toInt()
        val _tmpRequestHeaders: Map<String, String>
        val _tmp: String
        _tmp = _stmt.getText(_columnIndexOfRequestHeaders)
        // A null result from the converter becomes an IllegalStateException rather than an entity
        // without headers.
        _tmpRequestHeaders = __requestConverter.toMap(_tmp)
                ?: error("Expected NON-NULL 'kotlin.collections.Map<kotlin.String, kotlin.String>', but it was NULL.")
        _result = RequestEntity(_tmpRequestUrl,_tmpRequestType,_tmpRequestContent,_tmpId,_tmpNbAttemptCount,_tmpRequestHeaders)
      } else {
        _result = null
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  private fun __HttpMethod_enumToString(_value: HttpMethod): String = when (_value) {
    HttpMethod.GET -> "GET"
    HttpMethod.POST -> "POST"
    HttpMethod.PUT -> "PUT"
    HttpMethod.DELETE -> "DELETE"
  }

  /**
   * Matching is exact and case-sensitive, so a stored value such as "get" throws instead of
   * mapping to GET; enumToString only ever writes these four upper-case names.
   */
  private fun __HttpMethod_stringToEnum(_value: String): HttpMethod = when (_value) {
    "GET" -> HttpMethod.GET
    "PUT" -> HttpMethod.PUT
    "POST" -> HttpMethod.POST
    "DELETE" -> HttpMethod.DELETE
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    /**
     * Returns an empty list, which RequestsDatabase_Impl registers as the DAO's required type
     * converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
