/*
 * Returns the bulk action menu groups for one route by passing the route to the view model's
 * getBulkActionGroups, as a suspending extension on a coroutine scope.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

import com.velteza.alvevik.core.compose.components.BulkActionMenuGroupUiState
import com.velteza.alvevik.feature.route.api.route.Route
import com.velteza.alvevik.feature.route.api.route.RouteBulkAction
import kotlinx.coroutines.CoroutineScope

/** Loads the bulk action groups for a single route. */
internal suspend fun CoroutineScope.routeBulkActionMenu(
    model: RouteListScreenViewModel,
    route: Route,
): List<BulkActionMenuGroupUiState<RouteBulkAction>> {
    return model.getBulkActionGroups(route)
}
