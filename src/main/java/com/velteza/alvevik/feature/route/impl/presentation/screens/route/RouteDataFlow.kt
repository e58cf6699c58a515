/*
 * Turns each Route from an untyped source flow into a RouteDataUiState by collecting the source
 * through RouteDataMapCollector on every collect call.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RouteDataFlow(
    private val source: Flow<*>,
    private val viewModel: RouteScreenViewModel,
) : Flow<RouteDataUiState> {
    override suspend fun collect(collector: FlowCollector<RouteDataUiState>) {
        source.collect(RouteDataMapCollector(collector, viewModel))
    }
}
