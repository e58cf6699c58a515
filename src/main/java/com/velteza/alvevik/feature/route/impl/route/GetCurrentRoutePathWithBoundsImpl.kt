/*
 * Loads the current route's stored path points and a map bounding box on an IO dispatcher, and
 * caches the pair. invoke builds a cache key from the route, its path point count and path
 * version, and returns the cached pair when the key matches. Otherwise it reads the path from a
 * database cursor and computes bounds from the route's addresses widened by the path's extreme
 * points, then stores the new key and result under the lock. bounds computes only the box, and
 * only when the id matches the current route. Failures other than cancellation are logged and give
 * an empty or null result.
 */
package com.velteza.alvevik.feature.route.impl.route

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.feature.route.api.route.GetCurrentRoutePathWithBounds
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger

class GetCurrentRoutePathWithBoundsImpl(
    private val dbAdapter: DBAdapter,
    private val dataProvider: DataProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : GetCurrentRoutePathWithBounds {

    /**
     * Key and result are read and written together inside cacheLock, so a reader never sees one
     * key paired with another key's result.
     */
    private var cachedRoutePathKey: RoutePathCacheKey? = null
    private var cachedRoutePathWithBounds: Pair<List<LatLng>, LatLngBounds?>? = null

    private val cacheLock = Any()

    private fun getRoutePath(route: Route?): List<LatLng> {
        if (route == null) {
            return emptyList()
        }

        val routePath = mutableListOf<LatLng>()

        val cursor = dbAdapter.getRoutePathCursor(route.tableId)
            ?: return emptyList()


        cursor.use { cursor ->
            val latColIndex = cursor.getColumnIndex("latitude")
            val lonColIndex = cursor.getColumnIndex("longtitude")

            // A missing column throws; invoke catches it and returns an empty path with null
            // bounds.
            if (latColIndex == -1 || lonColIndex == -1) {
                throw IllegalStateException("Required columns LATITUDE or LONGITUDE missing.")
            }


            // Example: a round trip with 5 rows reads positions 0 to 3. An empty cursor on a round
            // trip gives -1, and the loop does not run.
            val rowCount = if (route.isRoundTrip) cursor.count - 1 else cursor.count // Exclude the last point if it's a round trip
            for (rowIndex in 0 until rowCount) {
                cursor.moveToPosition(rowIndex)
                val lat = cursor.getDouble(latColIndex)
                val lon = cursor.getDouble(lonColIndex)
                routePath.add(LatLng(lat, lon))
            }
        }
        return routePath
    }

    private fun computeLatLngBounds(route: Route?): LatLngBounds?  {
        if (route == null || route.addresses == null) return null


        var bounds: LatLngBounds? = null

        // The first address seeds a zero-size box, and each later one widens it: addresses (1,1)
        // and (3,2) give south-west (1,1) and north-east (3,2).
        for (address in route.addresses!!) {
            val latLng = LatLng(address.latitude.toDouble(), address.longtitude.toDouble())

            if (bounds == null) {
                bounds = LatLngBounds(latLng, latLng)
            } else {
                bounds = bounds.including(latLng)
            }
        }

        dbAdapter.getPathExtremePoints(route.tableId)?.let { extremePoints ->
            for (point in extremePoints) {
                // Extreme points only widen an existing box, so a route with no addresses still
                // returns null.
                bounds = bounds?.including(point)
            }
        }

        return bounds
    }

    override suspend operator fun invoke(): Pair<List<LatLng>, LatLngBounds?> = withContext(ioDispatcher) {
        try {
            val currentRoute = dataProvider.currentRoute ?: return@withContext Pair(emptyList<LatLng>(), null)

            val routePointCount = dbAdapter.getNumberOfPathPoints(currentRoute.tableId)
            val pathVersion = dbAdapter.getRoutePathVersion(currentRoute.tableId)
            val cacheKey = RoutePathCacheKeyFactory.fromRoute(currentRoute, routePointCount, pathVersion)

            // Only the lookup is locked and the path is built outside it, so two concurrent misses
            // may both compute, and the later write wins.
            val cache = synchronized(cacheLock) {
                val cache = cachedRoutePathWithBounds
                if(cache == null || cachedRoutePathKey != cacheKey) return@synchronized null
                cache
            }
            if (cache != null) return@withContext cache

            val routePath = getRoutePath(currentRoute)
            val bounds = computeLatLngBounds(currentRoute)
            val result = Pair(routePath, bounds)

            synchronized(cacheLock) {
                cachedRoutePathKey = cacheKey
                cachedRoutePathWithBounds = result
            }

            result
        } catch (e: Exception) {
            // Rethrown so coroutine cancellation propagates instead of being logged as an error.
            if (e is CancellationException) throw e
            AppLogger.e("Error occurred while getting current route path, $e")
            Pair(emptyList(), null)
        }
    }

    override suspend fun bounds(routeId: String): LatLngBounds? =
        withContext(ioDispatcher) {
            try {
                // Any id other than the current route's returns null without touching the
                // database.
                val currentRouteId = dataProvider.currentRoute
                    ?.takeIf { it.routeId == routeId }
                    ?: return@withContext null
                computeLatLngBounds(currentRouteId)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                AppLogger.e("Error occurred while computing current route bounds, $e")
                null
            }
        }
}
