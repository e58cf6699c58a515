/*
 * Holds one scanned barcode with its scan position, route, destination and workflow action, plus
 * sync state that starts as PENDING.
 */
package com.velteza.deliverytask.data.db.entities

import com.velteza.deliverytask.api.model.NoteSyncStatus

/**
 * Only scan data, location, route and destination must be given; id, updatedAt, lastSyncError and
 * workflow fields default to zero or empty.
 */
data class ScannedBarcodeEntity(
    val id: Int=0,
    val text: String,
    val codeType: String,
    val scanType: String,
    val timestamp: Long,
    val syncStatus: NoteSyncStatus = NoteSyncStatus.PENDING,
    val lastSyncError: String = "",
    val updatedAt: Long = 0L,
    val latitude: Double,
    val longitude: Double,
    val routeId: String,
    val destinationId: Long,
    val workflowId: String = "",
    val actionName: String = "",
    val actionUuid: String = ""
)
