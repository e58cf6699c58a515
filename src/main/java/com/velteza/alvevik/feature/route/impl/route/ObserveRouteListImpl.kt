/*
 * Serves route lists as flows keyed by a filter. A list is taken from RouteListCache or, under a
 * per-filter lock, fetched by loading the requested page and all later pages in parallel, then
 * grouped by local start date. invoke first sends that list with the current route flagged. When
 * details are requested, it then loads details for routes without addresses, sends a rebuilt list
 * as each one arrives, and finally writes those details back into the cache. Every collected flow
 * restarts its whole load when onRouteDeleted or refresh fires the invalidation signal, and
 * refresh also advances mapCacheToken.
 */
package com.velteza.alvevik.feature.route.impl.route

import com.velteza.alvevik.feature.route.api.route.GetRouteById
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute
import com.velteza.alvevik.feature.route.api.route.Route
import com.velteza.alvevik.feature.routelist.api.ObserveRouteList
import com.velteza.alvevik.retrofit.EndpointInterface
import com.velteza.alvevik.retrofit.model.route.RouteListRequest
import com.velteza.alvevik.retrofit.model.route.RouteListResponse
import com.velteza.alvevik.utils.AccountUtils

import timber.log.Timber

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * The cache defaults to a new RouteListCache per instance, so instances share cached lists only
 * when they are given the same cache.
 */
class ObserveRouteListImpl(
    private val getRouteById: GetRouteById,
    private val apiService: EndpointInterface,
    private val observeCurrentRoute: ObserveCurrentRoute,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val cache: RouteListCache = RouteListCache()
) : ObserveRouteList {
    /**
     * The single buffer slot lets tryEmit succeed without suspending while a collector is busy. If
     * that slot is still full, a further tryEmit returns false and the signal is lost, but the
     * pending one already restarts the load.
     */
    private val _invalidationSignal = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * Seeded with the creation time in milliseconds; only refresh changes it afterwards.
     */
    private val _mapCacheToken = MutableStateFlow(System.currentTimeMillis())
    override val mapCacheToken = _mapCacheToken.asStateFlow()

    /**
     * One Mutex per distinct filter, created on first use and never removed; Filter equality
     * decides which callers share a lock.
     */
    private val fetchLocks = ConcurrentHashMap<ObserveRouteList.Filter, Mutex>()

    /**
     * Flags are reapplied at emission time because a cached list keeps the flags from when it was
     * fetched. The same instance is returned when no flag changes: with current id b, routes
     * a(false) and b(true) come back as the input object.
     */
    private fun applyCurrentRouteFlag(paginated: ObserveRouteList.PaginatedRoutes): ObserveRouteList.PaginatedRoutes {
        // With no current route, every existing flag is cleared.
        val currentId = observeCurrentRoute.currentValue()?.id
        var changed = false
        val flagged = paginated.routesByDate.mapValues { (_, routes) ->
            routes.map { route ->
                val newValue = currentId != null && route.id == currentId
                if (route.isCurrent != newValue) {
                    changed = true
                    route.copy(isCurrent = newValue)
                } else route
            }
        }
        return if (changed) paginated.copy(routesByDate = flagged) else paginated
    }

    /** Maps fetched list pages to routes grouped by start date, flagging the current route. */
    private fun asPaginatedRoutes(responses: List<RouteListResponse>): ObserveRouteList.PaginatedRoutes {
        val currentId = observeCurrentRoute.currentValue()?.id
        val routes = responses.flatMap { it.routeResponseList.orEmpty() }
        // Routes with a start timestamp of zero or less are dropped. The rest are keyed by their
        // date in the device's default time zone, deduplicated by id within each day and sorted by
        // start time, so starts at 23:30 and 00:30 local land on two different days.
        val routesByDate = routes.mapNotNull { routeResponse ->
            val isCurrent = routeResponse.routeId == currentId && currentId != null
            val route = routeResponse.asRoute(isCurrent)
            if (route.startTimestampInMillis <= 0L) null
            else Instant.ofEpochMilli(route.startTimestampInMillis)
                .atZone(ZoneId.systemDefault())
                .toLocalDate() to route
        }.groupBy({ it.first }, { it.second })
            .mapValues { (_, dayRoutes) ->
                dayRoutes.distinctBy { it.id }.sortedBy { it.startTimestampInMillis }
            }
        // Paging numbers come from the last response's meta; with no responses or no meta they
        // default to page 1 of 1 with a total of 0.
        val lastMeta = responses.lastOrNull()?.meta
        return ObserveRouteList.PaginatedRoutes(
            routesByDate = routesByDate,
            currentPage = lastMeta?.currentPage ?: 1,
            lastPage = lastMeta?.lastPage ?: 1,
            total = lastMeta?.total ?: 0
        )
    }

    /**
     * Fetches the requested page and every later page, reapplies details kept from
     * before a refresh, and caches the result only when every page was fetched.
     * Returns an empty, uncached result when no member is known or the first page fails.
     */
    private suspend fun fetchRouteListAndCache(
        filter: ObserveRouteList.Filter
    ): ObserveRouteList.PaginatedRoutes = withContext(ioDispatcher) {
        // Without a known member no request is made and nothing is cached.
        val memberId = AccountUtils.getKnownMemberID()
            ?: return@withContext ObserveRouteList.PaginatedRoutes()
        val requestFilter = filter.toRequestFilter(memberId)

        val firstResponse = try {
            fetchRoutesPage(filter, requestFilter, filter.page)
        } catch (e: Exception) {
            // Rethrows when the coroutine was cancelled, so cancellation is not turned into an
            // empty result.
            currentCoroutineContext().ensureActive()
            Timber.e(e, "Failed to fetch routes first page; returning empty (uncached)")
            return@withContext ObserveRouteList.PaginatedRoutes()
        }

        val lastPage = firstResponse.meta?.lastPage ?: 1
        // Later pages run from filter.page + 1 through lastPage: page 2 with lastPage 5 fetches
        // pages 3, 4 and 5, so remainingPages is 3. A lastPage below filter.page yields 0 and no
        // further requests.
        val remainingPages = (lastPage - filter.page).coerceAtLeast(0)
        val additionalResponses = if (remainingPages > 0) {
            // coroutineScope waits for every page request; each failure becomes null rather than
            // cancelling its siblings.
            coroutineScope {
                (filter.page + 1..lastPage).map { page ->
                    async {
                        try {
                            fetchRoutesPage(filter, requestFilter, page)
                        } catch (e: Exception) {
                            currentCoroutineContext().ensureActive()
                            Timber.e(e, "Failed to fetch routes page $page")
                            null
                        }
                    }
                }.awaitAll()
            }
        } else emptyList()
        // Complete only when every later page returned: 3 remaining with one failure gives 2,
        // which is not 3, so the result is returned but not cached.
        val completeFetch = additionalResponses.count { it != null } == remainingPages
        val result = asPaginatedRoutes(listOf(firstResponse) + additionalResponses.filterNotNull())
        // Any detailed route handed back by the cache replaces the freshly fetched route with the
        // same id.
        val reusedDetails = cache.consumePreviousDetails()
        val reused = if (reusedDetails.isNotEmpty()) {
            result.copy(
                routesByDate = result.routesByDate.mapValues { (_, routes) ->
                    routes.map { route -> route.id?.let { reusedDetails[it] } ?: route }
                }
            )
        } else result
        // A result with missing pages is not cached.
        if (completeFetch) cache.put(filter, reused)
        reused
    }

    /**
     * Builds one request for the given page with the filter's page size and search query;
     * exceptions from the service reach the caller.
     */
    internal suspend fun fetchRoutesPage(
        filter: ObserveRouteList.Filter,
        requestFilter: RouteListRequest.Companion.Filters,
        page: Int
    ): RouteListResponse {
        val routesRequest = RouteListRequest(
            page = page,
            perPage = filter.perPage,
            searchQuery = filter.searchQuery,
            filters = requestFilter
        )
        val response = apiService.getRoutesSuspend(routesRequest)
        Timber.d("Get routes success result, page: $page, routelist: ${response.routeResponseList}")
        Timber.d("Get routes success result, page: $page, meta: ${response.meta}")
        return response
    }

    /** Single-flight per filter key: concurrent fetches dedupe on the lock. */
    private suspend fun getOrFetchDeduped(
        filter: ObserveRouteList.Filter
    ): ObserveRouteList.PaginatedRoutes {
        // End before start can never match a route — answer empty before the lock.
        val start = filter.startDate
        val end = filter.endDate
        if (start != null && end != null && start > end) {
            return ObserveRouteList.PaginatedRoutes(
                currentPage = filter.page,
                lastPage = filter.page
            )
        }
        // A cache hit returns without touching the lock.
        cache.get(filter)?.let { return it }
        // putIfAbsent makes racing callers agree on one Mutex: a caller that loses the race adopts
        // the stored lock and discards its own.
        val lock = fetchLocks[filter] ?: run {
            val created = Mutex()
            fetchLocks.putIfAbsent(filter, created) ?: created
        }
        return lock.withLock {
            // Post-lock (and post-suspension): re-check before fetching.
            cache.get(filter)?.let { return@withLock it }
            fetchRouteListAndCache(filter)
        }
    }

    /**
     * Loads the detailed route. Returns null when the route has no id or loading
     * fails; failures are logged.
     */
    internal suspend fun getRouteDetail(basicRoute: Route): Route? {
        val routeId = basicRoute.id ?: return null
        // The basic route's customData is passed along with its id.
        val detail = getRouteById(routeId, customData = basicRoute.customData)
        return detail.onFailure { error ->
            Timber.e(error, "Failed to get route details for id: $routeId")
        }.getOrNull()
    }

    private fun ObserveRouteList.Filter.toRequestFilter(memberId: Long): RouteListRequest.Companion.Filters {
        // Dates are sent as yyyy-MM-dd strings, or null when unset.
        val start = startDate?.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        val end = endDate?.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        return RouteListRequest.getFilter(start, end, memberId)
    }

    override operator fun invoke(
        filter: ObserveRouteList.Filter,
        withDetails: Boolean
    ): Flow<ObserveRouteList.PaginatedRoutes> {
        // channelFlow allows the concurrently launched detail loaders below to send into the same
        // flow.
        val dataFlow = channelFlow {
            // Emit 1 — the cached/blocking list result, immediately.
            val flaggedResult = applyCurrentRouteFlag(getOrFetchDeduped(filter))
            send(flaggedResult)
            // Without details the flow completes after this single emission.
            if (!withDetails) return@channelFlow

            // Only routes with an id and no addresses are loaded; routes that already have
            // addresses are left as they are.
            val routes = flaggedResult.routesByDate.values.flatten()
                .filter { it.id != null && it.addresses.isEmpty() }
            if (routes.isEmpty()) return@channelFlow

            val accumulated = HashMap<String, Route>()
            val emitMutex = Mutex()
            var lastEmitted = flaggedResult
            // supervisorScope keeps a failed loader from cancelling the others, and it waits for
            // all of them before the cache update that follows.
            supervisorScope {
                routes.forEach { route ->
                    val routeId = route.id ?: return@forEach
                    launch {
                        val detailed = try {
                            getRouteDetail(basicRoute = route)
                        } catch (e: Exception) {
                            // Cancellation is rethrown; any other error just skips this route.
                            currentCoroutineContext().ensureActive()
                            null
                        } ?: return@launch
                        // Accumulate + rebuild the WHOLE map under the mutex so
                        // each emit carries every detail loaded so far.
                        emitMutex.withLock {
                            accumulated[routeId] = detailed
                            val updatedResult = flaggedResult.copy(
                                routesByDate = flaggedResult.routesByDate.mapValues { (_, dayRoutes) ->
                                    dayRoutes.map { associatedRoute ->
                                        associatedRoute.id?.let { accumulated[it] } ?: associatedRoute
                                    }.sortedBy { it.startTimestampInMillis }
                                }
                            )
                            // A rebuilt list equal to the last one sent is not sent again, for
                            // example when a loaded detail equals the basic route it replaces.
                            if (updatedResult != lastEmitted) {
                                lastEmitted = updatedResult
                                send(updatedResult)
                            }
                        }
                    }
                }
            }
            // Publish accumulated details back to the cache.
            if (accumulated.isNotEmpty()) cache.updateWithDetails(accumulated)
        }
        // onStart triggers the first load. Each later invalidation makes flatMapLatest cancel the
        // running dataFlow, including its detail loaders, and start it again so it rereads the
        // cache.
        return _invalidationSignal.onStart { emit(Unit) }.flatMapLatest { dataFlow }
    }

    /**
     * The cache is updated before the signal so that restarted flows read it without the deleted
     * route.
     */
    override fun onRouteDeleted(routeId: String) {
        cache.removeRoute(routeId = routeId)
        _invalidationSignal.tryEmit(Unit)
    }

    /**
     * Unlike refresh, no details are kept, the token does not change and no open flow is
     * restarted; collected flows keep their last list until something invalidates them.
     */
    override fun clearCache() {
        cache.clear()
        getRouteById.clearCache()
    }

    override fun refresh() {
        // Keep the previous details so the next fetch can reuse them.
        cache.snapshotAndClear()
        getRouteById.clearCache()
        // Advance the token by at least one millisecond so every refresh publishes a new value.
        _mapCacheToken.update { current -> maxOf(System.currentTimeMillis(), current + 1) }
        // Restarts every collected flow so it reloads through the cache.
        _invalidationSignal.tryEmit(Unit)
    }
}
