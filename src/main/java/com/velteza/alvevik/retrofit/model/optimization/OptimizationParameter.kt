/*
 * Holds the route start date and the route time and date values that Gson sends as an optimization
 * request's parameters.
 */
package com.velteza.alvevik.retrofit.model.optimization

import com.google.gson.annotations.SerializedName
data class OptimizationParameter(
    @field:SerializedName("route_start_date_local")
    val routeStartDate: String? = null,
    @field:SerializedName("route_time")
    val routeTime: Long? = null,
    @field:SerializedName("route_date")
    val routeDate: Long? = null
)
