/*
 * Holds the three route flags that one route-end choice sets together.
 */
package com.velteza.alvevik.feature.routesettings.impl.mapper

data class RouteEndFlags(
    val roundTrip: Boolean,
    val lockLast: Boolean,
    val optimizationDisabled: Boolean,
)
