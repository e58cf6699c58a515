package com.velteza.alvevik.feature.push.api

/**
 * Decides whether pushes may be delivered to this device.
 *
 * Delivery is allowed only when the last recorded token sync belongs to the member of the current session. If no
 * member id can be resolved, nothing has been synced, or the last sync was for a different member, the gate denies.
 */
interface PushDeliveryGate {
    /** True only when the synced member matches the member of the current session. */
    fun isDeliveryAllowed(): Boolean
}
