/*
 * Lists the route statuses: five fixed states that carry no data, and Other, which holds its own
 * displayable status text.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import com.velteza.alvevik.core.compose.utils.UiText

/**
 * UI state of the route status.
 */
sealed interface RouteStatusUiState {
    data object Current : RouteStatusUiState

    data object Next : RouteStatusUiState

    data object Upcoming : RouteStatusUiState

    data object Completed : RouteStatusUiState

    data object StartDelayed : RouteStatusUiState

    data class Other(val statusText: UiText) : RouteStatusUiState
}
