package com.velteza.alvevik.core.network.auth.model

/**
 * Snapshot of the current authentication tokens.
 *
 * The access token expiry is expressed as elapsed realtime (ms).
 */
data class AuthTokens(
    val accessToken: String?,
    val refreshToken: String?,
    val accessExpiresAtElapsedRealtimeMs: Long?
)
