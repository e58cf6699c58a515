/*
 * One scanned barcode as listed in AddBarcodeRequestBody, with scan coordinates, two integer
 * timestamps, a scan time string and a scan type.
 */
package com.velteza.deliverytask.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null.
 */
data class Barcode(
    @SerializedName("barcode") var barcode: String? = null,
    @SerializedName("lat") var lat: Double? = null,
    @SerializedName("lng") var lng: Double? = null,
    @SerializedName("timestamp_date") var timestampDate: Int? = null,
    @SerializedName("timestamp_utc") var timestampUtc: Int? = null,
    @SerializedName("scanned_at") var scannedAt: String? = null,
    @SerializedName("scan_type") var scanType: String? = null
)
