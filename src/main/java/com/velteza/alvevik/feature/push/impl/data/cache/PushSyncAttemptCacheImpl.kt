package com.velteza.alvevik.feature.push.impl.data.cache

import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Singleton

/** One instance, so the syncer, the worker delegate and the cleaner share the reservation. */
@Singleton
class PushSyncAttemptCacheImpl @Inject constructor() : PushSyncAttemptCache {

    private val outstanding = AtomicReference<String?>(null)

    override fun tryReserve(memberId: Long, token: String?): Boolean {
        val key = "$memberId:${token.hashCode()}"
        // Always stores the new key, so a different pair replaces the old reservation and returns
        // true.
        return outstanding.getAndSet(key) != key
    }

    override fun release() {
        outstanding.set(null)
    }
}
