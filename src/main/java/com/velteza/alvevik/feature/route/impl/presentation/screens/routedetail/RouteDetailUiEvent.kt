/*
 * Declares a sealed marker type for route detail screen events.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.routedetail

sealed interface RouteDetailUiEvent
