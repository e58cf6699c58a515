/*
 * Emits a loading-state MonthRouteData for the given month, setting nothing besides the month and
 * the loading flag.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

import kotlinx.coroutines.flow.FlowCollector
import java.time.YearMonth

internal suspend fun FlowCollector<RouteListScreenViewModel.MonthRouteData>.emitLoadingMonthRouteData(
	month: YearMonth,
) = emit(RouteListScreenViewModel.MonthRouteData(month = month, isLoading = true))
