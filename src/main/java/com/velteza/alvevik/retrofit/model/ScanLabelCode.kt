/*
 * Describes one scanned label code with its time, position, scan type and workflow action, using
 * snake_case JSON keys through Gson.
 */
package com.velteza.alvevik.retrofit.model

import com.google.gson.annotations.SerializedName
/**
 * Every property defaults to null, so callers set only the fields they know. By default, Gson
 * leaves null fields out when it serializes.
 */
data class ScanLabelCode(
    @SerializedName("event_timestamp")
    val eventTimestamp: Long? = null,
    @SerializedName("label_code")
    val labelCode: String? = null,
    @SerializedName("label_code_type")
    val labelCodeType: String? = null,
    @SerializedName("lat")
    val lat: Double? = null,
    @SerializedName("lng")
    val lng: Double? = null,
    @SerializedName("scan_type")
    val scanType: String? = null,
    @SerializedName("scanned_at")
    val scannedAt: String? = null,
    @SerializedName("workflow_id")
    val workflowId: String? = null,
    @SerializedName("action_name")
    val actionName: String? = null,
    @SerializedName("action_uuid")
    val actionUuid: String? = null
)
