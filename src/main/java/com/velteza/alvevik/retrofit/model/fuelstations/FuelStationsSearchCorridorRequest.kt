package com.velteza.alvevik.retrofit.model.fuelstations

import com.google.gson.annotations.SerializedName
/**
 * Request model for searching fuel stations along a route corridor.
 *
 * @property routePolyline The route polyline to search along.
 * @property maxStations The maximum number of stations to return.
 * @property routeId The route ID.
 */
data class FuelStationsSearchCorridorRequest(
    @SerializedName("route_polyline")
    val routePolyline: String,

    @SerializedName("route_id")
    val routeId: String?,

    @SerializedName("max_stations")
    val maxStations: Int?
)
