/*
 * Declares the Room database at schema version 5, with one table for route member IDs and one for
 * team members, each reached through its own DAO.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [RouteMemberIdEntity::class, TeamMemberEntity::class],
    version = 5,
    exportSchema = false,
)
abstract class RouteMembersDatabase : RoomDatabase() {
    abstract fun routeMembersDao(): RouteMembersDao

    abstract fun teamMembersDao(): TeamMembersDao
}
