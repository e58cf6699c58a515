package com.velteza.alvevik.core.network.auth.login

import javax.inject.Inject
import android.os.SystemClock
import com.velteza.alvevik.core.network.auth.model.AuthTokens
import com.velteza.alvevik.core.network.auth.model.OAuthLoginResult
import com.velteza.alvevik.core.network.auth.model.OAuthTokenResponse
import com.velteza.alvevik.core.network.auth.model.TokenPublication
import com.velteza.alvevik.core.network.auth.revocation.SessionRevoker
import com.velteza.alvevik.core.network.auth.session.AccessTokenExpiry
import com.velteza.alvevik.core.network.auth.session.AuthTokenRepository
import com.velteza.alvevik.core.network.auth.session.JwtIdentity
import logging.AppLogger

/**
 * Persists the tokens from a successful token response. Revokes the previous session's refresh
 * token when a different account replaced it.
 */
class OAuthTokenSuccessHandlerImpl(
    private val repository: AuthTokenRepository,
    private val sessionRevoker: SessionRevoker,
    /**
     * Whether the saved tokens are published as the JWT Bearer credential or only stored.
     * Defaults to `true` for the two-argument constructor.
     */
    private val jwtCredentialEnabled: Boolean,
    // Clock used to stamp the access-token expiry; tests may pass their own lambda.
    private val elapsedRealtimeMs: () -> Long,
) : OAuthTokenSuccessHandler {
    // Production constructor: credential publication on, monotonic elapsed-realtime clock.
    @Inject constructor(
        repository: AuthTokenRepository,
        sessionRevoker: SessionRevoker,
    ) : this(repository, sessionRevoker, true, SystemClock::elapsedRealtime)
    /**
     * Example: the stored session belongs to member 7 and the new access token to member 9, with
     * different refresh tokens, so the old token is revoked. A re-login as member 7 revokes
     * nothing. So do a missing new refresh token and an unknown member on either side.
     */
    private fun revokeIfSuperseded(
        supersededToken: String?,
        supersededMemberId: Long?,
        newRefreshToken: String?,
        newAccessToken: String,
    ) {
        // `supersededMemberId` is the member of the session about to be replaced, read by the caller
        // from the repository state before this save overwrote it.
        if (newRefreshToken != null &&
            !supersededToken.isNullOrBlank() &&
            supersededToken != newRefreshToken
        ) {
            val newMember = JwtIdentity.memberIdOf(newAccessToken)
            // Revoke only when both members are known and differ, i.e. a different account's
            // token was saved over an existing session.
            if (supersededMemberId != null && newMember != null && supersededMemberId != newMember) {
                sessionRevoker.revokeSupersededToken(supersededToken)
            }
        }
    }

    override fun handle(body: OAuthTokenResponse?): OAuthLoginResult {
        val token = body?.accessToken
        // A null body or a blank access_token leaves the repository untouched and yields
        // TransientFailure.
        if (body != null && !token.isNullOrBlank()) {
            if (body.refreshToken.isNullOrBlank()) {
                // The token endpoint returned a usable access_token but no refresh_token; log it so
                // this is observable rather than silent.
                AppLogger.info("oauth/token succeeded without a refresh_token")
            }
            // Capture the refresh token and member this login is about to replace, before save() overwrites them.
            val supersededRefreshToken = repository.refreshToken()
            val supersededMemberId = repository.sessionMemberId()
            // Expiry is stamped against the injected clock, read at the moment of saving.
            repository.save(
                AuthTokens(
                    accessToken = token,
                    refreshToken = body.refreshToken,
                    accessExpiresAtElapsedRealtimeMs =
                        AccessTokenExpiry.expiresAtElapsedRealtimeMs(
                            body.expiresIn,
                            token,
                            elapsedRealtimeMs(),
                        ),
                ),
                if (jwtCredentialEnabled) TokenPublication.AsCredential else TokenPublication.StoreOnly,
            )
            // Reached only after save returns; the no-token branch below never calls it.
            repository.allowResume()
            // Runs only after save and allowResume.
            revokeIfSuperseded(supersededRefreshToken, supersededMemberId, body.refreshToken, token)
            return OAuthLoginResult.Success
        }
        AppLogger.warn("oauth/token: 2xx with no access_token")
        return OAuthLoginResult.TransientFailure(null)
    }
}
