package com.velteza.alvevik.retrofit.model.fuelstations

import kb.c_2

/**
 * Either coordinate may be null, so check both before using this as a point.
 */
data class FuelStationPositionDto(
    @c_2("latitude")
    val latitude: Double? = null,
    @c_2("longitude")
    val longitude: Double? = null
)
