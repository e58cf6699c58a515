/*
 * Models each user action on the route destination screen as one case of a sealed interface, some
 * carrying the address, action or pager position involved. The one helper lets a handler ask, of
 * any event, whether it opens info on an address inside a bundle group, and hands back that
 * address too so the caller needs no cast of its own.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.destination

import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.route.api.address.AddressAction
import com.velteza.alvevik.feature.route.api.address.AddressBulkAction
import com.velteza.alvevik.feature.route.impl.presentation.components.AddressFooterButtonsUiState

sealed interface RouteDestinationScreenUiEvent {
    data class OnAddressAction(val action: AddressAction) : RouteDestinationScreenUiEvent

    data class OnClickAddressFooterMainButtonAction(
        val address: Address,
        val action: AddressFooterButtonsUiState.MainButtonUiState.Action
    ) : RouteDestinationScreenUiEvent

    data class OnClickAddressInfo(val address: Address) : RouteDestinationScreenUiEvent

    data object OnToggleAddressImageViewMode : RouteDestinationScreenUiEvent

    data object OnClickMyLocation : RouteDestinationScreenUiEvent
    data object OnClickCenterMap : RouteDestinationScreenUiEvent

    data class OnPagerChangedManually(val position: Int) : RouteDestinationScreenUiEvent

    data class OnClickAddressBulkActionsMenuItem(
        val bulkActionType: AddressBulkAction,
        val address: Address,
    ) : RouteDestinationScreenUiEvent

    // Returns whether the event opens info for an address in a bundle group, with the event's address if any.
    fun isEventTypeAddressInfoForBundledAddress(): Pair<Boolean, Address?> {
        // The address comes from an info click first, then from a footer button click; every other
        // event yields null.
        var address = (this as? OnClickAddressInfo)?.address
        if (address == null) {
            address = (this as? OnClickAddressFooterMainButtonAction)?.address
        }
        // A footer click counts only for the ADDRESS_INFO or VIEW_DESTINATIONS actions, so any
        // other footer action on a bundled address returns false paired with that address.
        val isBundleGroup = when (this) {
            is OnClickAddressInfo ->
                this.address.isInBundleGroup

            is OnClickAddressFooterMainButtonAction ->
                (this.action == AddressFooterButtonsUiState.MainButtonUiState.Action.ADDRESS_INFO ||
                        this.action == AddressFooterButtonsUiState.MainButtonUiState.Action.VIEW_DESTINATIONS) &&
                        this.address.isInBundleGroup

            else ->
                false
        }
        return isBundleGroup to address
    }
}
