/*
 * Enumerates the chart kinds, each pairing a string resource for its label with a drawable for its
 * icon.
 */
package com.velteza.routegraph.data.model.graph

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.velteza.routegraph.R

/**
 * Ordinal and values() order follow declaration order, so inserting or moving an entry shifts
 * both.
 */
enum class Graph(
    @StringRes val labelResId: Int,//label for UI
    @DrawableRes val iconResId: Int//icon for UI
) {

    ROUTES(R.string.routes_per_day, R.drawable.ic_line_chart),

    /**
     * Shares ic_checked with the other stop charts, so an icon alone does not identify a graph.
     */
    STOP_PLANNED_VISITED(R.string.stops_per_day, R.drawable.ic_checked),

    STOPS(R.string.stops, R.drawable.ic_checked),


    STOP_VISITED_DETECTED(R.string.stops_visited_detected, R.drawable.ic_checked),
    STOP_GEOFENCE(R.string.stops_geofence, R.drawable.ic_checked),


    DISTANCE(R.string.distance, R.drawable.ic_distance),
    TIME(R.string.time_planned_vs_actual, R.drawable.ic_time),

    /**
     * These four time-based charts all use ic_time and differ only by label.
     */
    AVERAGE_MARKED_TIME(R.string.average_marked_time, R.drawable.ic_time),
    MARKED_TIME(R.string.marked_time, R.drawable.ic_time),
    AVERAGE_PLANNED_SERVICE_TIME(R.string.average_planned_service_time, R.drawable.ic_time),
    PLANNED_SERVICE_TIME(R.string.planned_service_time, R.drawable.ic_time),

    NOTES(R.string.notes_per_day, R.drawable.ic_notes),

    CARBON(R.string.carbon_dioxide, R.drawable.ic_co2_emissions)
}
