/*
 * Picks the selected date's routes from a per-day update map, using an empty list when that date
 * has no entry, and packs them with the date and search query.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

import com.velteza.alvevik.feature.route.api.route.Route
import java.time.LocalDate

internal fun selectedDayDetailedUpdates(
    selectedDate: LocalDate,
    updates: Map<LocalDate, List<Route>>,
    searchQuery: String,
): Triple<LocalDate, List<Route>, String> = Triple(
    first = selectedDate,
    second = updates[selectedDate] ?: emptyList(),
    third = searchQuery,
)
