/*
 * Holds the immutable state of one address row, pairing the address with its bulk action groups,
 * metrics and a ViewMode that selects which stop variant applies.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import com.velteza.alvevik.core.compose.components.BulkActionMenuGroupUiState
import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.route.api.address.AddressBulkAction
import com.velteza.alvevik.feature.route.api.address.CurrentAddressMainButtonAction

/**
 * A new instance starts with isLoading true and the PendingStop mode; footer buttons and the extra
 * label stay null until supplied.
 */
data class AddressItemUiState(
    val address: Address,
    val bulkActionGroups: List<BulkActionMenuGroupUiState<AddressBulkAction>> = emptyList(),
    val metrics: List<RouteAddressMetricUiState> = emptyList(),
    val viewMode: ViewMode = ViewMode.PendingStop(),
    val addressFooterButtonsUiState: AddressFooterButtonsUiState? = null,
    val isLoading: Boolean = true,
    val hasSmallSize: Boolean = false,
    val isNotesIconVisible: Boolean = false,
    val customFieldsExtraLabel: String? = null,
) {
    sealed interface ViewMode {
        data class StatusAssigned(val statusBoxUiType: StatusBoxUiType) : ViewMode
        /**
         * PendingStop is a plain class without fields, so two instances are never equal; test it
         * with is rather than ==.
         */
        class PendingStop : ViewMode

        /**
         * By default the main button opens ADDRESS_INFO and the navigate button is visible.
         */
        data class NextToVisit(
            val mainButtonAction: CurrentAddressMainButtonAction = CurrentAddressMainButtonAction.ADDRESS_INFO,
            val isNavigateButtonVisible: Boolean = true,
        ) : ViewMode

        /**
         * Starts unvisited, with the navigate button visible.
         */
        data class Nearby(
            val isVisited: Boolean = false,
            val isNavigateButtonVisible: Boolean = true,
        ) : ViewMode
    }
}
