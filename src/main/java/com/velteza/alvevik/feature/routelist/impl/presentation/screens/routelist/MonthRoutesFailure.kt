/*
 * Recovers a failed route stream by printing the stack trace and emitting an empty PaginatedRoutes
 * in place of the error.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

import kotlinx.coroutines.flow.FlowCollector
import com.velteza.alvevik.feature.routelist.api.ObserveRouteList

internal suspend fun FlowCollector<ObserveRouteList.PaginatedRoutes>.emitEmptyRoutesOnError(throwable: Throwable) {
	throwable.printStackTrace()
	emit(ObserveRouteList.PaginatedRoutes())
}
