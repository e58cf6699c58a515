package com.velteza.alvevik.feature.route.impl.route

import com.velteza.alvevik.feature.route.api.route.Route
import com.velteza.alvevik.feature.routelist.api.ObserveRouteList
import java.util.Collections
import java.util.LinkedHashMap

/**
 * In-memory cache for [ObserveRouteList.PaginatedRoutes] keyed by [ObserveRouteList.Filter].
 */
class RouteListCache(private val maxSize: Int = 15) {

    // Access-ordered: the most recently used entry stays at the tail and is evicted last.
    private val map = Collections.synchronizedMap(
        object : LinkedHashMap<ObserveRouteList.Filter, ObserveRouteList.PaginatedRoutes>(
            maxSize, 0.75f, true,
        ) {
            // Evicts the least recently accessed filter once a put pushes size past maxSize; with
            // the default 15, the 16th distinct filter drops the stalest one.
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<ObserveRouteList.Filter, ObserveRouteList.PaginatedRoutes>): Boolean =
                size > maxSize
        },
    )

    // Route details captured from the cache before it is cleared by [snapshotAndClear];
    // handed out once by [consumePreviousDetails].
    @Volatile private var previousRouteDetails: Map<String, Route> = emptyMap()

    operator fun get(filter: ObserveRouteList.Filter): ObserveRouteList.PaginatedRoutes? {
        // Exact match (fast path)
        map[filter]?.let { return it }

        val day = filter.startDate
        if (day == null || filter.endDate == null) return null

        // Only single-day filters can be served from a cached range
        if (filter.startDate != filter.endDate) return null

        // Content match: look for a cached entry whose date range covers this day.
        val candidates = synchronized(map) { map.entries.map { it.key to it.value } }
        // Iterating a synchronizedMap needs the lock, so the pairs are copied first. Content
        // matches do not count as accesses, and the first covering range in access order wins.
        for ((pageInfo, data) in candidates) {
            val rangeStart = pageInfo.startDate ?: continue
            val rangeEnd = pageInfo.endDate ?: continue
            if (day.isBefore(rangeStart) || day.isAfter(rangeEnd)) continue
            // A covered day with no bucket is returned as an empty day, not a miss.
            val dayRoutes = data.routesByDate[day] ?: emptyList()
            return ObserveRouteList.PaginatedRoutes(routesByDate = mapOf(day to dayRoutes))
        }
        return null
    }

    /**
     * Stores [data] under [filter].
     */
    fun put(filter: ObserveRouteList.Filter, data: ObserveRouteList.PaginatedRoutes) {
        map[filter] = data
    }

    /**
     * Clears the entire cache (all filters and dates).
     */
    fun clear() {
        map.clear()
    }

    /**
     * Stores the details of all cached routes in [previousRouteDetails], then clears the cache
     * (all filters, all dates).
     */
    fun snapshotAndClear() {
        val details = LinkedHashMap<String, Route>()
        val entries = synchronized(map) { map.values.toList() }
        for (routes in entries) {
            for ((_, list) in routes.routesByDate) {
                for (route in list) {
                    val id = route.id ?: continue
                    // A route id found in several entries keeps the copy from the entry iterated
                    // last.
                    details[id] = route   // last-write wins
                }
            }
        }
        // The snapshot is published before the map is cleared.
        previousRouteDetails = details
        map.clear()
    }

    /** Returns the previously recorded details and clears the record. */
    fun consumePreviousDetails(): Map<String, Route> {
        val details = previousRouteDetails
        // An empty record is returned without writing the field again.
        if (details.isNotEmpty()) previousRouteDetails = emptyMap()
        return details
    }

    /**
     * Replaces every cached [Route] whose id is present in [detailsByRouteId] with the
     * corresponding entry. Only the routes of an entry are replaced; its other fields are kept.
     */
    fun updateWithDetails(detailsByRouteId: Map<String, Route>) {
        val entries = synchronized(map) { map.entries.map { it.key to it.value } }
        for ((filter, routes) in entries) {
            var changed = false
            val newRoutesByDate = routes.routesByDate.mapValues { (_, list) ->
                list.map { route ->
                    val detail = route.id?.let { detailsByRouteId[it] } ?: return@map route
                    changed = true
                    detail
                }
            }
            // Only entries with a replaced route are written back, which also marks them as
            // recently used.
            if (changed) synchronized(map) {
                if (map[filter] === routes) map.put(filter, routes.copy(routesByDate = newRoutesByDate))
            }
        }
    }

    /**
     * Removes the route with [routeId] from every cached date bucket.
     * Returns `true` if any bucket was actually modified (i.e., the cache changed).
     */
    fun removeRoute(routeId: String): Boolean {
        var anyChanged = false
        val entries = synchronized(map) { map.entries.map { it.key to it.value } }
        for ((filter, routes) in entries) {
            var rangeChanged = false
            // Buckets left empty by the removal are dropped.
            val newRoutesByDate = routes.routesByDate.mapValues { (_, list) ->
                val filtered = list.filter { it.id != routeId }
                if (filtered.size != list.size) rangeChanged = true
                filtered
            }.filterValues { it.isNotEmpty() }
            if (rangeChanged) synchronized(map) {
                if (map[filter] === routes) {
                    anyChanged = true
                    // Total drops by one for each entry that held the route, never below zero; for
                    // example, 3 becomes 2 and 0 stays 0.
                    map[filter] = routes.copy(
                        routesByDate = newRoutesByDate,
                        total = (routes.total - 1).coerceAtLeast(0),
                    )
                }
            }
        }
        return anyChanged
    }
}
