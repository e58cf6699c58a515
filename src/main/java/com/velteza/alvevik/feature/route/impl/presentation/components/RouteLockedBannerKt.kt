/*
 * Holds preview lambdas for the route locked banner, one with default arguments and one with the
 * drag handle shown.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import androidx.compose.runtime.Composable

internal val routeLockedBannerPreviewContent: @Composable () -> Unit = {
    RouteLockedBanner()
}

/**
 * Same banner with the drag handle shown.
 */
internal val compressedRouteLockedBannerPreviewContent: @Composable () -> Unit = {
    RouteLockedBanner(showDragHandle = true)
}
