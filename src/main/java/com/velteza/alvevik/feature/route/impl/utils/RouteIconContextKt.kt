@file:JvmName("RouteIconContextKt")

package com.velteza.alvevik.feature.route.impl.utils

import com.velteza.alvevik.feature.route.api.route.Route

/**
 * Routes with more than this number of addresses will be shown with circular icons.
 * Routes with [ADDRESS_LIMIT_FOR_SHOWING_CIRCLE_ICONS] or less addresses will be shown with square icons.
 */
internal const val ADDRESS_LIMIT_FOR_SHOWING_CIRCLE_ICONS = 100

/**
 * Applies the simplified-markers rendering preference. Returns `this` unchanged when the
 * preference is enabled; otherwise forces square icons with text.
 */
fun RouteIconContext.applySimplifiedMarkers(enabled: Boolean): RouteIconContext =
    if (enabled) {
        this
    } else {
        copy(
            markerIconType = AddressMarkerIconType.SQUARE_WITH_TEXT,
        )
    }

fun Route?.toIconContext(): RouteIconContext {
    // A null route or null address list counts as zero addresses; exactly 100 addresses still
    // gives squares, 101 gives circles.
    val shouldShowCircleIcons = (this?.addresses?.size ?: 0) > ADDRESS_LIMIT_FOR_SHOWING_CIRCLE_ICONS
    // A null route counts as not planned but optimized, since only an explicit false clears
    // isRouteOptimized.
    return RouteIconContext(
        markerIconType = if (shouldShowCircleIcons) {
            AddressMarkerIconType.CIRCULAR
        } else {
            AddressMarkerIconType.SQUARE_WITH_TEXT
        },
        isRouteInPlannedState = this?.isPlanned() == true,
        isRouteOptimized = this?.isOptimized() != false,
    )
}
