/*
 * Lists the user interactions the route screen can report, each carrying only the data its handler
 * needs: an id, a position, an address or an action value. Data objects cover taps without
 * arguments, while data classes carry payloads and compare by value.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.route.api.address.AddressBulkAction
import com.velteza.alvevik.feature.route.api.route.RouteAction
import com.velteza.alvevik.feature.route.api.route.RouteBulkAction

sealed interface RouteScreenUiEvent {
    data class OnMapVisibilityChanged(
        val isMapVisible: Boolean
    ) : RouteScreenUiEvent

    data object OnClickMyLocation : RouteScreenUiEvent

    data object OnClickCenterMap : RouteScreenUiEvent

    data object OnClickRouteDetails : RouteScreenUiEvent

    data object OnClickMenuIcon : RouteScreenUiEvent

    data object OnClickPendingDataIcon : RouteScreenUiEvent

    data object OnClickAddCrewMembers : RouteScreenUiEvent

    data class OnClickAddressNotesIcon(val addressId: Long) : RouteScreenUiEvent

    data class OnClickBulkActionsMenuItem(val bulkActionType: RouteBulkAction) : RouteScreenUiEvent

    data object OnClickSettings : RouteScreenUiEvent

    data class OnRouteAction(val action: RouteAction) : RouteScreenUiEvent

    /**
     * The action type belongs to the footer button's UI state, so a tap reports whichever action
     * that state currently holds.
     */
    data class OnClickFooterMainButtonAction(
        val action: RouteScreenUiState.FooterMainButtonUiState.Action
    ) : RouteScreenUiEvent

    /**
     * Identifies the tapped address by its Int position, unlike the Long addressId used for the
     * notes icon.
     */
    data class OnClickAddressItem(val addressPosition: Int) : RouteScreenUiEvent

    data class OnClickAddressInfo(val address: Address) : RouteScreenUiEvent

    data object OnAddressNavigationHandled : RouteScreenUiEvent

    data class OnClickAddressBulkActionsMenuItem(
        val bulkActionType: AddressBulkAction,
        val address: Address
    ) : RouteScreenUiEvent

    // Pairs "is an address-info click on a bundled address" with that address (null for other events)
    fun isEventTypeAddressInfoForBundledAddress(): Pair<Boolean, Address?> {
        val address = (this as? OnClickAddressInfo)?.address
        // Both safe casts mean other events give (false, null), while an info click on an address
        // outside a bundle group gives (false, address).
        val isInBundleGroup = ((this as? OnClickAddressInfo)?.address?.isInBundleGroup ?: false)

        return Pair(isInBundleGroup, address)
    }
}
