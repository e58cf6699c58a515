/*
 * Lists route optimization goals: travel time, with or without traffic.
 */
package com.velteza.alvevik.feature.settings.data.model

enum class ProfileRouteOptimizationFor {
    SHORTEST_TRAVEL_TIME,
    SHORTEST_TRAVEL_TIME_WITH_TRAFFIC
}
