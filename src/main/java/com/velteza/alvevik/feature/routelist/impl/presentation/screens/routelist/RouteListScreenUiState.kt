/*
 * Holds what the route list screen displays: loading and refreshing flags, route cards, the
 * selected date, each day's route statuses, and whether route creation is offered.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

import com.velteza.alvevik.feature.routelist.impl.presentation.components.RouteCardItemUiState
import com.velteza.alvevik.feature.routelist.impl.presentation.components.RouteStatusUiState
import java.time.LocalDate

data class RouteListScreenUiState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val routes: List<RouteCardItemUiState> = emptyList(),
    val selectedDate: LocalDate = LocalDate.now(),
    val selectedMonthRouteStatusesByDay: Map<LocalDate, List<RouteStatusUiState>> = emptyMap(),
    val isCreateNewRouteAvailable: Boolean = false,
) {
    /**
     * Computed in the constructor, so copy() recomputes it. Loading wins over emptiness: isLoading
     * true with three routes still gives LOADING. isRefreshing is not checked, so a refresh keeps
     * LIST.
     */
    val listContentState: RouteListContentState =
        when {
            isLoading -> RouteListContentState.LOADING
            routes.isEmpty() -> RouteListContentState.EMPTY
            else -> RouteListContentState.LIST
        }

    enum class RouteListContentState { LOADING, EMPTY, LIST }
}
