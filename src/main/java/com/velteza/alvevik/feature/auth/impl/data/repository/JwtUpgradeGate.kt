package com.velteza.alvevik.feature.auth.impl.data.repository

/**
 * Decides whether the JWT-session upgrade is still owed on this device.
 */
interface JwtUpgradeGate {
    /**
     * Records the time the upgrade was declined, so it is not offered again for a while.
     */
    fun recordDeclined()

    /**
     * Whether to skip the upgrade. This waits for the session restore before answering, which is why it suspends.
     */
    suspend fun shouldSkip(): Boolean

    /** Whether the upgrade was declined recently. */
    fun wasRefusedRecently(): Boolean
}
