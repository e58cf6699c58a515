/*
 * Room entity for `customer_refs`, linking a reference id to a route, destination and destination
 * contact. Leaving the id at 0 lets Room generate the key, while every other column must be
 * supplied.
 */
package com.velteza.deliverytask.data.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "customer_refs"
)
data class CustomerRefEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "ref_id") val refId: String,
    @ColumnInfo(name = "route_id") val routeId: String,
    @ColumnInfo(name = "destination_id") val destinationId: Long,
    @ColumnInfo(name = "destination_contact_id") val destinationContactId: Long
)
