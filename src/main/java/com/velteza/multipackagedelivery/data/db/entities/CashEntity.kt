/*
 * Room entity for the cashes table, recording a cash amount, currency and timestamp keyed by
 * routeId and destinationId, and marked deprecated.
 */
package com.velteza.multipackagedelivery.data.db.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Deprecated("Use OderTotalsEntity instead")
@Entity(tableName = "cashes",
    primaryKeys = ["routeId", "destinationId"]
)
data class CashEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val routeId: String,
    val destinationId: Long = -1L,
    val cashAmount: Double = 0.0,
    val timestamp: Long =  0,
    val currency: String = ""
)
