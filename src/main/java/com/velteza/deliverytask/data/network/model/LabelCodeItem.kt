/*
 * Gson model of one scanned label code with its type, scan position and time, and the workflow and
 * action it belongs to.
 */
package com.velteza.deliverytask.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * Unlike Barcode, every field is non-null and has no default.
 */
data class LabelCodeItem(
    @SerializedName("label_code") val labelCode: String,
    @SerializedName("label_code_type") val labelCodeType: String,
    @SerializedName("lat") val lat: Double,
    @SerializedName("lng") val lng: Double,
    @SerializedName("scan_type") val scanType: String,
    @SerializedName("event_timestamp") val eventTimestamp: Int,
    @SerializedName("scanned_at") val scannedAt: String,
    @SerializedName("workflow_id") val workflowId: String,
    @SerializedName("action_name") val actionName: String,
    @SerializedName("action_uuid") val actionUuid: String
)
