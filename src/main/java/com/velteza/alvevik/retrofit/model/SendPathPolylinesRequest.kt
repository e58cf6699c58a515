package com.velteza.alvevik.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * The path segments driven on a route, sent to the GPS tracking service.
 */
data class SendPathPolylinesRequest(
    @SerializedName("route_id")
    val routeId: String,
    @SerializedName("points")
    val points: List<PolylineData>,
)
