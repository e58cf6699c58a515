/*
 * Gson model of a routing reply holding waypoint coordinate lists, geometry strings, and total
 * distance and duration, each nullable except the coordinates.
 */
package com.velteza.alvevik.retrofit.model.routepath

import com.google.gson.annotations.SerializedName
data class RoutePathResponse(
    @SerializedName("waypoints")
    val coordinates: List<List<Double>> = emptyList(),
    @SerializedName("geometry")
    val geometryList: List<String>? = emptyList(),
    @SerializedName("total_distance")
    val totalDistance: Double? = null,
    @SerializedName("total_duration")
    val totalDuration: Double? = null
)
