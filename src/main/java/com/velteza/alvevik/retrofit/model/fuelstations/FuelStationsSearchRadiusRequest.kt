package com.velteza.alvevik.retrofit.model.fuelstations

import com.google.gson.annotations.SerializedName
/**
 * Request model for searching fuel stations within a given radius of a coordinate.
 *
 * @property latitude The latitude of the search center.
 * @property longitude The longitude of the search center.
 * @property radiusMeters The search radius in meters.
 * @property maxStations The maximum number of stations to return.
 */
data class FuelStationsSearchRadiusRequest(
    @SerializedName("latitude")
    val latitude: Double,

    @SerializedName("longitude")
    val longitude: Double,

    @SerializedName("radius_meters")
    val radiusMeters: Int,

    @SerializedName("max_stations")
    val maxStations: Int?
)
