/*
 * Three choices of how the end of a route is handled.
 */
package com.velteza.alvevik.feature.routesettings.api.model

enum class RouteEndOption {
    ROUND_TRIP,
    END_ANYWHERE,
    LOCK_LAST_STOP,
}
