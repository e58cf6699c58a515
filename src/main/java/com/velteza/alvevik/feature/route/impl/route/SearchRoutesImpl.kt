/*
 * Keeps a newest-first list of up to ten recent route searches as a JSON array string in Settings,
 * and runs text searches against one page of the observed route list. addToRecentSearches reads
 * the stored list through getRecentSearchedRoutes, puts the entry at the front, trims the list and
 * writes it back, all on ioDispatcher. search skips blank queries and flattens the first emitted
 * state's date-grouped routes into a single page of results.
 */
package com.velteza.alvevik.feature.route.impl.route

import com.velteza.alvevik.feature.routelist.api.ObserveRouteList
import com.velteza.alvevik.feature.routelist.api.SearchRoutes
import com.velteza.alvevik.feature.routelist.api.SearchRoutes.PaginatedSearchResults
import com.velteza.alvevik.feature.routelist.api.SearchRoutes.RecentSearchEntry
import com.velteza.alvevik.utils.Settings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class SearchRoutesImpl(
    private val observeRouteList: ObserveRouteList,
    private val userPreferences: Settings,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : SearchRoutes {

    companion object {
        private const val KEY_RECENT_SEARCHED_ROUTES = "KEY_RECENT_SEARCHED_ROUTES"
        /**
         * The cap is applied after the new entry is placed at the front, so the oldest entries are
         * the ones dropped.
         */
        private const val MAX_RECENT_ITEMS = 10
        
        private const val KEY_ROUTE_ID = "routeId"
        private const val KEY_ROUTE_NAME = "routeName"
        private const val KEY_START_TIMESTAMP = "startTimestampInMillis"
    }

    private fun serializeRecents(entries: List<RecentSearchEntry>): String {
        val array = JSONArray()
        entries.forEach { entry ->
            val jo = JSONObject()
            jo.put(KEY_ROUTE_ID, entry.routeId)
            jo.put(KEY_ROUTE_NAME, entry.routeName)
            jo.put(KEY_START_TIMESTAMP, entry.startTimestampInMillis)
            array.put(jo)
        }
        return array.toString()
    }

    /**
     * Any parse failure, such as one element missing routeId or routeName, discards the whole
     * stored list instead of returning the readable part; only a missing timestamp is tolerated
     * and becomes 0.
     */
    private fun deserializeRecents(json: String): List<RecentSearchEntry> {
        return try {
            val array = JSONArray(json)
            (0 until array.length()).map { i ->
                val jo = array.getJSONObject(i)
                RecentSearchEntry(
                    routeId = jo.getString(KEY_ROUTE_ID),
                    routeName = jo.getString(KEY_ROUTE_NAME),
                    startTimestampInMillis = jo.optLong(KEY_START_TIMESTAMP, 0L)
                )
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    override suspend fun addToRecentSearches(entry: RecentSearchEntry) {
        withContext(ioDispatcher) {
            val current = getRecentSearchedRoutes().toMutableList()
            // Removing by routeId first keeps each route at most once, and re-adding a route moves
            // it to the front with the new entry's name and timestamp: stored [B, A, C] plus A
            // gives [A, B, C].
            current.removeAll { it.routeId == entry.routeId }
            current.add(0, entry)
            // With ten stored entries and a new route, the list reaches eleven and take drops the
            // last, oldest one.
            val trimmed = current.take(MAX_RECENT_ITEMS)
            userPreferences.putString(KEY_RECENT_SEARCHED_ROUTES, serializeRecents(trimmed))
        }
    }

    override suspend fun getRecentSearchedRoutes(): List<RecentSearchEntry> {
        return withContext(ioDispatcher) {
            // Both a missing value and one that fails to parse give an empty list.
            userPreferences.getString(KEY_RECENT_SEARCHED_ROUTES, null)
                ?.let { deserializeRecents(it) }
                ?: emptyList()
        }
    }

    override suspend fun search(query: String, page: Int): PaginatedSearchResults {
        // A blank query returns an empty result without observing the route list; the other fields
        // keep their declared defaults.
        if (query.isBlank()) {
            return PaginatedSearchResults(emptyList())
        }

        val filter = ObserveRouteList.Filter(
            page = page,
            perPage = 50,
            searchQuery = query
        )

        // Only the first emitted state is used, and no route details are loaded.
        val routeListState = observeRouteList(filter, withDetails = false).first()
        // Date groups are merged in the map's iteration order and the dates themselves are
        // dropped.
        val flattenRoutes = routeListState.routesByDate.values.flatten()

        return PaginatedSearchResults(
            results = flattenRoutes,
            currentPage = routeListState.currentPage,
            lastPage = routeListState.lastPage,
            total = routeListState.total
        )
    }

}
