/*
 * Gson request body that serializes nested coordinate lists as waypoints.
 */
package com.velteza.alvevik.retrofit.model.routepath

import com.google.gson.annotations.SerializedName
data class RoutePathRequest(
    @SerializedName("waypoints")
    val coordinates: List<List<Double>> = emptyList()
)
