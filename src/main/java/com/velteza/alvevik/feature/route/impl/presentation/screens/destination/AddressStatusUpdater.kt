/*
 * Passes the held route's addresses to the view model's bulk-action handler through
 * updateAddressStatusIfNecessary on each invoke.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.destination

import com.velteza.alvevik.feature.route.api.route.Route

class AddressStatusUpdater(
    private val viewModel: RouteDestinationScreenViewModel,
    private val route: Route,
) {
    suspend operator fun invoke() {
        viewModel.handleAddressBulkActionUiAction.updateAddressStatusIfNecessary(route.addresses)
    }
}
