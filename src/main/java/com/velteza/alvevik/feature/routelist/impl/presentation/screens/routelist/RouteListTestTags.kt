/*
 * Defines string constants used as test tags for the route list screen's layouts, calendar pane,
 * plan buttons, empty-state elements, route cards and date headers.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

/** Test tags for the route list screen layouts. */
object RouteListTestTags {
    const val TABLET_LAYOUT = "route_list_tablet_layout"
    const val PHONE_LAYOUT = "route_list_phone_layout"
    const val CALENDAR_PANE = "route_list_calendar_pane"
    const val TOP_BAR_PLAN_BUTTON = "route_list_top_bar_plan_button"
    /**
     * The empty-state tags share one prefix, with suffixes for its icon, title and plan button.
     */
    const val EMPTY_STATE = "route_list_empty_state"
    const val EMPTY_STATE_ICON = "route_list_empty_state_icon"
    const val EMPTY_STATE_TITLE = "route_list_empty_state_title"
    const val EMPTY_STATE_PLAN_BUTTON = "route_list_empty_state_plan_button"
    const val ROUTE_CARD = "route_list_route_card"
    const val DATE_HEADER = "route_list_date_header"
}
