/*
 * Turns a collection of address bulk actions into grouped menu state, then answers which actions
 * that menu offers. Each action gets a text and an icon resource, and its item is grouped by
 * RouteDestinationBulkActionUiGroup. The three checks scan the resulting groups for particular
 * action ids, so they reflect exactly the actions passed into the conversion.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.destination

import com.velteza.alvevik.core.compose.components.BulkActionMenuGroupUiState
import com.velteza.alvevik.core.compose.components.BulkActionMenuItemUiState
import com.velteza.alvevik.core.design.system.R as DesignSystemResources
import com.velteza.alvevik.feature.route.R
import com.velteza.alvevik.feature.route.api.address.AddressBulkAction

/**
 * The when is an expression with no else branch, so it must cover every AddressBulkAction, and a
 * new constant will not compile until it gets a text and an icon here. groupBy keeps groups in the
 * order their first item appears and keeps items in input order. For example, [NAVIGATE,
 * MARK_AS_FAILED, CALL_CUSTOMER] gives an OTHERS group [NAVIGATE, CALL_CUSTOMER] followed by a
 * STATUS group [MARK_AS_FAILED]. An empty input gives an empty list, and duplicate actions stay as
 * duplicate items.
 */
internal fun Collection<AddressBulkAction>.asGroupedBulkActionMenuUiState(): List<BulkActionMenuGroupUiState<AddressBulkAction>> =
    map { action ->
        val (title, icon) =
            when (action) {
                AddressBulkAction.SHARE_ARRIVAL_TIME ->
                    R.string.address_bulk_action_share_arrival_time to DesignSystemResources.drawable.ic_share_eta_v2

                AddressBulkAction.CALL_CUSTOMER ->
                    R.string.address_bulk_action_call_customer to DesignSystemResources.drawable.ic_phone_v2

                AddressBulkAction.MARK_AS_FAILED ->
                    R.string.address_bulk_action_mark_as_failed to DesignSystemResources.drawable.ic_status_failed_v2

                AddressBulkAction.MARK_AS_COMPLETED ->
                    R.string.address_bulk_action_mark_as_completed to DesignSystemResources.drawable.ic_status_completed_v2

                AddressBulkAction.MARK_AS_SKIPPED ->
                    R.string.address_bulk_action_mark_as_skipped to DesignSystemResources.drawable.ic_status_skipped_v2

                AddressBulkAction.CLEAR_STATUS ->
                    R.string.address_bulk_action_clear_status to DesignSystemResources.drawable.ic_clear_status_v2

                AddressBulkAction.NAVIGATE ->
                    R.string.address_bulk_action_navigate to DesignSystemResources.drawable.ic_navigate_v2

                AddressBulkAction.SCAN_BARCODE ->
                    R.string.address_bulk_action_scan_barcode to DesignSystemResources.drawable.ic_scan_barcode_v2

                AddressBulkAction.OPEN_NOTES ->
                    R.string.address_bulk_action_open_notes to DesignSystemResources.drawable.ic_note_v2

                AddressBulkAction.SET_AS_DEPOT ->
                    R.string.address_bulk_action_set_as_depot to DesignSystemResources.drawable.ic_depot_address_v2

                AddressBulkAction.EDIT ->
                    R.string.address_bulk_action_edit to DesignSystemResources.drawable.ic_edit_route_v2

                AddressBulkAction.DELETE ->
                    R.string.address_bulk_action_delete to DesignSystemResources.drawable.ic_delete_route_v2

                // Both arrival actions use general string resources rather than the
                // address_bulk_action ones, and UNMARK_ARRIVED shares the clear-status icon.
                AddressBulkAction.ARRIVED ->
                    R.string.btn_arrived to DesignSystemResources.drawable.ic_finish_route_v2

                AddressBulkAction.UNMARK_ARRIVED ->
                    R.string.unmark_as_arrived to DesignSystemResources.drawable.ic_clear_status_v2
            }

        // The action itself becomes the item id, which both the grouping and the checks below
        // match against.
        BulkActionMenuItemUiState(
            id = action,
            textResId = title,
            iconResId = icon,
        )
    }.groupBy { item ->
        RouteDestinationBulkActionUiGroup.entries.firstOrNull { group ->
            item.id in group.actions
        } ?: RouteDestinationBulkActionUiGroup.OTHERS
    }.filterValues { items ->
        items.isNotEmpty()
    }.values.map { items ->
        BulkActionMenuGroupUiState(items = items)
    }

/**
 * Each check is true only when some group holds an item with the given id, so an empty list gives
 * false.
 */
internal fun List<BulkActionMenuGroupUiState<AddressBulkAction>>.isArriveEnabled(): Boolean =
    any { group ->
        group.items.any { item ->
            item.id == AddressBulkAction.ARRIVED
        }
    }

internal fun List<BulkActionMenuGroupUiState<AddressBulkAction>>.isNavigateEnabled(): Boolean =
    any { group ->
        group.items.any { item ->
            item.id == AddressBulkAction.NAVIGATE
        }
    }

/**
 * Tests the same four actions that the STATUS group lists, so the two must change together when a
 * status action is added.
 */
internal fun List<BulkActionMenuGroupUiState<AddressBulkAction>>.isSetStatusEnabled(): Boolean =
    any { group ->
        group.items.any { item ->
            item.id == AddressBulkAction.MARK_AS_COMPLETED ||
                item.id == AddressBulkAction.MARK_AS_SKIPPED ||
                item.id == AddressBulkAction.MARK_AS_FAILED ||
                item.id == AddressBulkAction.CLEAR_STATUS
        }
    }
