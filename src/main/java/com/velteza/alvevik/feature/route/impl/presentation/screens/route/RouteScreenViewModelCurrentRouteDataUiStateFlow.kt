/*
 * Hands a route's addresses to the bulk-action handler, which updates their statuses when needed.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import com.velteza.alvevik.feature.route.api.route.Route

internal suspend fun RouteScreenViewModel.updateRouteAddressStatuses(route: Route) {
    handleAddressBulkActionUiAction.updateAddressStatusIfNecessary(route.addresses)
}
