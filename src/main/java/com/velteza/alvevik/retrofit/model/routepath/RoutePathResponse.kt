package com.velteza.alvevik.retrofit.model.routepath

import kb.c_2

/**
 * geometryList and both totals are nullable; check for null even though geometryList defaults to
 * empty.
 */
data class RoutePathResponse(
    @c_2("waypoints")
    val coordinates: List<List<Double>> = emptyList(),
    @c_2("geometry")
    val geometryList: List<String>? = emptyList(),
    @c_2("total_distance")
    val totalDistance: Double? = null,
    @c_2("total_duration")
    val totalDuration: Double? = null
)
