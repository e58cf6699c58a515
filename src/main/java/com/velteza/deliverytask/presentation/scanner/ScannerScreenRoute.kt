/*
 * Serializable route data carrying a delivery action as a JSON string.
 */
package com.velteza.deliverytask.presentation.scanner

import kotlinx.serialization.Serializable

@Serializable
data class ScannerScreenRoute(
    val deliveryActionJson: String,
)
