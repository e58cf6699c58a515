/*
 * Loads a route by id, answering from an in-memory cache when it can and otherwise from the
 * server. invoke runs on the IO dispatcher, checks the cache under a mutex, then checks
 * connectivity and sends the request. Failed requests become a maintenance error or a generic one.
 * A successful response goes through onGetRouteInfoSuccessfully, which flags whether the route is
 * the current one, writes the route and its points to the database, and maps it to a Route that is
 * then cached. clearCache empties the cache under the same mutex.
 */
package com.velteza.alvevik.feature.route.impl.route

import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.feature.route.api.exceptions.NoInternetConnectionException
import com.velteza.alvevik.feature.route.api.exceptions.ServerMaintenanceException
import com.velteza.alvevik.feature.route.api.route.GetRouteById
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute
import com.velteza.alvevik.feature.route.api.route.Route
import com.velteza.alvevik.constants.RMConstants
import com.velteza.alvevik.services.ServerMaintenanceCheckerService
import com.velteza.alvevik.utils.InternetUtils
import com.velteza.alvevik.ws.request.GetRouteByIdRequestData
import com.velteza.alvevik.ws.requesthandler.RequestHandler
import com.velteza.alvevik.ws.response.AbstractServerResponse
import com.velteza.alvevik.ws.response.FindRouteByIdResponseData
import com.velteza.alvevik.ws.response.ServerResponse
import com.velteza.alvevik.ws.work.Request
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class GetRouteByIdImpl(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val dbAdapter: DBAdapter,
    private val observeCurrentRoute: ObserveCurrentRoute,
    private val routeMapper: RouteMapper = RouteMapper(),
) : GetRouteById {

    /**
     * hasPathPoints stores the requirePathPoints value of the fetch that filled the entry.
     */
    private data class CachedRoute(
        val route: Route,
        val hasPathPoints: Boolean
    )

    // Access-ordered map that drops the least recently used entry once the limit is exceeded
    private val routeCache = object : LinkedHashMap<String, CachedRoute>(
        ROUTE_CACHE_MAX_SIZE,
        0.75f,
        true
    ) {
        /**
         * Because the map is access-ordered, a plain get also counts as use, so the 101st distinct
         * id evicts the entry least recently read or written.
         */
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, CachedRoute>?): Boolean {
            return size > ROUTE_CACHE_MAX_SIZE
        }
    }

    /**
     * Needed even for lookups, since reads reorder the access-ordered map.
     */
    private val cacheMutex = Mutex()

    private companion object {
        const val ROUTE_CACHE_MAX_SIZE = 100
    }

    private suspend fun onGetRouteInfoSuccessfully(resp: AbstractServerResponse?): Result<Route> {
        val data = (resp as? ServerResponse)?.data
        val rawRoute = (data as? FindRouteByIdResponseData)?.route
        // The extra null check keeps a route with a null routeId from counting as current when no
        // current route exists.
        val isCurrent = observeCurrentRoute.currentValue()?.id == rawRoute?.routeId &&
            observeCurrentRoute.currentValue()?.id != null
        rawRoute?.isCurrent = isCurrent

        if (rawRoute == null) {
            return Result.failure(Exception("Getting route info by id failed, route is null. Error: ${resp?.message}"))
        }

        // The route row is written before its points.
        dbAdapter.addOrUpdateRoute(rawRoute)
        dbAdapter.addPointsWithTransactions(rawRoute)

        return Result.success(with(routeMapper) { rawRoute.asRouteModel() })
    }

    override suspend operator fun invoke(
        id: String,
        ignoreCache: Boolean,
        requirePathPoints: Boolean,
        customData: Map<String, String>?
    ): Result<Route> {
        return withContext(ioDispatcher) {
            if (!ignoreCache) {
                cacheMutex.withLock {
                    val cached = routeCache[id]

                    // An entry fetched without path points serves only callers that don't need
                    // them. With hasPathPoints false and requirePathPoints true, the call falls
                    // through to the network.
                    if (cached != null && (!requirePathPoints || cached.hasPathPoints)) {
                        val currentRouteId = observeCurrentRoute.currentValue()?.id
                        // Recomputed on each hit because the current route can change after
                        // caching.
                        val isCurrent = currentRouteId != null && currentRouteId == cached.route.id

                        val route = cached.route.withCustomDataHint(customData)
                        // withCustomDataHint returns the same instance when no hint applies, so
                        // only a new copy is written back, and the hint is kept for later hits.
                        if (route !== cached.route) {
                            routeCache[id] = cached.copy(route = route)
                        }

                        return@withContext Result.success(route.copy(isCurrent = isCurrent))
                    }
                }
            }

            // Cache misses fail at once when offline, without sending a request.
            if (!InternetUtils.isOnline()) {
                return@withContext Result.failure(NoInternetConnectionException())
            }

            val rd = GetRouteByIdRequestData().apply {
                routeID = id
                // Travel mode comes from the route already stored locally.
                travelMode = RMConstants.convertTravelMode(dbAdapter.getRouteTravelMode(id))
                setArePathPointsNeeded(requirePathPoints)
            }
            val req = Request.GET_ROUTE_INFO(rd)
            val resp = RequestHandler.sendRequest(req, rd)
            if (!resp.isSuccessful) {
                // The maintenance check runs only after a failed response.
                return@withContext if (ServerMaintenanceCheckerService.isRouteServiceDown()) {
                    Result.failure(ServerMaintenanceException())
                } else {
                    Result.failure(Exception("Getting route info by id failed. Error: ${resp.message}"))
                }
            }

            return@withContext onGetRouteInfoSuccessfully(resp)
                .map { it.withCustomDataHint(customData) }
                .onSuccess {
                    // The cache is written even when ignoreCache is true. An entry fetched with
                    // points later serves both kinds of caller.
                    cacheMutex.withLock {
                        routeCache[id] = CachedRoute(it, requirePathPoints)
                    }
                }
        }
    }

    /**
     * The hint only fills an absent customData and never replaces existing values.
     */
    private fun Route.withCustomDataHint(hint: Map<String, String>?): Route {
        if (hint != null && customData == null) {
            return copy(customData = hint)
        }
        return this
    }

    override fun clearCache() {
        // Blocks the calling thread until any invoke holding the lock releases it.
        runBlocking { cacheMutex.withLock { routeCache.clear() } }
    }
}
