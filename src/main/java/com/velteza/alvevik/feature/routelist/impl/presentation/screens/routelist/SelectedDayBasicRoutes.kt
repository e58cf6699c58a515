/*
 * Packs the selected date, its month's route data and the search query into a Triple, read
 * positionally as first, second, third.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

import java.time.LocalDate

internal fun selectedDayBasicRoutes(
    selectedDate: LocalDate,
    routes: RouteListScreenViewModel.MonthRouteData,
    searchQuery: String,
): Triple<LocalDate, RouteListScreenViewModel.MonthRouteData, String> = Triple(
    first = selectedDate,
    second = routes,
    third = searchQuery,
)
