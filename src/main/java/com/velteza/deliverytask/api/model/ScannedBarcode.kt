/*
 * Holds one scanned code with the time, place, route and destination of the scan. Its sync state
 * defaults to pending with an empty error.
 */
package com.velteza.deliverytask.api.model

data class ScannedBarcode(
    val id: Int = 0,

    val text: String,

    val codeType: BarcodeFormat,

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
