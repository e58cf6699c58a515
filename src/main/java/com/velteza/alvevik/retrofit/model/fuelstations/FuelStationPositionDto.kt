/*
 * Latitude and longitude pair as nullable Doubles; a missing coordinate stays null.
 */
package com.velteza.alvevik.retrofit.model.fuelstations

import com.google.gson.annotations.SerializedName
data class FuelStationPositionDto(
    @SerializedName("latitude")
    val latitude: Double? = null,
    @SerializedName("longitude")
    val longitude: Double? = null
)
