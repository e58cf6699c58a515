/*
 * Turns several per-day route-status flows into one flow of merged maps. The merged map is emitted
 * again whenever any source emits, once every source has produced a first value.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

import com.velteza.alvevik.feature.routelist.impl.presentation.components.RouteStatusUiState
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

// Merges the latest per-day status maps of all flows into one map.
class RouteStatusesByDayCombinedFlow(
    private val flowArray: Array<Flow<Map<LocalDate, List<RouteStatusUiState>>>>,
) : Flow<Map<LocalDate, List<RouteStatusUiState>>> {
    override suspend fun collect(collector: FlowCollector<Map<LocalDate, List<RouteStatusUiState>>>) {
        // Merging goes left to right with map plus. On a shared date, the later flow's list
        // replaces the earlier one rather than being appended. For example, flows [{1 May: [a]},
        // {1 May: [b]}] give {1 May: [b]}.
        combine(*flowArray) { routesArray ->
            routesArray.fold(emptyMap<LocalDate, List<RouteStatusUiState>>()) { acc, elem ->
                acc + elem
            }
        }.collect(collector)
    }
}
