package com.velteza.alvevik.retrofit.model.fuelstations

import kb.c_2

/**
 * Response model for a fuel station search request.
 *
 * @property roadDistancesAvailable Whether road distances are available.
 * @property warnings List of warning messages.
 * @property stations List of fuel stations found.
 */
data class FuelStationsSearchResponse(
    @c_2("road_distances_available")
    val roadDistancesAvailable: Boolean? = null,

    @c_2("warnings")
    val warnings: List<String>? = null,

    @c_2("stations")
    val stations: List<FuelStationDto>? = null
)
