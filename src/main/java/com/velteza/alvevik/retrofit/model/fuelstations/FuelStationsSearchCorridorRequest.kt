package com.velteza.alvevik.retrofit.model.fuelstations

import kb.c_2

/**
 * Request model for searching fuel stations along a route corridor.
 *
 * @property routePolyline The route polyline to search along.
 * @property maxStations The maximum number of stations to return.
 * @property routeId The route ID.
 */
data class FuelStationsSearchCorridorRequest(
    @c_2("route_polyline")
    val routePolyline: String,

    @c_2("route_id")
    val routeId: String?,

    @c_2("max_stations")
    val maxStations: Int?
)
