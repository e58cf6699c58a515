/*
 * Geofence size and type for navigation; either field may be null.
 */
package com.velteza.alvevik.feature.navigation.common

import geofence.GeofenceType

data class GeofenceConfig(
    val size: Double?,
    val type: GeofenceType?,
)
