/*
 * Room entity for the `cash` table, holding a cash amount, timestamp and currency per route. When
 * fields are omitted, the destination defaults to -1, the amount and time to zero, and the
 * currency to empty.
 */
package com.velteza.deliverytask.data.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "cash"
)
data class CashEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo(name = "route_id") val routeId: String,
    @ColumnInfo(name = "destination_id") val destinationId: Long = -1L,
    val cashAmount: Double = 0.0,
    val timestamp: Long = 0L,
    val currency: String = ""
)
