/*
 * Converts polylines into backend PolylineData, queues them in an in-memory cache and, when
 * online, hands the whole cache to an application-scoped coroutine that sends it for the current
 * route. Data queued while offline, or returned after a failed send, goes out with the next call
 * that finds the device online. Every cache access is synchronized on the list itself, because the
 * failure handler runs in the launched coroutine, apart from the caller.
 */
package com.velteza.alvevik.feature.route.impl.route

import com.velteza.alvevik.core.network.utils.apiRequest
import com.velteza.alvevik.core.ui.R as UiR
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.core.ui.showToast
import com.velteza.alvevik.core.utils.ApplicationCoroutineScope
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.feature.route.api.route.Polyline
import com.velteza.alvevik.feature.route.api.route.RoutePathType
import com.velteza.alvevik.retrofit.WHApiClient
import com.velteza.alvevik.retrofit.model.PolylineData
import com.velteza.alvevik.retrofit.model.SendPathPolylinesRequest
import com.velteza.alvevik.services.ServerMaintenanceCheckerService
import com.velteza.alvevik.utils.InternetUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * Converts [Polyline]s into polyline data typed by their [RoutePathType],
 * caches it and sends it for the current route. Sent data leaves the
 * cache and is put back if the send fails.
 *
 * @see invoke
 */
class SendPassedPathForRouteUiAction(
    private val dataProvider: DataProvider = DataProvider.getInstance(),
    @ApplicationCoroutineScope private val applicationScope: CoroutineScope,
    private val uiEffectHandler: UiEffectHandler,
) {

    /**
     * Holds data not yet sent; it lives only as long as this object, so a new instance starts
     * empty.
     */
    private val cachedPolylineData = mutableListOf<PolylineData>()

    /**
     * Several path types share "unknown", and a new RoutePathType value must be mapped here before
     * this when compiles.
     */
    private fun toBackendPathType(type: RoutePathType): String = when (type) {
        RoutePathType.BEHIND -> "actual_path"
        RoutePathType.BEHIND_WRONG_PATH -> "out_of_path"
        RoutePathType.NOT_PASSED -> "not_visited"
        RoutePathType.AHEAD, RoutePathType.AHEAD_WRONG_PATH, RoutePathType.UNKNOWN, RoutePathType.CURRENT -> "unknown"
    }

    suspend operator fun invoke(polylines: List<Polyline>) {
        // Without a current route or route id, nothing is converted or cached and the polylines
        // are dropped.
        val route = dataProvider.getCurrentRoute() ?: return
        val routeId = route.routeId ?: return
        val newPolylineData = polylines.map{ polyline ->  PolylineData(
                startTimestamp  = polyline.startTimestamp,
                endTimestamp    = polyline.endTimestamp,
                path            = polyline.encodedValue,
                type            = toBackendPathType(polyline.pathType))
        }
        synchronized(cachedPolylineData) { cachedPolylineData += newPolylineData }
        // After the append above, this is empty only when both the new list and the cache were
        // empty.
        if (synchronized(cachedPolylineData) { cachedPolylineData.isEmpty() }) {
            AppLogger.info("Nothing to send")
            return
        }
        // When offline, the new data stays cached and is sent by a later call.
        if (!InternetUtils.isOnline()) {
            uiEffectHandler.showToast(UiR.string.gps_tracking_error_no_internet)
            return
        }
        // Copying and clearing inside one lock keeps data appended by another call from being lost
        // or sent twice.
        val batch = synchronized(cachedPolylineData) {
            cachedPolylineData.toList().also { cachedPolylineData.clear() }
        }
        // invoke returns before the request finishes, and the request outlives the caller's scope.
        applicationScope.launch {
            apiRequest {
                WHApiClient.instance.sendPassedPolyline(
                    SendPathPolylinesRequest(
                        routeId = routeId, points = batch
                    )
                )
            }.onSuccess { response ->
                AppLogger.info("Polylines are sent successfully. status: ${response.status}")
            }.onFailure { e ->
                AppLogger.error("Polylines sending failed. Error: $e")
                // Index 0 puts the failed batch ahead of data cached since: batch [p1, p2] failing
                // while [p3] was added gives [p1, p2, p3].
                synchronized(cachedPolylineData) { cachedPolylineData.addAll(0, batch) }
                // A failed send puts its data back into the cache. The toast appears only when the route
                // service is reported down; other errors are only logged.
                if (ServerMaintenanceCheckerService.isRouteServiceDown()) {
                    uiEffectHandler.showToast(UiR.string.gps_tracking_error_service_not_reachable)
                }
            }
        }
    }
}
