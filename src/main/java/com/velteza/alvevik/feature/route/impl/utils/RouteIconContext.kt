package com.velteza.alvevik.feature.route.impl.utils

/** Route-level state that affects how address marker icons are drawn. */
data class RouteIconContext(
    val markerIconType: AddressMarkerIconType,
    val isRouteInPlannedState: Boolean,
    val isRouteOptimized: Boolean,
)
