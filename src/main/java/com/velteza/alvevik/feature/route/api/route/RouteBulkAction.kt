/*
 * Enumerates the actions that can be offered in bulk on routes, such as creating, editing,
 * duplicating, sharing, exporting, deleting, finishing or reoptimizing a route.
 */
package com.velteza.alvevik.feature.route.api.route

enum class RouteBulkAction {
    LOAD_MORE,
    CREATE_NEW_ROUTE,
    RESUME_ROUTE,
    EDIT_ROUTE,
    REFRESH_ROUTE,
    DUPLICATE_ROUTE,
    ASSIGN_USER,
    ASSIGN_VEHICLE,
    SEARCH_IN_ROUTE,
    SHARE_ROUTE,
    EXPORT_ROUTE,
    DELETE_ROUTE,
    FINISH_ROUTE,
    ADD_NEW_STOP,
    IMPORT_ADDRESSES,
    ROUTE_SETTINGS,
    REOPTIMIZE_ROUTE,
    MANAGE_MEMBERS
}
