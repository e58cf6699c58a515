package com.velteza.alvevik.core.network.auth.session

import com.velteza.alvevik.core.network.auth.model.AuthTokens
import com.velteza.alvevik.core.network.auth.model.TokenPublication
import com.velteza.alvevik.core.network.auth.model.TokenSnapshot

/**
 * Storage and publication of the stored JWT session.
 */
interface AuthTokenRepository {

    /** Clears the decline set by [declineResume]. */
    fun allowResume()

    /** Stores a new token pair. */
    fun save(tokens: AuthTokens)

    /**
     * Stores a new token pair, publishing it to the credential cache as [publication]
     * says. The default ignores [publication].
     */
    fun save(tokens: AuthTokens, publication: TokenPublication) {
        // An implementation that overrides only the one-argument save gets the same behaviour for
        // every publication value.
        save(tokens)
    }

    /**
     * Sets the decline that allowResume clears.
     */
    fun declineResume()

    /** True while a JWT session is active. */
    fun hasJwtSession(): Boolean

    /** True while a published access token is present and still within its lifetime. */
    fun hasUsableAccessToken(): Boolean

    /** Suspends until any pending session restore has finished. */
    suspend fun awaitSessionRestore()

    /**
     * Ends the session. With revoked true, it also records that the session ended as revoked.
     */
    fun clearJwtSession(revoked: Boolean)

    /** The memoized stored refresh token, loading and decrypting it on first read. */
    fun refreshToken(): String?

    /** Hours since the stored refresh token was written, or `null` if unknown. */
    fun refreshTokenAgeHours(): Long? = null

    /** Restores a persisted session at process start, if one exists. */
    fun restorePersistedSession() {
        // Default no-op.
    }

    /**
     * The member the current session authenticates as, read from the access token's
     * `sub` claim, or `null` when the token is missing or undecodable.
     */
    fun sessionMemberId(): Long? = JwtIdentity.memberIdOf(snapshot().accessToken)

    /** A snapshot of the stored token pair, for generation-aware coordination. */
    fun snapshot(): TokenSnapshot
}
