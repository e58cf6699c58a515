package com.velteza.alvevik.core.network.auth.revocation

/**
 * Ends the server-side session when the user signs out by revoking the refresh token at the
 * token endpoint.
 *
 * Every revocation is best-effort and never blocks the caller: local logout always completes,
 * and a token that failed to revoke is persisted so a later launch retries it.
 */
interface SessionRevoker {
    /** Revokes and clears the active OAuth session, if any. */
    fun revokeCurrentSession()

    /** Revokes a refresh token superseded during silent re-authentication. */
    fun revokeSupersededToken(refreshToken: String)

    /** Re-sends any pending refresh token that has not been revoked yet. Safe to call repeatedly. */
    fun retryPendingRevocation()
}
