package com.velteza.alvevik.repositories.orders

import com.velteza.alvevik.core.network.interceptor.DeviceContextProvider
import logging.AppLogger
/**
 * Resolves the distance filter sent with the orders list query (a radius plus
 * the latitude and longitude to measure it from) out of the radius a caller
 * requests and the device's current position.
 *
 * The endpoint answers 422 when [OrderListDistanceFilter.distanceToOrder] is
 * set without the coordinates it measures the distance from, so the filter is
 * dropped whenever the device has no position fix to send with it.
 */
object OrderListDistanceFilterResolver {

    /**
     * Always yields the all-null filter; a non-null droppedRadius is only logged, so a lost radius
     * stays visible.
     */
    private fun none(droppedRadius: Int?): OrderListDistanceFilter {
        if (droppedRadius != null) {
            AppLogger.w(
                "Orders distance filter (%d) dropped: no position fix, and the endpoint answers 422 without one",
                droppedRadius
            )
        }
        return OrderListDistanceFilter(null, null, null)
    }

    /**
     * @param distanceToOrder requested maximum distance to the user position,
     * or null when the filter is not applied.
     * @param deviceContext supplies the device's current position, which is
     * null while no fix is available.
     */
    fun resolve(
        distanceToOrder: Int?,
        deviceContext: DeviceContextProvider
    ): OrderListDistanceFilter {
        // No radius requested: nothing is dropped, so nothing is logged.
        if (distanceToOrder == null) return none(null)

        // Without a fix the radius is dropped too, since sending it alone gets a 422.
        val position = deviceContext.location
            ?: return none(distanceToOrder)

        // Reached only with both a radius and a fix, so all three fields are set.
        return OrderListDistanceFilter(
            distanceToOrder,
            position.latitude,
            position.longitude
        )
    }
}
