package com.velteza.alvevik.retrofit.model.fuelstations

import kb.c_2

/**
 * Request model for searching fuel stations within a given radius of a coordinate.
 *
 * @property latitude The latitude of the search center.
 * @property longitude The longitude of the search center.
 * @property radiusMeters The search radius in meters.
 * @property maxStations The maximum number of stations to return.
 */
data class FuelStationsSearchRadiusRequest(
    @c_2("latitude")
    val latitude: Double,

    @c_2("longitude")
    val longitude: Double,

    @c_2("radius_meters")
    val radiusMeters: Int,

    @c_2("max_stations")
    val maxStations: Int?
)
