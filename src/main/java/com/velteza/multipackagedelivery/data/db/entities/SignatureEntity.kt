/*
 * Defines the Signatures table, which stores one signature path per route and destination; Room
 * deletes these rows when their RouteEntity row is deleted.
 */
package com.velteza.multipackagedelivery.data.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Because of the foreign key, routeId must match an existing RouteEntity routeId, and a second row
 * with the same routeId and destinationId clashes with the first.
 */
@Deprecated("Signature is saved only on the network and its relation with any entity not used anymore")
@Entity(
    tableName = "Signatures",
    primaryKeys = ["routeId", "destinationId"],
    foreignKeys = [ForeignKey(
        entity = RouteEntity::class,
        parentColumns = ["routeId"],
        childColumns = ["routeId"],
        onDelete = ForeignKey.CASCADE)]
)
data class SignatureEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo val routeId: String,
    @ColumnInfo val destinationId: Long = -1,
    @ColumnInfo val path: String = ""
)
