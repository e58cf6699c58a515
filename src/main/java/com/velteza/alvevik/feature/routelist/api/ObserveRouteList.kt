/*
 * Declares a contract for observing routes as a Flow of pages grouped by date. Callers pass a
 * filter and can trigger a refresh, clear the cache, report a deleted route or watch a nullable
 * map cache token.
 */
package com.velteza.alvevik.feature.routelist.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import com.velteza.alvevik.feature.route.api.route.Route
import java.time.LocalDate

interface ObserveRouteList {
    operator fun invoke(filter: Filter = Filter(), withDetails: Boolean = true): Flow<PaginatedRoutes>

    fun refresh()

    val mapCacheToken: StateFlow<Long?>

    fun clearCache()

    fun onRouteDeleted(routeId: String)

    /**
     * By default the filter asks for page 1 with 50 routes per page, with no date range and no
     * search text.
     */
    data class Filter(
        val startDate: LocalDate? = null,
        val endDate: LocalDate? = null,
        val page: Int = 1,
        val perPage: Int = 50,
        val searchQuery: String? = null,
    )

    data class PaginatedRoutes(
        val routesByDate: Map<LocalDate, List<Route>> = emptyMap(),
        val currentPage: Int = 1,
        val lastPage: Int = 1,
        val total: Int = 0,
    )
}
