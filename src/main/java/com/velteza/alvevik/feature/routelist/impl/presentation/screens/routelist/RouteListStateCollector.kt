/*
 * Adapts a collector of per-date RouteListInternalState pairs to receive (date, month data, map
 * token) triples. A loading month becomes a loading state; otherwise the month's routes for that
 * one date are converted to card UI states, then the result is forwarded under the same date.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

import kotlinx.coroutines.flow.FlowCollector
import java.time.LocalDate

/** Maps MonthRouteData to per-date RouteListInternalState. */
class RouteListStateCollector(
    private val downstream: FlowCollector<Pair<LocalDate, RouteListScreenViewModel.RouteListInternalState>>,
    private val model: RouteListScreenViewModel,
) : FlowCollector<Triple<LocalDate, RouteListScreenViewModel.MonthRouteData, String>> {

    override suspend fun emit(value: Triple<LocalDate, RouteListScreenViewModel.MonthRouteData, String>) {
        val (date, monthData, mapToken) = value
        // While the month is loading, routes are neither filtered nor converted, and the state
        // sets only the loading flag.
        val state = if (monthData.isLoading) {
            RouteListScreenViewModel.RouteListInternalState(isLoading = true)
        } else {
            // Filter month-level paginated results to just this date
            val routesForDate = monthData.paginatedRoutes.routesByDate[date] ?: emptyList()
            // Read at emit time, so each emission uses the current cache token.
            val cacheToken = model.observeRouteList.mapCacheToken.value
            val uiRoutes = with(model) { routesForDate.toRouteCardItemUiState(mapToken, cacheToken) }
            RouteListScreenViewModel.RouteListInternalState(routes = uiRoutes)
        }
        downstream.emit(date to state)
    }
}
