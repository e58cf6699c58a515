package com.velteza.deliverytask.data.network.model

import kb.c_2

/**
 * Unlike Barcode, every field is required and non-null, so each scan must supply location,
 * workflow and action values.
 */
data class LabelCodeItem(
    @c_2("label_code") val labelCode: String,
    @c_2("label_code_type") val labelCodeType: String,
    @c_2("lat") val lat: Double,
    @c_2("lng") val lng: Double,
    @c_2("scan_type") val scanType: String,
    @c_2("event_timestamp") val eventTimestamp: Int,
    @c_2("scanned_at") val scannedAt: String,
    @c_2("workflow_id") val workflowId: String,
    @c_2("action_name") val actionName: String,
    @c_2("action_uuid") val actionUuid: String
)
