/*
 * Maps a row of the signatures table. Each row is unique by route_id, destination_id and
 * related_entity_id, and the unset defaults are -1 and empty strings.
 */
package com.velteza.legacynotes.data.db.signature

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The separate route_id index serves lookups by route alone; the unique triple index is what
 * REPLACE inserts conflict on.
 */
@Entity(
    tableName = "signatures",
    indices = [Index("route_id"), Index("route_id", "destination_id", "related_entity_id", unique = true)]
)
data class SignatureEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,

    @ColumnInfo(name = "route_id")
    val routeId: String,

    @ColumnInfo(name = "destination_id")
    val destinationId: Long = -1,

    @ColumnInfo(name = "path")
    val path: String = "",

    @ColumnInfo(name = "related_entity_id")
    val relatedEntityId: String = ""
)
