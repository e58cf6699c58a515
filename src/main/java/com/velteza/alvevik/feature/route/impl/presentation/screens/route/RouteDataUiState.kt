/*
 * Bundles everything the route screen draws once its data is present: the route, its address item
 * states, bulk action menu groups, address metrics and a lock flag.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import com.velteza.alvevik.core.compose.components.BulkActionMenuGroupUiState
import com.velteza.alvevik.feature.route.api.route.Route
import com.velteza.alvevik.feature.route.api.route.RouteBulkAction
import com.velteza.alvevik.feature.route.impl.presentation.components.AddressItemUiState
import com.velteza.alvevik.feature.route.impl.presentation.components.RouteAddressMetricUiState

/**
 * Data class equality compares all five fields, so changing any list or the lock flag produces an
 * unequal state.
 */
data class RouteDataUiState(
    val route: Route,
    val addressItemUiStateList: List<AddressItemUiState>,
    val bulkActionGroups: List<BulkActionMenuGroupUiState<RouteBulkAction>>,
    val metrics: List<RouteAddressMetricUiState>,
    val isRouteLocked: Boolean,
)
