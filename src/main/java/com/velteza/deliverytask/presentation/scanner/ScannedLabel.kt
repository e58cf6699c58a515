/*
 * Holds one scanned barcode's index, decoded text and format, which defaults to UNKNOWN.
 */
package com.velteza.deliverytask.presentation.scanner

import com.velteza.alvevik.core.compose.components.BarcodeFormat

data class ScannedLabel(
    val index: Int,
    val text: String,
    val format: BarcodeFormat = BarcodeFormat.UNKNOWN,
)
