package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

import com.velteza.alvevik.feature.routelist.impl.presentation.components.RouteStatusUiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import java.time.LocalDate
import java.time.YearMonth

/** Switches to the combined per-month status flows, or to an empty map when no month is requested. */
suspend fun RouteListScreenViewModel.routeStatusesFlatMap(
    collector: FlowCollector<Map<LocalDate, List<RouteStatusUiState>>>,
    months: Set<YearMonth>,
) {
    // An empty month set still emits exactly one empty map and then completes, so collectors
    // always get a value.
    if (months.isEmpty()) {
        collector.emitAll(flowOf(emptyMap()))
    } else {
        // One flow per requested month. The set's iteration order decides the argument order
        // passed to the combine.
        val flows = months.map { month -> monthStatusesFlow(month) }.toTypedArray()
        collector.emitAll(
            RouteStatusesByDayCombinedFlow(flows)
        )
    }
}
