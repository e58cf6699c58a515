/*
 * Holds one price entry for a fuel station; each of its fields may be null.
 */
package com.velteza.alvevik.feature.route.api.route

data class FuelStationPrice(
    val fuelType: String?,
    val price: Double?,
    val currency: String?,
    val unit: String?,
)
