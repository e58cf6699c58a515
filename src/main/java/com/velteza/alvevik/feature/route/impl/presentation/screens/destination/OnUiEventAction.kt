/*
 * Dispatches a single screen event to the view model. Each event type maps to one view model call
 * or flow update, and address-info clicks do nothing. Event and view model are fixed at
 * construction, so one instance handles exactly one event.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.destination

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class OnUiEventAction(
    private val event: RouteDestinationScreenUiEvent,
    private val viewModel: RouteDestinationScreenViewModel,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        when (event) {
            is RouteDestinationScreenUiEvent.OnClickAddressBulkActionsMenuItem -> {
                // Bulk actions need both the address and the chosen action type from the event.
                viewModel.handleAddressBulkActionUiAction(event.address, event.bulkActionType)
            }

            RouteDestinationScreenUiEvent.OnToggleAddressImageViewMode -> {
                viewModel.toggleAddressImageViewMode()
            }

            is RouteDestinationScreenUiEvent.OnAddressAction -> {
                viewModel.routeAddressUiActionHandler.handleAction(event.action)
            }

            is RouteDestinationScreenUiEvent.OnClickAddressInfo -> {
                // Nothing to do
            }

            is RouteDestinationScreenUiEvent.OnClickAddressFooterMainButtonAction -> {
                viewModel.onAddressFooterMainButtonActionClicked(event.address, event.action)
            }

            is RouteDestinationScreenUiEvent.OnPagerChangedManually -> {
                viewModel.selectAddressPosition(event.position)
            }

            is RouteDestinationScreenUiEvent.OnClickCenterMap -> {
                // Center-map and my-location drive the same flag in opposite directions: center
                // sets it true and my-location sets it false.
                viewModel.shouldCenterMapFlow.update { true }
            }

            is RouteDestinationScreenUiEvent.OnClickMyLocation -> {
                viewModel.shouldCenterMapFlow.update { false }
            }
        }
    }

}
