package com.velteza.alvevik.retrofit.model

import kb.c_2

/**
 * Every field defaults to null, so ScanLabelCode() is valid. Time appears twice: eventTimestamp as
 * a Long and scannedAt as a String.
 */
data class ScanLabelCode(
    @c_2("event_timestamp")
    val eventTimestamp: Long? = null,
    @c_2("label_code")
    val labelCode: String? = null,
    @c_2("label_code_type")
    val labelCodeType: String? = null,
    @c_2("lat")
    val lat: Double? = null,
    @c_2("lng")
    val lng: Double? = null,
    @c_2("scan_type")
    val scanType: String? = null,
    @c_2("scanned_at")
    val scannedAt: String? = null,
    @c_2("workflow_id")
    val workflowId: String? = null,
    @c_2("action_name")
    val actionName: String? = null,
    @c_2("action_uuid")
    val actionUuid: String? = null
)
