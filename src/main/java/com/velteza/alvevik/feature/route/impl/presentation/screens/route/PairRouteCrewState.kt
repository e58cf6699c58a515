/*
 * Pairs the combined route inputs with the optional crew state, giving the element type
 * RouteScreenUiStateFlow reads from upstream.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import com.velteza.alvevik.feature.route.impl.presentation.screens.route.RouteScreenUiState.RouteCrewUiState

internal fun pairRouteCrewState(
    inputs: RouteUiCombinedInputs,
    crewState: RouteCrewUiState?,
): Pair<RouteUiCombinedInputs, RouteCrewUiState?> = inputs to crewState
