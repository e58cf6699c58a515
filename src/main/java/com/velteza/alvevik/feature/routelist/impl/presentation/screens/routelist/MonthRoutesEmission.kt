/*
 * Feeds one month's routes into the given collector. It observes the route list filtered to that
 * month and wraps it in MonthRouteDataFlow. A loading marker goes out before any data, and an
 * upstream failure becomes a failed marker instead of an exception.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

import java.time.YearMonth
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

internal suspend fun RouteListScreenViewModel.emitMonthRoutes(
    collector: FlowCollector<Any>,
    monthToLoad: YearMonth,
) {
    val routeList = observeRouteList(monthFilter(monthToLoad), false)

    val monthsLoadFlow = MonthRouteDataFlow(
            upstream = routeList,
            month = monthToLoad,
        ).onStart {
            emitLoadingMonthRouteData(
                month = monthToLoad,
            )
        }.catch {
            emitFailedMonthRouteData(
                month = monthToLoad,
                throwable = it,
            )
        }

    // Suspends until the month flow completes or the caller's coroutine is cancelled.
    collector.emitAll(monthsLoadFlow)
}
