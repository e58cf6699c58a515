package com.velteza.alvevik.retrofit.model.routepath

import kb.c_2

/**
 * Serialized under the key "waypoints", not "coordinates"; defaults to an empty list.
 */
data class RoutePathRequest(
    @c_2("waypoints")
    val coordinates: List<List<Double>> = emptyList()
)
