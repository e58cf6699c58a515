package com.velteza.alvevik.feature.route.impl.presentation.components

import androidx.compose.runtime.Composable

/**
 * Banner with default arguments.
 */
internal val routeLockedBannerPreviewContent: @Composable () -> Unit = {
    RouteLockedBanner()
}

/**
 * Same banner with isCompressed set.
 */
internal val compressedRouteLockedBannerPreviewContent: @Composable () -> Unit = {
    RouteLockedBanner(isCompressed = true)
}
