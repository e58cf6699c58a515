package com.velteza.alvevik.feature.push.impl.data.cache

/**
 * Holds at most one outstanding sync reservation, keyed by the (member, token) pair it serves.
 */
interface PushSyncAttemptCache {
    /** Atomically reserves the single outstanding attempt; false if this same (member, token) is already reserved. */
    fun tryReserve(memberId: Long, token: String?): Boolean

    /** Drops any reservation. */
    fun release()
}
