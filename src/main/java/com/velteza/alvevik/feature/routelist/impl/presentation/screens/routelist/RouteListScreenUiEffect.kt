/*
 * Scroll commands for the route list: to its top, or to the route at a given index.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

sealed interface RouteListScreenUiEffect {
    data object ScrollToTop : RouteListScreenUiEffect
    data class ScrollToRoute(val index: Int) : RouteListScreenUiEffect
}
