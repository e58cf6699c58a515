/*
 * Map-matching reply holding waypoints, geometry strings and optional totals, with each field
 * mapped from its JSON key by SerializedName.
 */
package com.velteza.alvevik.retrofit.model.mapmatch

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
