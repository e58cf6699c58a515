/*
 * Builds a full RouteDataUiState for each upstream Route, combining address items, grouped bulk
 * actions, metrics and lock state taken from the route and the view model.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import com.velteza.alvevik.feature.route.api.route.Route
import com.velteza.alvevik.feature.route.api.route.RouteBulkAction
import com.velteza.alvevik.feature.route.api.route.asGroupedBulkActionMenuUiState
import kotlinx.coroutines.flow.FlowCollector

class RouteDataMapCollector<T>(
    private val collector: FlowCollector<RouteDataUiState>,
    private val viewModel: RouteScreenViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Upstream values must be Route instances.
        val route = value as Route
        // Bulk actions leave out DELETE_ROUTE, and the rest are grouped with the route's planned
        // and ownership flags passed in.
        collector.emit(
            RouteDataUiState(
                route = route,
                addressItemUiStateList = viewModel.buildAddressItemUiStateList(route),
                bulkActionGroups =
                    viewModel.getAvailableRouteBulkActions()
                        .filterNot { it == RouteBulkAction.DELETE_ROUTE }
                        .asGroupedBulkActionMenuUiState(route.isPlanned(), route.isOwnedByCurrentUser),
                metrics = viewModel.getRouteMetricsUiState(route),
                isRouteLocked = route.isLocked,
            ),
        )
    }
}
