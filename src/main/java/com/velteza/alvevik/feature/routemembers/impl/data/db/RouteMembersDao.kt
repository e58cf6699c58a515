/*
 * Reads and rewrites the member-ID rows of one route at a time, either as a Flow that re-emits
 * when the table changes or as a one-off read. replaceForRoute swaps the whole set inside one
 * transaction.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface RouteMembersDao {
    @Query("SELECT * FROM route_member_ids WHERE route_id = :routeId")
    fun subscribeMemberIds(routeId: String): Flow<List<RouteMemberIdEntity>>

    @Query("SELECT * FROM route_member_ids WHERE route_id = :routeId")
    suspend fun getMemberIds(routeId: String): List<RouteMemberIdEntity>

    /**
     * With REPLACE, a repeated route and member pair overwrites the earlier row and takes the new
     * fetch time.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entities: List<RouteMemberIdEntity>)

    @Query("DELETE FROM route_member_ids WHERE route_id = :routeId")
    suspend fun clearForRoute(routeId: String)

    @Transaction
    suspend fun replaceForRoute(
        routeId: String,
        entities: List<RouteMemberIdEntity>,
    ) {
        // Deleting first removes members missing from the new list, so an empty list leaves the
        // route with no rows.
        clearForRoute(routeId)
        insertAll(entities)
    }
}
