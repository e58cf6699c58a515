package com.velteza.alvevik.core.network.auth.session

/**
 * The current access credential: the bearer value plus its absolute expiry, or `null` when
 * no expiry is known. [toString] leaves the value out.
 */
data class PublishedAccessToken(
    val value: String,
    val expiresAtElapsedRealtimeMs: Long?,
) {
    /**
     * The bearer value is left out, so printing or logging the token shows only its expiry.
     */
    override fun toString(): String =
        "PublishedAccessToken(expiresAtElapsedRealtimeMs=$expiresAtElapsedRealtimeMs)"
}
