/*
 * Pairs a scanned string value with its barcode format.
 */
package com.velteza.alvevik.core.compose.components

data class ScanResult(
    val value: String,
    val format: BarcodeFormat,
)
