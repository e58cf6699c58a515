/*
 * Sorts route bulk actions into menu sections. The grouping code in asGroupedBulkActionMenuUiState
 * picks the first entry, in declaration order, whose set holds an action. An action listed in two
 * sets would therefore show only under the earlier one.
 */
package com.velteza.alvevik.feature.route.api.route

/**
 * Visual grouping for route-level bulk actions.
 *
 * `OTHERS` collects actions that belong to no other group.
 */
enum class RouteBulkActionUiGroup(
    val actions: Set<RouteBulkAction>,
) {
    CREATION(
        setOf(
            RouteBulkAction.LOAD_MORE,
            RouteBulkAction.CREATE_NEW_ROUTE,
            RouteBulkAction.RESUME_ROUTE,
            RouteBulkAction.EDIT_ROUTE,
            RouteBulkAction.REFRESH_ROUTE,
            RouteBulkAction.DUPLICATE_ROUTE,
        ),
    ),

    MANAGEMENT(
        setOf(
            RouteBulkAction.ASSIGN_USER,
            RouteBulkAction.ASSIGN_VEHICLE,
            RouteBulkAction.MANAGE_MEMBERS,
        ),
    ),

    SHARING(
        setOf(
            RouteBulkAction.SEARCH_IN_ROUTE,
            RouteBulkAction.SHARE_ROUTE,
            RouteBulkAction.EXPORT_ROUTE,
        ),
    ),

    DELETION(
        setOf(
            RouteBulkAction.DELETE_ROUTE,
            RouteBulkAction.FINISH_ROUTE,
        ),
    ),

    /**
     * ADD_NEW_STOP, IMPORT_ADDRESSES, ROUTE_SETTINGS and REOPTIMIZE_ROUTE are in none of the sets
     * above, so they end up here.
     */
    OTHERS(emptySet()),
}
