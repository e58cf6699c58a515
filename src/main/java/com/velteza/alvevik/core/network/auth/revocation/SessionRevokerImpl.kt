/*
 * Revokes refresh tokens at the OAuth token endpoint on an injected coroutine scope, recording
 * each one in the pending store before sending it. The store is the shared state: when apiRequest
 * reports success the token is cleared, otherwise it stays for retryPendingRevocation to resend on
 * a later launch.
 */
package com.velteza.alvevik.core.network.auth.revocation

import com.velteza.alvevik.core.network.auth.api.OAuthTokenApi
import com.velteza.alvevik.core.network.auth.login.OAuthClientId
import com.velteza.alvevik.core.network.auth.session.AuthTokenRepository
import com.velteza.alvevik.core.network.utils.apiRequest
import com.velteza.alvevik.core.utils.ApplicationCoroutineScope
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.AppLogger

class SessionRevokerImpl(
    private val authTokenRepository: AuthTokenRepository,
    private val pendingRevocations: PendingRevocationStore,
    private val api: Lazy<OAuthTokenApi>,
    private val scope: CoroutineScope,
    private val clientId: String
) : SessionRevoker {

    /**
     * Injection entry point; it unwraps OAuthClientId to its string value and passes the
     * application scope as the launch scope.
     */
    @Inject constructor(
        authTokenRepository: AuthTokenRepository,
        pendingRevocations: PendingRevocationStore,
        api: Lazy<OAuthTokenApi>,
        @ApplicationCoroutineScope applicationScope: CoroutineScope,
        clientId: OAuthClientId
    ) : this(authTokenRepository, pendingRevocations, api, applicationScope, clientId.value)

    override fun revokeCurrentSession() {
        val refreshToken = authTokenRepository.refreshToken()
        // With no usable refresh token there is nothing to revoke remotely, so only an existing
        // JWT session is cleared.
        if (refreshToken.isNullOrBlank()) {
            if (authTokenRepository.hasJwtSession()) authTokenRepository.clearJwtSession(revoked = true)
            return
        }
        // Local logout happens before the client-id check, so a blank client id still signs the
        // user out.
        authTokenRepository.clearJwtSession(revoked = true)
        if (clientId.isBlank()) {
            AppLogger.warn("Session held a refresh token but no OAuth client id to revoke it with")
            return
        }
        // Written synchronously on the caller's thread before the coroutine starts.
        pendingRevocations.write(refreshToken)
        scope.launch { send(refreshToken) }
    }

    override fun revokeSupersededToken(refreshToken: String) {
        if (refreshToken.isBlank() || clientId.isBlank()) return
        // Durably recorded first so the token reaches the server on the next launch even
        // if the app is killed before the revocation call goes out.
        scope.launch {
            pendingRevocations.write(refreshToken)
            send(refreshToken)
        }
    }

    override fun retryPendingRevocation() {
        val pending = pendingRevocations.read()
        // With a blank client id, stored tokens are left in place rather than cleared.
        if (pending.isEmpty() || clientId.isBlank()) return
        // Each token gets its own coroutine, so a failure for one does not stop the others.
        pending.forEach { token ->
            scope.launch { send(token) }
        }
    }

    private suspend fun send(token: String) {
        apiRequest { api.get().revoke(clientId, token, REFRESH_TOKEN_HINT) }
            .onSuccess { response ->
                response.body()?.close()
                // Only reached on success; a failed call keeps the token stored.
                pendingRevocations.clear(token)
                AppLogger.info("Session revocation answered %d", response.code())
            }
            .onFailure { AppLogger.error(it, "Session revocation call failed, kept for the next launch") }
    }

    private companion object {
        const val REFRESH_TOKEN_HINT = "refresh_token"
    }
}
