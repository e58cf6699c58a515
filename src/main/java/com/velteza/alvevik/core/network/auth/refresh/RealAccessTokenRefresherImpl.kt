package com.velteza.alvevik.core.network.auth.refresh

import dagger.Lazy
import javax.inject.Inject
import retrofit2.Response
import logging.AppLogger

import com.velteza.alvevik.core.network.auth.analytics.AuthAnalyticsReporter
import com.velteza.alvevik.core.network.auth.analytics.AuthAnomalyEvent
import com.velteza.alvevik.core.network.auth.analytics.AuthAnomalyKind
import com.velteza.alvevik.core.network.auth.analytics.AuthHttpClient
import com.velteza.alvevik.core.network.auth.api.OAuthTokenApi
import com.velteza.alvevik.core.network.auth.login.OAuthClientId
import com.velteza.alvevik.core.network.auth.login.OAuthErrorBodyParser
import com.velteza.alvevik.core.network.auth.model.AuthTokens
import com.velteza.alvevik.core.network.auth.model.OAuthTokenResponse
import com.velteza.alvevik.core.network.auth.model.RefreshResult
import com.velteza.alvevik.core.network.auth.session.AccessTokenExpiry

import android.os.SystemClock

import java.io.IOException

internal const val GRANT_TYPE_REFRESH_TOKEN = "refresh_token"

/** OAuth `error` value for a dead / revoked refresh token. */
internal const val ERROR_INVALID_GRANT = "invalid_grant"

/** OAuth `error` value when the client credentials are wrong / deleted. */
internal const val ERROR_INVALID_CLIENT = "invalid_client"

/** OAuth `error` value when the client is not authorized for the grant type. */
internal const val ERROR_UNAUTHORIZED_CLIENT = "unauthorized_client"

/**
 * Maps [OAuthTokenApi.refresh] responses and their OAuth `error` codes to [RefreshResult].
 *
 * A rejection with `invalid_client` / `unauthorized_client` is reported to [reporter] as
 * [AuthAnomalyKind.CLIENT_MISCONFIGURED].
 */
class RealAccessTokenRefresherImpl(
    private val lazyApi: Lazy<OAuthTokenApi>,
    private val clientId: String,
    private val reporter: AuthAnalyticsReporter,
    private val elapsedRealtimeMs: () -> Long,
) : AccessTokenRefresher {
    /**
     * Uses the device's elapsed-realtime clock, so the computed token expiry stays on that
     * monotonic timeline.
     */
    @Inject constructor(
        lazyApi: Lazy<OAuthTokenApi>,
        clientId: OAuthClientId,
        reporter: AuthAnalyticsReporter,
    ) : this(lazyApi, clientId.value, reporter, SystemClock::elapsedRealtime)

    override fun refresh(refreshToken: String): RefreshResult {
        // Without a client_id the request cannot succeed; report a transient failure instead.
        if (clientId.isBlank()) {
            AppLogger.warn(
                "RealAccessTokenRefresherImpl: blank OAuth client_id, refresh not attempted",
            )
            // No exception exists here, so the transient result carries a null cause.
            return RefreshResult.Transient(null)
        }
        val response: Response<OAuthTokenResponse> =
            try {
                // The API is fetched from the provider on each refresh, not at construction. Only
                // IOException is caught; other exceptions reach the caller.
                lazyApi.get().refresh(GRANT_TYPE_REFRESH_TOKEN, refreshToken, clientId).execute()
            } catch (e: IOException) {
                return RefreshResult.Transient(e)
            }

        // The body on success, otherwise the parsed error body.
        val parsedError: OAuthTokenResponse? =
            if (response.isSuccessful) response.body() else OAuthErrorBodyParser.parseErrorBody(response)

        // This check runs before the status check, so invalid_grant wins on any status code,
        // including a successful body.
        if (parsedError?.error == ERROR_INVALID_GRANT) return RefreshResult.InvalidGrant

        if (!response.isSuccessful) {
            // Logging differs by status, but every unsuccessful response ends in the same
            // Transient(null).
            if (response.code() == 401) {
                // A 401 that is not `invalid_grant` points at the client configuration.
                AppLogger.warn(
                    "oauth/token refresh: 401 without invalid_grant (misconfig); error=%s / %s",
                    parsedError?.error,
                    parsedError?.displayError,
                )
            } else {
                AppLogger.warn(
                    "oauth/token refresh failed: code=%d error=%s / %s",
                    response.code(),
                    parsedError?.error,
                    parsedError?.displayError,
                )
            }
            // Only client-credential rejections are reported as an anomaly.
            if (parsedError?.error == ERROR_INVALID_CLIENT ||
                parsedError?.error == ERROR_UNAUTHORIZED_CLIENT
            ) {
                // An anomaly is reported only for client-credential errors. The result is still
                // Transient, not a distinct outcome.
                reporter.reportAnomaly(
                    AuthAnomalyEvent(
                        kind = AuthAnomalyKind.CLIENT_MISCONFIGURED,
                        httpClient = AuthHttpClient.RETROFIT,
                        httpStatus = response.code(),
                        errorCode = parsedError?.error,
                    ),
                )
            }
            return RefreshResult.Transient(null)
        }

        // A missing or blank access token is treated as a transient failure.
        val newAccess = parsedError?.accessToken?.takeIf { it.isNotBlank() } ?: return RefreshResult.Transient(null)
        // parsedError is non-null here because newAccess was read from it. The refresh token is
        // passed through as returned, possibly null. Expiry is anchored to the clock read after
        // the response arrives.
        return RefreshResult.Success(
            tokens = AuthTokens(
                accessToken = newAccess,
                refreshToken = parsedError.refreshToken,
                accessExpiresAtElapsedRealtimeMs = AccessTokenExpiry.expiresAtElapsedRealtimeMs(
                    expiresInSeconds = parsedError.expiresIn,
                    accessToken = newAccess,
                    nowElapsedMs = elapsedRealtimeMs(),
                ),
            ),
        )
    }
}
