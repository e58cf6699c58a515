/*
 * Presents a flow of (date, routes, map token) triples as a flow of (date, card UI state list)
 * pairs. Nothing runs until collect is called, and each call collects the source anew.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

import com.velteza.alvevik.feature.route.api.route.Route
import com.velteza.alvevik.feature.routelist.impl.presentation.components.RouteCardItemUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.time.LocalDate

/** Maps a displayed-routes + map-token flow to a [RouteCardItemUiState] list flow. */
class RouteCardItemsFlow(
    private val source: Flow<Triple<LocalDate, List<Route>, String>>,
    private val model: RouteListScreenViewModel,
) : Flow<Pair<LocalDate, List<RouteCardItemUiState>>> {

    override suspend fun collect(
        collector: FlowCollector<Pair<LocalDate, List<RouteCardItemUiState>>>,
    ) {
        // Each collection wraps its own downstream in a new RouteCardItemsCollector, so concurrent
        // collectors never share a wrapper.
        source.collect(RouteCardItemsCollector(collector, model))
    }
}
