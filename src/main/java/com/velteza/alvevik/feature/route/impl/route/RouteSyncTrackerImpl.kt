/*
 * Holds only the latest network sync and lets one later caller claim it if it matches the route,
 * covers the needed path and is at most 30 seconds old.
 */
package com.velteza.alvevik.feature.route.impl.route

import android.os.SystemClock
import com.velteza.alvevik.feature.route.api.route.RouteSyncTracker
import java.util.concurrent.atomic.AtomicReference

class RouteSyncTrackerImpl : RouteSyncTracker {

    private val lastSync = AtomicReference<RouteSync?>(null)

    override fun markSyncedFromNetwork(routeId: String?, withPath: Boolean) {
        if (!routeId.isNullOrBlank()) {
            lastSync.set(
                RouteSync(
                    routeId = routeId,
                    withPath = withPath,
                    atElapsedMs = SystemClock.elapsedRealtime()
                )
            )
        }
    }

    override fun consumeFreshSync(routeId: String?, needsPath: Boolean): Boolean {
        // getAndSet clears the slot before any check, so even a mismatched call discards the sync,
        // and any later call gets false until the next mark.
        val sync = lastSync.getAndSet(null) ?: return false
        if (routeId.isNullOrBlank() || sync.routeId != routeId) return false
        if (needsPath && !sync.withPath) return false
        val deltaMs = SystemClock.elapsedRealtime() - sync.atElapsedMs
        return deltaMs in 0..FRESHNESS_TTL_MS
    }

    private companion object {
        const val FRESHNESS_TTL_MS: Long = 30_000L
    }
}
