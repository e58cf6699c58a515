/*
 * Presents a flow of (date, month data, map token) triples as a flow of (date,
 * RouteListInternalState) pairs.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.time.LocalDate

/** Maps date, month route data and token triples to per-date RouteListInternalState pairs. */
class RouteListStateFlow(
    private val source: Flow<Triple<LocalDate, RouteListScreenViewModel.MonthRouteData, String>>,
    private val model: RouteListScreenViewModel,
) : Flow<Pair<LocalDate, RouteListScreenViewModel.RouteListInternalState>> {

    override suspend fun collect(collector: FlowCollector<Pair<LocalDate, RouteListScreenViewModel.RouteListInternalState>>) {
        // Each collect call collects the source again through a new RouteListStateCollector built
        // around the given collector.
        source.collect(RouteListStateCollector(collector, model))
    }
}
