package com.velteza.alvevik.retrofit.model.fuelstations

import com.google.gson.annotations.SerializedName
/**
 * Response model for a fuel station search request.
 *
 * @property roadDistancesAvailable Whether road distances are available.
 * @property warnings List of warning messages.
 * @property stations List of fuel stations found.
 */
data class FuelStationsSearchResponse(
    @SerializedName("road_distances_available")
    val roadDistancesAvailable: Boolean? = null,

    @SerializedName("warnings")
    val warnings: List<String>? = null,

    @SerializedName("stations")
    val stations: List<FuelStationDto>? = null
)
