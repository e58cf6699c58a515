package com.velteza.multipackagedelivery.data.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Parent of the deprecated SignatureEntity foreign key: a route row keyed by its routeId.
 */
@Entity(tableName = "routes")
data class RouteEntity(
    @PrimaryKey val routeId: String,
)
