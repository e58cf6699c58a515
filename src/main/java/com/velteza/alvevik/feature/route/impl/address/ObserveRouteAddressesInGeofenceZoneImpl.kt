/*
 * Emits the addresses of the current route whose geofence the device is inside or has swept
 * through, updating as the route or location changes. Route updates pass only when the route is
 * started or the depot-leave auto-start mode is on, and the account's geofence support is read
 * once. Each combined value filters the route's addresses with a rectangle or circle test centred
 * on each address. When the device is not inside, the test falls back to the edges of a triangle
 * built from the last three geofence locations. The result starts as an empty list, skips
 * consecutive equal lists, and on any error logs, emits an empty list and ends.
 */
package com.velteza.alvevik.feature.route.impl.address

import android.location.Location
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import geofence.GeofenceType
import logging.AppLogger
import app.navigation2.GeometryUtils
import com.google.android.gms.maps.model.LatLng
import com.velteza.alvevik.core.utils.ObserveCurrentLocation
import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.route.api.address.ObserveRouteAddressesInGeofenceZone
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute
import com.velteza.alvevik.feature.route.api.route.Route
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.location.VLLocationManager

class ObserveRouteAddressesInGeofenceZoneImpl(
    private val observerCurrentRoute: ObserveCurrentRoute,
    private val observeCurrentLocation: ObserveCurrentLocation,
    private val locationManager: VLLocationManager,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ObserveRouteAddressesInGeofenceZone {

    /**
     * Runs on ioDispatcher for each route emission; rejected routes are dropped, so combine keeps
     * the last accepted route, or emits nothing past the initial empty list until one passes.
     */
    private suspend fun canObserveGeofenceZoneAddresses(route: Route) = withContext(ioDispatcher) {
        route.isStarted() || AccountUtils.isAutomaticRouteStartWhenDepotLeftModeEnabled()
    }

    private fun getAddressesInGeofenceZone(
        route: Route,
        currentLocation: Location,
    ) = route.addresses.filter { isAddressInGeofenceZone(route = route, address = it, currentLocation = currentLocation) }

    private fun isAddressInGeofenceZone(
        route: Route,
        address: Address,
        currentLocation: Location,
    ): Boolean {
        // Any geofence type other than RECTANGLE falls through to the circle tests.
        val isRectangle = route.geofencePolygonType == GeofenceType.RECTANGLE

        val addressLatLng = LatLng(address.lat, address.lng)
        val currentLocationLatLng = LatLng(currentLocation.latitude, currentLocation.longitude)
        // The same value serves as the rectangle size and as the circle radius.
        val geofencePolygonSizeInMeters = route.geofencePolygonSize

        // The current position is tested first; the triangle of past points is only built when
        // this direct check fails.
        if (if (isRectangle) {
                GeometryUtils.isPointInRectangle(
                    point = currentLocationLatLng,
                    rectangleCenter = addressLatLng,
                    rectangleSize = geofencePolygonSizeInMeters,
                )
            } else {
                GeometryUtils.isPointInCircle(
                    point = currentLocationLatLng,
                    center = addressLatLng,
                    radius = geofencePolygonSizeInMeters,
                )
            }
        ) {
            return true
        }

        // triangle fence drawn by last 3 known points
        val triangle = runCatching {
            // An exception, a null list or fewer than three points all make the address count as
            // outside; any points beyond the first three are ignored.
            locationManager.getLastReceivedListForGeofence()
                ?.take(3)
                ?.map { LatLng(it.latitude, it.longitude) }
                ?.takeIf { it.size == 3 }
        }.getOrNull() ?: return false
        val p1 = triangle[0]
        val p2 = triangle[1]
        val p3 = triangle[2]

        // Checks the three edges p1–p2, p2–p3 and p3–p1, stopping at the first hit, so an address
        // is caught when the device moved past it between fixes without a fix landing inside.
        return if (isRectangle) {
            GeometryUtils.isLineIntersectingRectangle(
                lineStart = p1,
                lineEnd = p2,
                rectangleCenter = addressLatLng,
                rectangleSize = geofencePolygonSizeInMeters,
            ) || GeometryUtils.isLineIntersectingRectangle(
                lineStart = p2,
                lineEnd = p3,
                rectangleCenter = addressLatLng,
                rectangleSize = geofencePolygonSizeInMeters,
            ) || GeometryUtils.isLineIntersectingRectangle(
                lineStart = p3,
                lineEnd = p1,
                rectangleCenter = addressLatLng,
                rectangleSize = geofencePolygonSizeInMeters,
            )
        } else {
            GeometryUtils.isLineIntersectingCircle(
                lineStart = p1,
                lineEnd = p2,
                circleCenter = addressLatLng,
                radiusInMeters = geofencePolygonSizeInMeters,
            ) || GeometryUtils.isLineIntersectingCircle(
                lineStart = p2,
                lineEnd = p3,
                circleCenter = addressLatLng,
                radiusInMeters = geofencePolygonSizeInMeters,
            ) || GeometryUtils.isLineIntersectingCircle(
                lineStart = p3,
                lineEnd = p1,
                circleCenter = addressLatLng,
                radiusInMeters = geofencePolygonSizeInMeters,
            )
        }
    }

    /**
     * All three must hold: a plan of one of the listed kinds, a size above zero and a non-empty
     * shape; a size of 0 or an empty shape turns matching off.
     */
    private suspend fun isGeofenceSupported() = withContext(ioDispatcher) {
        AccountUtils.hasBusinessOrEnterpriseOrMarketPlacePlan() &&
            AccountUtils.getGeofencePolygonSize() > 0L &&
            AccountUtils.getGeofencePolygonShape().isNotEmpty()
    }

    override operator fun invoke(): Flow<List<Address>> {
        // Null routes are skipped rather than clearing the result, so the last non-null route
        // stays in effect.
        val currentRouteFlow = observerCurrentRoute().filterNotNull()
        return combine(
            currentRouteFlow.filter { route ->
                canObserveGeofenceZoneAddresses(route)
            },
            observeCurrentLocation().filterNotNull(),
            flow { emit(isGeofenceSupported()) },
        ) { currentRoute, currentLocation, isGeofenceSupported ->

            if (!isGeofenceSupported) {
                AppLogger.info("Geofence is not supported for current user")
                // Also covers the case where routes and locations arrive but the account lacks
                // support, giving an empty list on every update.
                return@combine emptyList()
            }

            getAddressesInGeofenceZone(
                route = currentRoute,
                currentLocation = currentLocation,
            )
        }
            .onStart { emit(emptyList()) }
            .distinctUntilChanged()
            .catch { error ->
                AppLogger.error("Error while getting addresses in geofence zone: $error")
                // Emitting here ends the flow, so collectors receive no further updates after an
                // error.
                emit(emptyList())
            }
            .flowOn(ioDispatcher)
    }
}
