package com.velteza.alvevik.core.network.auth.login

import com.velteza.alvevik.core.network.auth.model.OAuthLoginResult
import com.velteza.alvevik.core.network.auth.model.OAuthTokenResponse
import logging.AppLogger

/**
 * Maps a non-2xx token-endpoint response to a login result; a recognized OAuth error code wins
 * over the HTTP status.
 */
object OAuthTokenErrorMapper {
    private const val ERROR_INVALID_GRANT = "invalid_grant"
    private const val ERROR_ACCESS_DENIED = "access_denied"
    private const val ERROR_ACCOUNT_LOCKED = "account_locked"
    private const val ERROR_INVALID_CLIENT = "invalid_client"
    private const val ERROR_UNAUTHORIZED_CLIENT = "unauthorized_client"
    private const val ERROR_INVALID_REQUEST = "invalid_request"
    private const val ERROR_APP_UPDATE_REQUIRED = "app_update_required"

    /**
     * body is null when no error body could be parsed. Example: 400 with invalid_grant gives
     * InvalidCredentials, and 503 with no body gives TransientFailure.
     */
    fun mapError(code: Int, body: OAuthTokenResponse?): OAuthLoginResult {
        val message = body?.displayError
        // Unrecognized or absent error codes fall through to the status checks below.
        when (body?.error) {
            ERROR_INVALID_GRANT -> return OAuthLoginResult.InvalidCredentials(message)

            ERROR_ACCESS_DENIED -> return OAuthLoginResult.AccessDenied(message)

            ERROR_ACCOUNT_LOCKED -> return OAuthLoginResult.AccountLocked(message)

            // Client-credential or request mismatch: the credentials were never checked, so this is
            // reported as a client misconfiguration.
            ERROR_INVALID_CLIENT,
            ERROR_UNAUTHORIZED_CLIENT,
            ERROR_INVALID_REQUEST,
            -> return OAuthLoginResult.Misconfigured(error = body.error, message = message)

            // The installed app version is below the supported minimum.
            ERROR_APP_UPDATE_REQUIRED -> return OAuthLoginResult.AppUpdateRequired(message)
        }
        // 401 with no recognized error code is treated as transient so the user can retry.
        if (code == 401) {
            AppLogger.warn("oauth/token: 401 without a recognized error code, error=%s", body?.error)
            return OAuthLoginResult.TransientFailure(null)
        }
        AppLogger.warn("oauth/token failed: code=%d error=%s / %s", code, body?.error, message)
        return OAuthLoginResult.TransientFailure(null)
    }
}
