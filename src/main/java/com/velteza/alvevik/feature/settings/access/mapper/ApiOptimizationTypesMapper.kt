/*
 * Converts route optimization choices between the profile enum and integer API codes, and
 * normalises raw codes. The enum-to-code direction covers every enum value, while both
 * code-reading functions test only for the traffic code and send every other value to shortest
 * travel time.
 */
package com.velteza.alvevik.feature.settings.access.mapper

import com.velteza.alvevik.feature.settings.data.model.ProfileRouteOptimizationFor

/**
 * Optimization type codes used by the API.
 */
internal const val API_OPTIMIZATION_TYPE_SHORTEST_TRAVEL_TIME = 1
internal const val API_OPTIMIZATION_TYPE_SHORTEST_TRAVEL_TIME_WITH_TRAFFIC = 2

fun ProfileRouteOptimizationFor.toApiOptimizationType(): Int = when (this) {
    ProfileRouteOptimizationFor.SHORTEST_TRAVEL_TIME -> API_OPTIMIZATION_TYPE_SHORTEST_TRAVEL_TIME
    ProfileRouteOptimizationFor.SHORTEST_TRAVEL_TIME_WITH_TRAFFIC -> API_OPTIMIZATION_TYPE_SHORTEST_TRAVEL_TIME_WITH_TRAFFIC
}

/**
 * Any code but 2, such as 0, 1 or 99, yields SHORTEST_TRAVEL_TIME.
 */
fun Int.toProfileRouteOptimizationFor(): ProfileRouteOptimizationFor = when (this) {
    API_OPTIMIZATION_TYPE_SHORTEST_TRAVEL_TIME_WITH_TRAFFIC -> ProfileRouteOptimizationFor.SHORTEST_TRAVEL_TIME_WITH_TRAFFIC
    else -> ProfileRouteOptimizationFor.SHORTEST_TRAVEL_TIME
}

/**
 * Normalises unknown API values to the shortest travel time optimization.
 */
fun Int.toSupportedOptimizationType(): Int = when (this) {
    API_OPTIMIZATION_TYPE_SHORTEST_TRAVEL_TIME_WITH_TRAFFIC -> API_OPTIMIZATION_TYPE_SHORTEST_TRAVEL_TIME_WITH_TRAFFIC
    else -> API_OPTIMIZATION_TYPE_SHORTEST_TRAVEL_TIME
}
