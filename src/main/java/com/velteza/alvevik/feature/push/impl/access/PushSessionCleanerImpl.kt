package com.velteza.alvevik.feature.push.impl.access

import com.velteza.alvevik.feature.push.api.PushSessionCleaner
import com.velteza.alvevik.feature.push.impl.data.cache.PushSyncAttemptCache
import com.velteza.alvevik.feature.push.impl.data.cache.PushSyncMarkerCache
import com.velteza.alvevik.feature.push.impl.data.cache.PushTokenCache
import com.velteza.alvevik.feature.push.impl.worker.SyncDeviceTokenEnqueuer
import javax.inject.Inject

/**
 * Drops the push state kept on this device for the session.
 *
 * Cancels the queued sync first, then clears the synced-member marker, the cached token and the attempt reservation.
 */
class PushSessionCleanerImpl @Inject constructor(
    private val tokenCache: PushTokenCache,
    private val markerCache: PushSyncMarkerCache,
    private val attemptCache: PushSyncAttemptCache,
    private val enqueuer: SyncDeviceTokenEnqueuer
) : PushSessionCleaner {

    override fun clearOnLogout() {
        // Cancel before clearing, so no queued sync is left to act on the state being dropped
        // below.
        enqueuer.cancel()
        markerCache.clear()
        tokenCache.clear()
        // Releasing the reservation lets the next session enqueue a sync, even for the same member
        // and token.
        attemptCache.release()
    }
}
