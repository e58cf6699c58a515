/*
 * Handles a failed route preload by printing the throwable's stack trace to standard error,
 * emitting no value.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.routelist

import com.velteza.alvevik.feature.routelist.api.ObserveRouteList
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun handlePreloadError(
    collector: FlowCollector<ObserveRouteList.PaginatedRoutes>,
    throwable: Throwable,
) {
    throwable.printStackTrace()
}
