package com.velteza.alvevik.feature.push.api

/**
 * Clears the push state kept on this device when the user logs out.
 */
interface PushSessionCleaner {
    /** Cancels queued sync work and drops the synced-member marker, the cached token and the attempt reservation. */
    fun clearOnLogout()
}
