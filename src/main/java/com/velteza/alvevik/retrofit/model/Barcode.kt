/*
 * Holds one barcode scan with its coordinates, scan type and timestamps.
 */
package com.velteza.alvevik.retrofit.model

data class Barcode(
    val barcode: String,
    val lat: Double,
    val lng: Double,
    val scan_type: String,
    val scanned_at: String,
    val timestamp_date: Long,
    val timestamp_utc: Long
)
