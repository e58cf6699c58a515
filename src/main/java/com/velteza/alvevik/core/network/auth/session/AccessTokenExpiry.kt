package com.velteza.alvevik.core.network.auth.session

import kotlin.math.min

/**
 * Decides when an issued access token stops being worth using.
 *
 * Pure by design: no platform calls, and the clock is handed in, so the policy is
 * exercised without a device.
 */
object AccessTokenExpiry {

    /**
     * The largest margin ever taken off a token's lifetime, however long the token
     * lives.
     */
    private const val MAX_SAFETY_MARGIN_MS = 60_000L

    private const val EXPIRES_AT_CLAIM = "exp"
    private const val ISSUED_AT_CLAIM = "iat"
    private const val MILLIS_PER_SECOND = 1_000L

    /**
     * Milliseconds from the token's own `iat` claim to its `exp` claim, or `null` if
     * either is missing or the span is not a positive number of seconds.
     */
    private fun claimedLifetimeMs(accessToken: String?): Long? {
        val claims = JwtClaims.of(accessToken)
        val expiresAt = claims?.long(EXPIRES_AT_CLAIM)
        val issuedAt = claims?.long(ISSUED_AT_CLAIM)
        if (expiresAt == null || issuedAt == null) return null

        // Both claims are in seconds, so the span is seconds too and is only then scaled to
        // milliseconds.
        val secondsAlive = expiresAt - issuedAt
        if (secondsAlive <= 0L) return null
        return secondsAlive * MILLIS_PER_SECOND
    }

    /**
     * The lifetime the server reports, in milliseconds, or `null` when it is missing
     * or negative.
     */
    private fun lifetimeMs(expiresInSeconds: Long?): Long? =
        if (expiresInSeconds == null || expiresInSeconds < 0L) {
            null
        } else {
            expiresInSeconds * MILLIS_PER_SECOND
        }

    /**
     * The elapsed-realtime reading after which a token is no longer worth sending,
     * derived from the server's [expiresInSeconds] or, when that is missing or
     * negative, from the token's own `iat`/`exp` claims. `null` when neither source
     * can be read.
     *
     * The lifetime is shortened by half of itself, but never by more than
     * [MAX_SAFETY_MARGIN_MS].
     */
    fun expiresAtElapsedRealtimeMs(
        expiresInSeconds: Long?,
        accessToken: String?,
        nowElapsedMs: Long,
    ): Long? {
        // The server's figure wins, and zero counts as a figure. The claims are read only when it
        // is null or negative.
        val lifetimeMs = lifetimeMs(expiresInSeconds) ?: claimedLifetimeMs(accessToken) ?: return null
        // A 3,600 s lifetime is 3,600,000 ms, and the margin is min(60,000, 1,800,000) = 60,000,
        // so the deadline is now + 3,540,000. A 60 s lifetime gets half off, giving now + 30,000.
        val safetyMarginMs = min(MAX_SAFETY_MARGIN_MS, lifetimeMs / 2)
        return nowElapsedMs + lifetimeMs - safetyMarginMs
    }
}
