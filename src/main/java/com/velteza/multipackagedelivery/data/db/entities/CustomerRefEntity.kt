package com.velteza.multipackagedelivery.data.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The customer reference entered at one destination of a route; at most one row per route and
 * destination. An id of 0 lets Room assign the key.
 */
@Entity(
    tableName = "customer_reference",
    indices = [Index(value = ["route_id", "destination_id"], unique = true)]
)
data class CustomerRefEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "ref_id") val refId: String,
    @ColumnInfo(name = "customer_id") val customerId: String,
    @ColumnInfo(name = "customer_name") val customerName: String,
    @ColumnInfo(name = "route_id") val routeId: String,
    @ColumnInfo(name = "destination_id") val destinationId: Long,
    @ColumnInfo(name = "destination_contact_id") val destinationContactId: Long,
)
