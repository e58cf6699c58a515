package com.velteza.alvevik.feature.route.impl.presentation.components

/**
 * Level or state of the route screen header.
 */
sealed interface RouteScreenHeaderLevel {
    /**
     * Expanded state of the route screen header.
     */
    data object Expanded : RouteScreenHeaderLevel

    /**
     * Collapsed state of the route screen header.
     */
    data class Collapsed(val textsAlpha: Float = 1f) : RouteScreenHeaderLevel
}
