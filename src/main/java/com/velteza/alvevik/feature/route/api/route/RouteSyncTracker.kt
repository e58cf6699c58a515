package com.velteza.alvevik.feature.route.api.route

/**
 * Tracks whether a route has been freshly synced from the network.
 */
interface RouteSyncTracker {
    fun consumeFreshSync(routeId: String?, needsPath: Boolean): Boolean
    fun markSyncedFromNetwork(routeId: String?, withPath: Boolean)
}
