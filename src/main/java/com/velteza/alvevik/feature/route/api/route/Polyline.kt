/*
 * Holds an encoded path string together with its path type and its start and end timestamps.
 */
package com.velteza.alvevik.feature.route.api.route

data class Polyline(
    val encodedValue: String,
    val pathType: RoutePathType,
    val startTimestamp: Long,
    val endTimestamp: Long
)
