/*
 * Immutable pair of an enabled flag and an optional optimization profile ID.
 */
package com.velteza.alvevik.data

data class DeliveryItData(
    val isEnabled: Boolean,
    val optimizationProfileId: String?
)
