package com.velteza.alvevik.feature.push.api

/**
 * Tracks whether the push token currently on this device is synced for the signed-in account.
 *
 * Each observed token is compared against the member it was last synced for, and a sync is queued only when they
 * disagree; a logout drops the recorded sync instead of carrying it into the next session.
 */
interface PushTokenSyncer {
    /** Caches the new token and evaluates it on the background executor. */
    fun onTokenRotated(token: String)

    /** Re-evaluates the cached token against the current session on the background executor. */
    fun syncIfDrifted()
}
