/*
 * Exposes an untyped source flow as a RouteCrewUiState flow, running the source through
 * RouteCrewCollector on each collection so that every source list yields one crew state.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RouteCrewFlow(
    private val source: Flow<*>,
    private val viewModel: RouteScreenViewModel,
) : Flow<RouteScreenUiState.RouteCrewUiState> {
    override suspend fun collect(collector: FlowCollector<RouteScreenUiState.RouteCrewUiState>) {
        source.collect(RouteCrewCollector(collector, viewModel))
    }
}
