package com.velteza.alvevik.core.network.interceptor

import kotlin.jvm.JvmStatic

/**
 * Decides which request paths get the device location headers: those containing one of
 * the listed path fragments, ignoring query, fragment and case.
 */
object DeviceLocationPolicy {
    const val DEV_LATITUDE_PARAM = "dev_lat"
    const val DEV_LONGITUDE_PARAM = "dev_lng"
    const val ALTITUDE_PARAM = "altitude"

    private val locationAwarePathFragments = listOf(
        "/geocoding",
        "/json-geocode.php",
        "/api/address.php",
        "/orders",
        "/order.php",
        "/grab-and-go/addresses.php",
        "/route-status",
        "/route-stop-status",
        "/destination-geofence.php",
    )

    @JvmStatic
    fun sendsDeviceLocation(urlOrPath: String): Boolean {
        // Example: "/API/Orders/5?x=1#top" becomes "/api/orders/5", which contains "/orders".
        val path = urlOrPath
            .substringBefore('?')
            .substringBefore('#')
            .lowercase()
        // Substring match, so "/orders" also matches paths like "/orders-archive".
        return locationAwarePathFragments.any(path::contains)
    }
}
