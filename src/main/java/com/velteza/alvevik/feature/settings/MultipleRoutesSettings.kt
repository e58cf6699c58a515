/*
 * Immutable multi-route defaults, equal only when all three fields match.
 */
package com.velteza.alvevik.feature.settings

data class MultipleRoutesSettings(
    val isEnabled: Boolean,
    val maximumRoutes: Int,
    val maximumStopsPerRoute: Int,
)
