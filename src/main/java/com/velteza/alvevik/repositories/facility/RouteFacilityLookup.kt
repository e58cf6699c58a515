package com.velteza.alvevik.repositories.facility

import com.velteza.alvevik.retrofit.EndpointInterface
import com.velteza.alvevik.retrofit.WHApiClient
import com.velteza.alvevik.retrofit.model.route.RouteListRequest
import com.velteza.alvevik.retrofit.model.route.RouteResponse
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.AppLogger
import java.util.concurrent.ConcurrentHashMap

/**
 * Resolves which Facility a route belongs to.
 *
 * Facility is not a dedicated field of the route object: the route object only
 * exposes a list of facility IDs. The first facility ID of the route is treated
 * as the facility the route belongs to, and its name is taken from the
 * [FacilityNameProvider].
 *
 * Route API responses are kept short-lived, and concurrent lookups of the same
 * route share a single request through a per-route lock.
 */
class RouteFacilityLookup(
    private val facilityNameProvider: FacilityNameProvider,
    private val api: EndpointInterface = WHApiClient.instance
) {

    private data class CachedRoute(
        val route: RouteResponse?,
        val fetchedAtMillis: Long
    ) {
        /**
         * An entry expires once its age reaches the TTL. For example, one fetched at 1000 ms is
         * stale at 6000 ms.
         */
        fun isExpired(): Boolean = System.currentTimeMillis() - fetchedAtMillis >= CACHE_TTL_MILLIS
    }

    private val routeCache = ConcurrentHashMap<String, CachedRoute>()
    private val fetchLocks = ConcurrentHashMap<String, Mutex>()

    private suspend fun fetchRoute(routeId: String): RouteResponse? {
        // This lock-free read serves fresh entries without waiting on a fetch of the same route.
        val cached = routeCache[routeId]
        if (cached != null && !cached.isExpired()) return cached.route

        // One Mutex per route ID lets different routes fetch in parallel while callers for the
        // same route wait and then reuse the first result.
        return fetchLocks.computeIfAbsent(routeId) { Mutex() }.withLock {
            // Another caller may have fetched the route while this one waited for the lock.
            val lockedCached = routeCache[routeId]
            if (lockedCached != null && !lockedCached.isExpired()) return@withLock lockedCached.route

            val response = api.getRoutesSuspend(
                RouteListRequest(
                    perPage = 1,
                    page = 1,
                    filters = RouteListRequest.Companion.Filters(routeId = routeId)
                )
            )
            val route = response.routeResponseList?.firstOrNull()
            // A missing route is cached as null too, so a not-found route is not requested again
            // until the entry expires.
            routeCache[routeId] = CachedRoute(route, System.currentTimeMillis())
            route
        }
    }

    /**
     * Returns the custom data associated with the route,
     * or null if it could not be resolved.
     */
    suspend fun customDataFor(routeId: String): Map<String, String>? {
        if (routeId.isBlank()) return null

        return try {
            fetchRoute(routeId)?.customData
        } catch (e: Exception) {
            AppLogger.logger.e(e, "Failed to resolve custom data of route $routeId")
            null
        }
    }

    /**
     * Returns the facility IDs associated with the route (non-blank ones only),
     * in the order they appear in the route object.
     *
     * Returns: an empty list if the route ID is blank or the route has no facility IDs,
     *          null if it could not be resolved.
     */
    suspend fun facilityIdsFor(routeId: String): List<String>? {
        // A blank ID yields an empty list, not null, so callers treat it as "no facilities" rather
        // than a failure.
        if (routeId.isBlank()) return emptyList()

        return try {
            // The return inside run exits facilityIdsFor, so a missing route yields null, not an
            // empty list.
            val route = fetchRoute(routeId) ?: run {
                AppLogger.logger.log("Failed to resolve the facilities of route $routeId: route not found")
                return null
            }
            route.facilityIds?.filterNot { it.isBlank() } ?: emptyList()
        } catch (e: Exception) {
            AppLogger.logger.e(e, "Failed to resolve the facilities of route $routeId")
            null
        }
    }

    /**
     * Returns the name of the route's primary facility, or null if the route
     * belongs to no facility or it could not be resolved.
     */
    suspend fun facilityNameFor(routeId: String): String? {
        if (routeId.isBlank()) return null

        val facilityIds = facilityIdsFor(routeId) ?: return null
        // An empty ID list means no facility, so the name lookup is skipped.
        val primaryFacilityId = facilityIds.firstOrNull() ?: return null
        return facilityNameProvider.nameFor(primaryFacilityId)
    }

    /**
     * Returns the member id of the member currently assigned to the route:
     *  - 0 if the route ID is blank or the route has no member id
     *  - null if the route could not be resolved
     */
    suspend fun primaryMemberIdFor(routeId: String): Long? {
        // A blank ID gives 0, the same as "no member", and null is kept for resolution failures.
        if (routeId.isBlank()) return 0L

        return try {
            val route = fetchRoute(routeId) ?: run {
                AppLogger.logger.log("Failed to resolve the primary member of route $routeId: route not found")
                return null
            }
            route.memberId ?: 0L
        } catch (e: Exception) {
            AppLogger.logger.e(e, "Failed to resolve the primary member of route $routeId")
            null
        }
    }

    private companion object {
        const val CACHE_TTL_MILLIS = 5_000L
    }
}
