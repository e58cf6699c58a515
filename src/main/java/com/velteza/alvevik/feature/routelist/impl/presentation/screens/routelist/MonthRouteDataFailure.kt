/*
 * Turns a failed month load into a non-loading MonthRouteData for that month, printing the stack
 * trace instead of rethrowing.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

import kotlinx.coroutines.flow.FlowCollector
import java.time.YearMonth

internal suspend fun FlowCollector<RouteListScreenViewModel.MonthRouteData>.emitFailedMonthRouteData(
	month: YearMonth,
	throwable: Throwable,
) {
	throwable.printStackTrace()
	emit(RouteListScreenViewModel.MonthRouteData(month = month, isLoading = false))
}
