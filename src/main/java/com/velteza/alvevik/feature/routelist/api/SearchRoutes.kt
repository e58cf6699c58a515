/*
 * Declares suspend operations for searching routes by text, page by page, and for reading and
 * adding recent search entries.
 */
package com.velteza.alvevik.feature.routelist.api

import com.velteza.alvevik.feature.route.api.route.Route

interface SearchRoutes {
    /**
     * Pages start at 1, and each result reports currentPage and lastPage so callers can request
     * more.
     */
    suspend fun search(query: String, page: Int = 1): PaginatedSearchResults
    suspend fun getRecentSearchedRoutes(): List<RecentSearchEntry>
    suspend fun addToRecentSearches(entry: RecentSearchEntry)

    data class PaginatedSearchResults(
        val results: List<Route>,
        val currentPage: Int = 1,
        val lastPage: Int = 1,
        val total: Int = 0,
    )

    data class RecentSearchEntry(
        val routeId: String,
        val routeName: String,
        val startTimestampInMillis: Long = 0,
    )
}
