/*
 * Equality key for cached route paths, comparing all five fields.
 */
package com.velteza.alvevik.feature.route.impl.route

data class RoutePathCacheKey(
    val tableId: Long,
    val isRoundTrip: Boolean,
    val pathPointCount: Int,
    val pathVersion: Long,
    val addressCoordinateHash: Int,
)
