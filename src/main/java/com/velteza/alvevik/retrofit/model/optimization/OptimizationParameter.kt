package com.velteza.alvevik.retrofit.model.optimization

import kb.c_2

/**
 * Every field defaults to null, so any subset may be set.
 */
data class OptimizationParameter(
    @field:c_2("route_start_date_local")
    val routeStartDate: String? = null,
    @field:c_2("route_time")
    val routeTime: Long? = null,
    @field:c_2("route_date")
    val routeDate: Long? = null
)
