/*
 * Turns a collection of route bulk actions into grouped menu state. Each action is first mapped to
 * a label and icon resource; two of the labels depend on whether the route is planned or is owned
 * by the current user. The items are then bucketed by RouteBulkActionUiGroup, and each bucket
 * becomes one BulkActionMenuGroupUiState, so a group appears in the order of its first item and
 * keeps the input order inside it.
 */
package com.velteza.alvevik.feature.route.api.route

import com.velteza.alvevik.core.compose.components.BulkActionMenuGroupUiState
import com.velteza.alvevik.core.compose.components.BulkActionMenuItemUiState
import com.velteza.alvevik.core.design.system.R as DesignSystemR
import com.velteza.alvevik.feature.route.api.R

/**
 * No sorting or de-duplication happens here, so the caller decides item order, and a repeated
 * action yields a repeated item. An empty collection yields an empty list.
 */
fun Collection<RouteBulkAction>.asGroupedBulkActionMenuUiState(
    isRoutePlanned: Boolean,
    isOwnedByCurrentUser: Boolean,
): List<BulkActionMenuGroupUiState<RouteBulkAction>> {
    // The when has no else branch, so a new RouteBulkAction entry stops this from compiling until
    // it gets a label and an icon here.
    val items = map { action ->
        // Label and icon resources for each action.
        val (labelRes, iconRes) = when (action) {
            RouteBulkAction.ADD_NEW_STOP ->
                R.string.route_bulk_action_add_new_address to DesignSystemR.drawable.ic_add_new_stop_v2

            RouteBulkAction.EDIT_ROUTE ->
                R.string.route_bulk_action_edit_route to DesignSystemR.drawable.ic_edit_route_v2

            RouteBulkAction.SEARCH_IN_ROUTE ->
                R.string.route_bulk_action_search_in_route to DesignSystemR.drawable.ic_search_route_v2

            RouteBulkAction.REFRESH_ROUTE ->
                R.string.route_bulk_action_refresh_route to DesignSystemR.drawable.ic_refresh_route_v2

            RouteBulkAction.SHARE_ROUTE ->
                R.string.route_bulk_action_share_route to DesignSystemR.drawable.ic_share_route_v2

            RouteBulkAction.DUPLICATE_ROUTE ->
                R.string.route_bulk_action_duplicate_route to DesignSystemR.drawable.ic_copy_route_v2

            RouteBulkAction.EXPORT_ROUTE ->
                R.string.route_bulk_action_export_route to DesignSystemR.drawable.ic_export_route_v2

            RouteBulkAction.FINISH_ROUTE ->
                R.string.route_bulk_action_finish_route to DesignSystemR.drawable.ic_finish_route_v2

            RouteBulkAction.CREATE_NEW_ROUTE ->
                R.string.route_bulk_action_create_new_route to DesignSystemR.drawable.ic_create_route_v2

            RouteBulkAction.IMPORT_ADDRESSES ->
                R.string.route_bulk_action_import_addresses to DesignSystemR.drawable.ic_import_addresses_v2

            RouteBulkAction.ROUTE_SETTINGS ->
                R.string.route_bulk_action_route_settings to DesignSystemR.drawable.ic_route_settings_v2

            RouteBulkAction.REOPTIMIZE_ROUTE ->
                R.string.route_bulk_action_reoptimize_route to DesignSystemR.drawable.ic_reoptimize_route_v2

            RouteBulkAction.DELETE_ROUTE ->
                R.string.route_bulk_action_delete_route to DesignSystemR.drawable.ic_delete_route_v2

            // Uses the assign label when the route is planned or the current user owns it, and the
            // switch label otherwise. For example, an unplanned route owned by someone else gets
            // route_bulk_action_switch_user.
            RouteBulkAction.ASSIGN_USER ->
                (if (isOwnedByCurrentUser || isRoutePlanned) {
                    R.string.route_bulk_action_assign_user
                } else {
                    R.string.route_bulk_action_switch_user
                }) to DesignSystemR.drawable.ic_route_assign_user_v2

            RouteBulkAction.ASSIGN_VEHICLE ->
                R.string.route_bulk_action_assign_vehicle to DesignSystemR.drawable.ic_assign_vehicle_v2

            RouteBulkAction.RESUME_ROUTE ->
                R.string.route_bulk_action_restart_route to DesignSystemR.drawable.ic_route_resume_v2

            // A planned route gets the start-loading label, and any other route gets load more;
            // the icon is the same either way.
            RouteBulkAction.LOAD_MORE ->
                (if (isRoutePlanned) {
                    R.string.route_bulk_action_start_loading
                } else {
                    R.string.route_bulk_action_load_more
                }) to DesignSystemR.drawable.ic_route_bulk_action_load_more_v2

            RouteBulkAction.MANAGE_MEMBERS ->
                R.string.route_bulk_action_add_member to DesignSystemR.drawable.ic_add_crew
        }
        // Each item carries its action, so the grouping step below can look the action up in each
        // group's set.
        BulkActionMenuItemUiState(action, labelRes, iconRes)
    }

    // Groups appear in the order their first item appears; ungrouped actions fall into OTHERS.
    return items
        .groupBy { item ->
            RouteBulkActionUiGroup.entries.firstOrNull { group -> item.id in group.actions }
                ?: RouteBulkActionUiGroup.OTHERS
        }
        .filterValues { it.isNotEmpty() }
        .map { (_, groupedItems) -> BulkActionMenuGroupUiState(groupedItems) }
}
