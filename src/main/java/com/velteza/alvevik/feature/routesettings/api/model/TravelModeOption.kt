/*
 * Enumerates travel modes for a route; RouteSettingsForm defaults to DRIVING.
 */
package com.velteza.alvevik.feature.routesettings.api.model

enum class TravelModeOption {
    DRIVING,
    WALKING,
    TRUCKING,
    BICYCLING,
}
