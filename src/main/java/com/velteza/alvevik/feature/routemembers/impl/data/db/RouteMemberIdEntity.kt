/*
 * Maps one row of route_member_ids, linking a member ID to a route and recording a fetch time in
 * milliseconds.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key lists each member at most once per route, but the same member may belong to
 * many routes.
 */
@Entity(tableName = "route_member_ids", primaryKeys = ["route_id", "member_id"])
data class RouteMemberIdEntity(
    @ColumnInfo(name = "route_id") val routeId: String,
    @ColumnInfo(name = "member_id") val memberId: Long,
    @ColumnInfo(name = "fetched_at_millis") val fetchedAtMillis: Long,
)
