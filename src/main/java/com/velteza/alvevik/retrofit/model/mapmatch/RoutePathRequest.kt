/*
 * Request body whose coordinate lists serialize under the JSON key waypoints.
 */
package com.velteza.alvevik.retrofit.model.mapmatch

import com.google.gson.annotations.SerializedName

data class RoutePathRequest(
    @SerializedName("waypoints")
    val coordinates: List<List<Double>> = emptyList()
)
