package com.velteza.alvevik.feature.push.impl.access

import com.velteza.alvevik.feature.auth.api.session.AuthSessionInfo
import com.velteza.alvevik.feature.push.api.PushDeliveryGate
import com.velteza.alvevik.feature.push.impl.data.cache.PushSyncMarkerCache
import javax.inject.Inject

/**
 * Allows pushes only when the recorded token sync belongs to the member of the current session:
 * - no member id in the session → deny;
 * - the marker names this member → allow;
 * - no marker, or a different member → deny.
 */
class PushDeliveryGateImpl @Inject constructor(
    private val sessionInfo: AuthSessionInfo,
    private val markerCache: PushSyncMarkerCache
) : PushDeliveryGate {

    override fun isDeliveryAllowed(): Boolean {
        val memberId = sessionInfo.memberId
        // A member id of -1 means none is resolved yet, so the gate denies before it reads the
        // marker.
        if (memberId == -1L) return false
        val syncedMemberId = markerCache.getSyncedMemberId() ?: return false
        // Only an exact match allows delivery. A marker left by another member denies, even when a
        // token is cached.
        return syncedMemberId == memberId
    }
}
