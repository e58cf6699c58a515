/*
 * Sealed set of UI events, so a when over it can cover every case without an else branch. One case
 * carries an AddressBulkAction, the other a footer main-button Action.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.destinationdetails

import com.velteza.alvevik.feature.route.api.address.AddressBulkAction
import com.velteza.alvevik.feature.route.impl.presentation.components.AddressFooterButtonsUiState

sealed interface RouteDestinationDetailsUiEvent {
    data class OnClickAddressBulkActionsMenuItem(val bulkActionType: AddressBulkAction) : RouteDestinationDetailsUiEvent

    data class OnClickAddressFooterButtonAction(val action: AddressFooterButtonsUiState.MainButtonUiState.Action) : RouteDestinationDetailsUiEvent
}
