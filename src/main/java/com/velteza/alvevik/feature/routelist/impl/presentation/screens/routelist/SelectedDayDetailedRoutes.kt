/*
 * Swaps detailed route cards into the list state for the selected day. The receiver pairs the
 * selected date with the previous state, and the argument pairs a date with its detailed cards.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

import com.velteza.alvevik.feature.routelist.impl.presentation.components.RouteCardItemUiState
import java.time.LocalDate

// Replaces routes of the selected day with their detailed versions, matched by id.
internal fun Pair<LocalDate, RouteListScreenViewModel.RouteListInternalState>.selectedDayDetailedRoutes(
    detailedUpdates: Pair<LocalDate, List<RouteCardItemUiState>>,
): RouteListScreenViewModel.RouteListInternalState {
    val selectedDate = first
    val prevState = second
    val (updatesDate, updatedRoutes) = detailedUpdates
    // Returns prevState unchanged if it is still loading, if the updates belong to another date,
    // or if there are no updates.
    if (!prevState.isLoading && updatesDate == selectedDate && updatedRoutes.isNotEmpty()) {
        // If two updates share an id, the later one wins.
        val updatesById = updatedRoutes
            .associateBy { it.id }
        // Keeps the original order and length. For example, routes [A, B, C] with update [B'] give
        // [A, B', C]. Updates whose id is not in the list are dropped.
        val updatedRoutes = prevState.routes.map { route ->
            updatesById[route.id] ?: route
        }

        // Built from the constructor, not copied from prevState, so only routes carries over.
        return RouteListScreenViewModel.RouteListInternalState(routes = updatedRoutes)
    }
    return prevState
}
