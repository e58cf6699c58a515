package com.velteza.alvevik.feature.route.impl.route

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Haversine distance in meters between two coordinates, on a sphere of the Earth's mean radius.
 */
internal fun approxDistanceMeters(
    lat1: Double, lng1: Double, lat2: Double, lng2: Double,
): Double {
    val r = 6_371_000.0
    val dLat = Math.toRadians(lat2 - lat1)
    val dLng = Math.toRadians(lng2 - lng1)
    val a = sin(dLat / 2).let { it * it } +
        cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) *
        sin(dLng / 2).let { it * it }
    // c is the central angle in radians. For example, 0.001 rad times r gives about 6,371 m.
    val c = 2 * atan2(sqrt(a), sqrt(1 - a))
    return r * c
}
