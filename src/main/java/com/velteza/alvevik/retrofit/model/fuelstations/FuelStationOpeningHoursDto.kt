/*
 * Describes one opening-hours entry: a list of day strings sharing one from and to string pair.
 */
package com.velteza.alvevik.retrofit.model.fuelstations

import com.google.gson.annotations.SerializedName
data class FuelStationOpeningHoursDto(
    @SerializedName("days")
    val days: List<String>? = null,
    @SerializedName("from")
    val from: String? = null,
    @SerializedName("to")
    val to: String? = null
)
