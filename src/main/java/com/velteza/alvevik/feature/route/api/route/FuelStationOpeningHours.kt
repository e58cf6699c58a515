/*
 * Holds one opening-hours entry: the days it covers, with optional from and to times.
 */
package com.velteza.alvevik.feature.route.api.route

data class FuelStationOpeningHours(
    val days: List<String>,
    val from: String?,
    val to: String?,
)
