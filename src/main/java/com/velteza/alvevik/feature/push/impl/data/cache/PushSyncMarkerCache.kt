package com.velteza.alvevik.feature.push.impl.data.cache

/**
 * Records which member, and which token, the device last synced the push token for.
 */
interface PushSyncMarkerCache {
    /** The member recorded for the last sync, or null when nothing has been synced. */
    fun getSyncedMemberId(): Long?

    /** True when a sync was recorded for this (member, token) pair. */
    fun matches(memberId: Long, token: String): Boolean

    /** Records a sync for this (member, token) pair. */
    fun markSynced(memberId: Long, token: String)

    /** Forgets the recorded sync. */
    fun clear()
}
