package app.routelist.action

/**
 * What a route-list menu entry or screen event does. The assign dialog is told its mode by the
 * ordinal (ASSIGN_USER or ASSIGN_VEHICLE).
 */
enum class OperationType {
    OPEN_ROUTE,
    ADD_NEW_ROUTE,
    ASSIGN_USER,
    ASSIGN_VEHICLE,
    UNASSIGN_VEHICLE,
    DUPLICATE_ROUTE,
    EXPORT_ROUTE,
    SHARE_ROUTE,
    MANAGE_MEMBERS,
    DELETE,
    SEARCH_VISIBLE,
    TODAY_INVISIBLE,
    REMOVE_FOCUS,
    LOG_IN,
    SHOW_PLAN_COMPARISON_POPUP
}
