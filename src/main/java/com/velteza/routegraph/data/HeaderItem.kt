package com.velteza.routegraph.data

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.velteza.routegraph.AppResources

/**
 * Each header tile pairs a label string with a background colour. provideHeaderInfo handles every
 * constant in a when without else, so a new constant needs a branch there.
 */
enum class HeaderItem(
    @StringRes var labelResId: Int,
    @ColorRes val colorRes: Int
) {
    ROUTES(AppResources.string.total_routes, AppResources.color.totalRoutesBackground),
    STOPS(AppResources.string.total_stops, AppResources.color.totalStopsBackground),
    PLANNED_MILES(AppResources.string.planned_distance, AppResources.color.plannedMilesBackground),
    ACTUAL_MILES(AppResources.string.actual_distance, AppResources.color.actualMilesBackground),
    ADDRESSES_VISITED(AppResources.string.addresses_visited, AppResources.color.addressesVisitedBackground),
    NOTES_ADDED(AppResources.string.notes_added, AppResources.color.notesAddedBackground)
}
