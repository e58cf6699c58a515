/*
 * Three choices of what a route is optimized for.
 */
package com.velteza.alvevik.feature.routesettings.api.model

enum class OptimizeForOption {
    TIME_WITH_TRAFFIC,
    TIME,
    DISTANCE,
}
