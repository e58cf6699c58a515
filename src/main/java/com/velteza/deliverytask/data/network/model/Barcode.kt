package com.velteza.deliverytask.data.network.model

import kb.c_2

/**
 * All fields are optional. Timestamps are Int, so values above 2,147,483,647 cannot be held.
 */
data class Barcode(
    @c_2("barcode") var barcode: String? = null,
    @c_2("lat") var lat: Double? = null,
    @c_2("lng") var lng: Double? = null,
    @c_2("timestamp_date") var timestampDate: Int? = null,
    @c_2("timestamp_utc") var timestampUtc: Int? = null,
    @c_2("scanned_at") var scannedAt: String? = null,
    @c_2("scan_type") var scanType: String? = null
)
