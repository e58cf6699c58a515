package com.velteza.alvevik.pushnotifications

import javax.inject.Inject

internal class FcmMessageDeduplicator @Inject constructor() {
    private val seen = LinkedHashSet<String>()

    /** Returns true if this messageId has not been seen before and should be processed. */
    @Synchronized
    fun shouldProcess(messageId: String?): Boolean {
        if (messageId.isNullOrEmpty()) return true  // can't dedup without a key
        if (!seen.add(messageId)) return false      // already seen — skip
        // One eviction per insert keeps the set at no more than 64 ids; older duplicates get
        // processed again.
        if (seen.size > MAX_ENTRIES) {
            val oldest = seen.iterator()
            oldest.next()       // LinkedHashSet iterates in insertion order
            oldest.remove()
        }
        return true
    }

    /**
     * Removing an id lets a later delivery with it be processed.
     */
    @Synchronized
    fun forget(messageId: String?) {
        if (messageId.isNullOrEmpty()) return
        seen.remove(messageId)
    }

    private companion object {
        const val MAX_ENTRIES = 64
    }
}
