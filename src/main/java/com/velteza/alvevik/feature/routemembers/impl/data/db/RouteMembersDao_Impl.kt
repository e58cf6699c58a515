package com.velteza.alvevik.feature.routemembers.impl.data.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class RouteMembersDao_Impl(
  __db: RoomDatabase,
) : RouteMembersDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfRouteMemberIdEntity: EntityInsertAdapter<RouteMemberIdEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfRouteMemberIdEntity = object : EntityInsertAdapter<RouteMemberIdEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `route_member_ids` (`route_id`,`member_id`,`fetched_at_millis`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RouteMemberIdEntity) {
        statement.bindText(1, entity.routeId)
        statement.bindLong(2, entity.memberId)
        statement.bindLong(3, entity.fetchedAtMillis)
      }
    }
  }

  public override fun subscribeMemberIds(routeId: String): Flow<List<RouteMemberIdEntity>> {
    val _sql: String = "SELECT * FROM route_member_ids WHERE route_id = ?"
    return createFlow(__db, false, arrayOf("route_member_ids")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, routeId)
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfMemberId: Int = getColumnIndexOrThrow(_stmt, "member_id")
        val _columnIndexOfFetchedAtMillis: Int = getColumnIndexOrThrow(_stmt, "fetched_at_millis")
        val _result: MutableList<RouteMemberIdEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: RouteMemberIdEntity
          val _tmpRouteId: String
          _tmpRouteId = _stmt.getText(_columnIndexOfRouteId)
          val _tmpMemberId: Long
          _tmpMemberId = _stmt.getLong(_columnIndexOfMemberId)
          val _tmpFetchedAtMillis: Long
          _tmpFetchedAtMillis = _stmt.getLong(_columnIndexOfFetchedAtMillis)
          _item = RouteMemberIdEntity(_tmpRouteId,_tmpMemberId,_tmpFetchedAtMillis)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getMemberIds(routeId: String): List<RouteMemberIdEntity> {
    val _sql: String = "SELECT * FROM route_member_ids WHERE route_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, routeId)
        val _columnIndexOfRouteId: Int = getColumnIndexOrThrow(_stmt, "route_id")
        val _columnIndexOfMemberId: Int = getColumnIndexOrThrow(_stmt, "member_id")
        val _columnIndexOfFetchedAtMillis: Int = getColumnIndexOrThrow(_stmt, "fetched_at_millis")
        val _result: MutableList<RouteMemberIdEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: RouteMemberIdEntity
          val _tmpRouteId: String
          _tmpRouteId = _stmt.getText(_columnIndexOfRouteId)
          val _tmpMemberId: Long
          _tmpMemberId = _stmt.getLong(_columnIndexOfMemberId)
          val _tmpFetchedAtMillis: Long
          _tmpFetchedAtMillis = _stmt.getLong(_columnIndexOfFetchedAtMillis)
          _item = RouteMemberIdEntity(_tmpRouteId,_tmpMemberId,_tmpFetchedAtMillis)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertAll(entities: List<RouteMemberIdEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRouteMemberIdEntity.insert(_connection, entities)
  }

  public override suspend fun clearForRoute(routeId: String) {
    val _sql: String = "DELETE FROM route_member_ids WHERE route_id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, routeId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun replaceForRoute(routeId: String, entities: List<RouteMemberIdEntity>): Unit = performInTransactionSuspending(__db) {
    super@RouteMembersDao_Impl.replaceForRoute(routeId, entities)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
