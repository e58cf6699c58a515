package com.velteza.alvevik.feature.routemembers.impl.data.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class RouteMembersDatabase_Impl : RouteMembersDatabase() {
  private val _routeMembersDao: Lazy<RouteMembersDao> = lazy {
    RouteMembersDao_Impl(this)
  }

  private val _teamMembersDao: Lazy<TeamMembersDao> = lazy {
    TeamMembersDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(5, "4490d0704ce35249f3cf96aa4c023057", "b3e3f9cca6e5301969ef2908c918d585") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `route_member_ids` (`route_id` TEXT NOT NULL, `member_id` INTEGER NOT NULL, `fetched_at_millis` INTEGER NOT NULL, PRIMARY KEY(`route_id`, `member_id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `team_members` (`member_id` INTEGER NOT NULL, `first_name` TEXT, `last_name` TEXT, `email` TEXT, `member_type` TEXT, `member_type_title` TEXT, `member_picture` TEXT, `cached_at_millis` INTEGER NOT NULL, `facility_key` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`member_id`, `facility_key`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4490d0704ce35249f3cf96aa4c023057')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `route_member_ids`")
        connection.execSQL("DROP TABLE IF EXISTS `team_members`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsRouteMemberIds: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRouteMemberIds.put("route_id", TableInfo.Column("route_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRouteMemberIds.put("member_id", TableInfo.Column("member_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRouteMemberIds.put("fetched_at_millis", TableInfo.Column("fetched_at_millis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRouteMemberIds: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRouteMemberIds: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRouteMemberIds: TableInfo = TableInfo("route_member_ids", _columnsRouteMemberIds, _foreignKeysRouteMemberIds, _indicesRouteMemberIds)
        val _existingRouteMemberIds: TableInfo = TableInfo.read(connection, "route_member_ids")
        if (!_infoRouteMemberIds.equals(_existingRouteMemberIds)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |route_member_ids(com.velteza.alvevik.feature.routemembers.impl.data.db.RouteMemberIdEntity).
              | Expected:
              |""".trimMargin() + _infoRouteMemberIds + """
              |
              | Found:
              |""".trimMargin() + _existingRouteMemberIds)
        }
        val _columnsTeamMembers: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTeamMembers.put("member_id", TableInfo.Column("member_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTeamMembers.put("first_name", TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTeamMembers.put("last_name", TableInfo.Column("last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTeamMembers.put("email", TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTeamMembers.put("member_type", TableInfo.Column("member_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTeamMembers.put("member_type_title", TableInfo.Column("member_type_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTeamMembers.put("member_picture", TableInfo.Column("member_picture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTeamMembers.put("cached_at_millis", TableInfo.Column("cached_at_millis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTeamMembers.put("facility_key", TableInfo.Column("facility_key", "TEXT", true, 2, "''", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTeamMembers: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTeamMembers: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTeamMembers: TableInfo = TableInfo("team_members", _columnsTeamMembers, _foreignKeysTeamMembers, _indicesTeamMembers)
        val _existingTeamMembers: TableInfo = TableInfo.read(connection, "team_members")
        if (!_infoTeamMembers.equals(_existingTeamMembers)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |team_members(com.velteza.alvevik.feature.routemembers.impl.data.db.TeamMemberEntity).
              | Expected:
              |""".trimMargin() + _infoTeamMembers + """
              |
              | Found:
              |""".trimMargin() + _existingTeamMembers)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "route_member_ids", "team_members")
  }

  public override fun clearAllTables() {
    super.performClear(false, "route_member_ids", "team_members")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(RouteMembersDao::class, RouteMembersDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TeamMembersDao::class, TeamMembersDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun routeMembersDao(): RouteMembersDao = _routeMembersDao.value

  public override fun teamMembersDao(): TeamMembersDao = _teamMembersDao.value
}
