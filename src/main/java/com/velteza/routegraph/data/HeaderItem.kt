/*
 * Each constant pairs a label string resource with a background color resource for one header
 * metric, and GraphDataProvider maps it to a HeaderInfo value.
 */
package com.velteza.routegraph.data

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.velteza.routegraph.R

enum class HeaderItem(
    @StringRes var labelResId: Int,
    @ColorRes val colorRes: Int
) {
    ROUTES(R.string.total_routes, R.color.totalRoutesBackground),
    STOPS(R.string.total_stops, R.color.totalStopsBackground),
    /**
     * The unit suffix for this and ACTUAL_MILES comes from the distance unit preference.
     */
    PLANNED_MILES(R.string.planned_distance, R.color.plannedMilesBackground),
    ACTUAL_MILES(R.string.actual_distance, R.color.actualMilesBackground),
    ADDRESSES_VISITED(R.string.addresses_visited, R.color.addressesVisitedBackground),
    NOTES_ADDED(R.string.notes_added, R.color.notesAddedBackground)
}
