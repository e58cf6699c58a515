/*
 * Holds the display state for an address's footer buttons: a main button, a secondary action that
 * defaults to ADDRESS_INFO and may be null, and bulk action menu groups that default to empty. A
 * main button can be built two ways. fromAction maps an action to its label and optional start
 * icon, and leaves the accent style and enabled flag at their defaults. fromStatus turns a
 * finished address status into a disabled, neutral button. All state is held in immutable data
 * classes.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import com.velteza.alvevik.core.compose.components.BulkActionMenuGroupUiState
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.design.system.R as DesignSystemResources
import com.velteza.alvevik.feature.route.R as AppResources
import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.route.api.address.AddressBulkAction

/**
 * UI state for the footer buttons of an address: the main button, an optional secondary action
 * and optional bulk action groups.
 */
data class AddressFooterButtonsUiState(
    val mainButtonUiState: MainButtonUiState,
    val secondButtonAction: MainButtonUiState.Action? = MainButtonUiState.Action.ADDRESS_INFO,
    val bulkActionGroups: List<BulkActionMenuGroupUiState<AddressBulkAction>> = emptyList(),
) {
    /**
     * Only action and textResId are required; the defaults give no icon, no extra text, the accent
     * style and an enabled button.
     */
    data class MainButtonUiState(
        val action: Action,
        val textResId: Int,
        val startIconResId: Int? = null,
        val extraText: String = "",
        val style: VelteZaButtonStyle = VelteZaButtonStyle.ACCENT,
        val isEnabled: Boolean = true,
        /** Optional configurable title; empty by default. */
        val configurableTitle: String = ""
    ) {
        /**
         * These values also serve as the type of the secondary action.
         */
        enum class Action {
            ADDRESS_INFO,

            GO_TO_CURRENT,

            ARRIVED,

            OPEN_NOTES,

            SET_STATUS,

            CLEAR_STATUS,

            CALL_CUSTOMER,

            START_LOADING,

            START_ROUTE,

            RESUME_ROUTE,

            FINISH_ROUTE,

            NAVIGATE,

            VIEW_DESTINATIONS;

            /**
             * Lets callers test for GO_TO_CURRENT without comparing against the constant.
             */
            val isGoToCurrent: Boolean get() = this == GO_TO_CURRENT
        }

        companion object {
            /**
             * configurableTitle is passed through unchanged; every other optional field keeps its
             * default.
             */
            fun fromAction(
                action: Action,
                configurableTitle: String = "",
            ): MainButtonUiState {
                // This when has no else branch, so adding an Action fails to compile until it is
                // mapped here. GO_TO_CURRENT, VIEW_DESTINATIONS, START_LOADING and RESUME_ROUTE
                // map to a null icon, which leaves startIconResId unset.
                val (textRes, iconRes) = when (action) {
                    Action.ADDRESS_INFO -> AppResources.string.address_info to DesignSystemResources.drawable.ic_info_v2
                    Action.GO_TO_CURRENT -> AppResources.string.btn_back_to_current_route to null
                    Action.VIEW_DESTINATIONS -> AppResources.string.btn_view_destinations to null
                    Action.ARRIVED -> AppResources.string.btn_arrived to DesignSystemResources.drawable.ic_finish_route_v2
                    Action.SET_STATUS -> AppResources.string.btn_set_status to DesignSystemResources.drawable.ic_check_v2
                    Action.START_LOADING -> AppResources.string.btn_start_loading to null
                    Action.START_ROUTE -> AppResources.string.btn_start_route to DesignSystemResources.drawable.ic_start_route_v2
                    Action.RESUME_ROUTE -> AppResources.string.btn_route_finished to null
                    Action.FINISH_ROUTE -> AppResources.string.route_bulk_action_finish_route to DesignSystemResources.drawable.ic_finish_route_v2
                    Action.NAVIGATE -> AppResources.string.address_bulk_action_navigate to DesignSystemResources.drawable.ic_navigate_v2
                    Action.OPEN_NOTES -> AppResources.string.open_notes to DesignSystemResources.drawable.ic_note_v2
                    Action.CLEAR_STATUS -> AppResources.string.address_bulk_action_clear_status to DesignSystemResources.drawable.ic_clear_status_v2
                    Action.CALL_CUSTOMER -> AppResources.string.address_bulk_action_call_customer to DesignSystemResources.drawable.ic_phone_v2
                }
                // For example, fromAction(NAVIGATE) yields the address_bulk_action_navigate text
                // and the ic_navigate_v2 icon, with the ACCENT style, the button enabled and an
                // empty configurableTitle.
                return MainButtonUiState(
                    action = action,
                    textResId = textRes,
                    startIconResId = iconRes,
                    configurableTitle = configurableTitle,
                )
            }

            /**
             * Disabled, neutral-styled button showing the given [Address.Status] with its icon.
             */
            fun fromStatus(status: Address.Status): MainButtonUiState {
                // The pair here is icon first, then text, which is the reverse of fromAction, so
                // keep that order when adding a branch. With no else branch, every Address.Status
                // value must be mapped for this to compile.
                val (iconRes, textRes) = when (status) {
                    Address.Status.COMPLETED -> DesignSystemResources.drawable.ic_finish_route_v2 to AppResources.string.address_status_completed
                    Address.Status.FAILED -> DesignSystemResources.drawable.ic_status_failed_v2 to AppResources.string.address_status_failed
                    Address.Status.SKIPPED -> DesignSystemResources.drawable.ic_status_skipped_v2 to AppResources.string.address_status_skipped
                }
                // The action is SET_STATUS, but the button is disabled, so it only shows the
                // status. extraText and configurableTitle stay empty.
                return MainButtonUiState(
                    action = Action.SET_STATUS,
                    textResId = textRes,
                    startIconResId = iconRes,
                    style = VelteZaButtonStyle.NEUTRAL,
                    isEnabled = false,
                )
            }
        }
    }

}
