/*
 * Converts each ComparisonResult from the upstream flow into a list of path polylines and emits
 * one list per upstream value.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import com.velteza.alvevik.feature.route.impl.presentation.components.PolyLineUiState
import model.ComparisonResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CompliancePathPolyLineUiStateFlow(
    private val upstream: Flow<ComparisonResult>,
    private val viewModel: RouteScreenViewModel
) : Flow<List<PolyLineUiState>> {

    override suspend fun collect(collector: FlowCollector<List<PolyLineUiState>>) {
        // Each collect call starts its own upstream collection, and emit suspends until the
        // downstream collector has handled the list.
        upstream.collect { routeDataUiState ->
            collector.emit(
                routeDataUiState.polylineUiStates()
            )
        }
    }
}
