/*
 * Defines the user actions the route list screen can report: taps on a route card and its parts, a
 * bulk action chosen for one card, toolbar taps, calendar month and date changes, and
 * pull-to-refresh. Each card event carries the card's whole UI state rather than an identifier.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

import com.velteza.alvevik.feature.route.api.route.RouteBulkAction
import com.velteza.alvevik.feature.routelist.impl.presentation.components.RouteCardItemUiState
import java.time.LocalDate
import java.time.YearMonth

sealed interface RouteListScreenUiEvent {

    data class OnClickRouteCardItem(val routeItem: RouteCardItemUiState) : RouteListScreenUiEvent
    data class OnClickRouteInfo(val routeItem: RouteCardItemUiState) : RouteListScreenUiEvent
    data class OnClickExpiration(val routeItem: RouteCardItemUiState) : RouteListScreenUiEvent
    data class OnClickRouteBulkActionItem(
        val routeItem: RouteCardItemUiState,
        val bulkAction: RouteBulkAction,
    ) : RouteListScreenUiEvent

    data object OnClickMenuIcon : RouteListScreenUiEvent
    data object OnClickSearch : RouteListScreenUiEvent
    data object OnClickCreateNewRoute : RouteListScreenUiEvent

    data class MonthChanged(val month: YearMonth) : RouteListScreenUiEvent
    /**
     * Carries the whole set of months on screen, while MonthChanged names a single month.
     */
    data class VisibleMonthsChanged(val months: Set<YearMonth>) : RouteListScreenUiEvent
    data class DateSelected(val date: LocalDate) : RouteListScreenUiEvent
    data object OnPullToRefresh : RouteListScreenUiEvent
}
