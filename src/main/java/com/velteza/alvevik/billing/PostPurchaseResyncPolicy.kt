package com.velteza.alvevik.billing

/**
 * Post-purchase resync policy for the server profile: a limited number of
 * resync attempts with increasing backoff delays.
 */
object PostPurchaseResyncPolicy {

    /**
     * Keep equal to BACKOFF_MS.size. Otherwise later attempts reuse the last delay.
     */
    const val MAX_ATTEMPTS = 3
    /**
     * Attempt index to delay: 0 gives 3000, 1 gives 6000, 2 or more gives 12000, and a negative
     * index gives 3000.
     */
    private val BACKOFF_MS = longArrayOf(3_000L, 6_000L, 12_000L)

    /** Returns backoff delay in ms for the given attempt index (0-based), clamped to the known delays. */
    @JvmStatic
    fun backoffMillis(attemptsMade: Int): Long =
        BACKOFF_MS[attemptsMade.coerceIn(0, BACKOFF_MS.lastIndex)]

    /**
     * Returns true if we should schedule another server resync attempt.
     * @param awaitingServerSync whether we're waiting for server to catch up after purchase
     * @param serverIsMobileFree whether the server profile currently reports plan Mobile Free
     * @param attemptsMade current number of attempts made
     */
    @JvmStatic
    fun shouldScheduleResync(
        awaitingServerSync: Boolean,
        serverIsMobileFree: Boolean,
        attemptsMade: Int,
    ): Boolean =
        awaitingServerSync && serverIsMobileFree && attemptsMade < MAX_ATTEMPTS
}
