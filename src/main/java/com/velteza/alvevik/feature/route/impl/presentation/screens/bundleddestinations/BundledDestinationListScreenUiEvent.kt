/*
 * Closed set of user actions on the bundled destinations list screen. The two map buttons carry no
 * data, and the address events carry the Address. Footer and bulk-menu events also carry the
 * chosen action or action type, so handlers know both target and intent.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.bundleddestinations

import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.route.api.address.AddressBulkAction
import com.velteza.alvevik.feature.route.impl.presentation.components.AddressFooterButtonsUiState

sealed interface BundledDestinationListScreenUiEvent {
    /**
     * Data objects have a single instance, so each matches by type and prints by name.
     */
    data object OnClickMyLocation : BundledDestinationListScreenUiEvent
    data object OnClickCenterMap : BundledDestinationListScreenUiEvent
    data class OnClickAddressInfo(val address: Address) : BundledDestinationListScreenUiEvent
    data class OnClickAddressFooterMainButtonAction(
        val address: Address,
        val action: AddressFooterButtonsUiState.MainButtonUiState.Action,
    ) : BundledDestinationListScreenUiEvent

    data class OnClickAddressBulkActionsMenuItem(
        val bulkActionType: AddressBulkAction,
        val address: Address,
    ) : BundledDestinationListScreenUiEvent
}
