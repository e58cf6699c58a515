/*
 * Adapts a stream of paginated route results into MonthRouteData values tagged with one fixed
 * month.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.velteza.alvevik.feature.routelist.api.ObserveRouteList
import java.time.YearMonth

class MonthRouteDataFlow(
	private val upstream: Flow<ObserveRouteList.PaginatedRoutes>,
	private val month: YearMonth,
) : Flow<RouteListScreenViewModel.MonthRouteData> {
	override suspend fun collect(collector: FlowCollector<RouteListScreenViewModel.MonthRouteData>) {
		// Each upstream result yields exactly one non-loading item; nothing is caught here, so
		// upstream errors reach the collector.
		upstream.collect { result ->
			collector.emit(RouteListScreenViewModel.MonthRouteData(month = month, paginatedRoutes = result, isLoading = false))
		}
	}
}
