/*
 * Closed set of states that a route card's status can be in, so a `when` over it can be checked by
 * the compiler.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.components

import com.velteza.alvevik.core.compose.utils.UiText

sealed interface RouteStatusUiState {
    data object StartDelayed : RouteStatusUiState
    data object Completed : RouteStatusUiState
    data object Current : RouteStatusUiState
    data object Upcoming : RouteStatusUiState
    /**
     * The only case that carries its own display text, for statuses that none of the fixed objects
     * cover.
     */
    data class Other(val statusText: UiText) : RouteStatusUiState
    data object Next : RouteStatusUiState
}
