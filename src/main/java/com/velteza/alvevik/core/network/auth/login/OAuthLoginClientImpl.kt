/*
 * Runs a password login against the OAuth token endpoint and turns the outcome into an
 * OAuthLoginResult while reporting analytics. login first sends a start event and reads the clock.
 * Every return then passes through reportResult, which adds one result event with the elapsed
 * time. A 2xx response goes to OAuthTokenSuccessHandler. Any other status has its body parsed by
 * OAuthErrorBodyParser and mapped by OAuthTokenErrorMapper, and a client-credential error also
 * raises an anomaly event.
 */
package com.velteza.alvevik.core.network.auth.login

import android.os.SystemClock
import com.velteza.alvevik.core.network.auth.analytics.AuthAnalyticsReporter
import com.velteza.alvevik.core.network.auth.analytics.AuthAnomalyEvent
import com.velteza.alvevik.core.network.auth.analytics.AuthAnomalyKind
import com.velteza.alvevik.core.network.auth.analytics.AuthHttpClient
import com.velteza.alvevik.core.network.auth.analytics.AuthLoginResultEvent
import com.velteza.alvevik.core.network.auth.analytics.AuthLoginStartEvent
import com.velteza.alvevik.core.network.auth.analytics.AuthMethod
import com.velteza.alvevik.core.network.auth.analytics.AuthOutcome
import com.velteza.alvevik.core.network.auth.analytics.AuthTrigger
import com.velteza.alvevik.core.network.auth.api.OAuthTokenApi
import com.velteza.alvevik.core.network.auth.model.OAuthLoginParams
import com.velteza.alvevik.core.network.auth.model.OAuthLoginResult
import dagger.Lazy
import javax.inject.Inject
import logging.AppLogger
import java.io.IOException
import java.util.concurrent.CancellationException

internal const val GRANT_TYPE_NATIVE_PASSWORD = "native_password"

class OAuthLoginClientImpl(
    private val lazyApi: Lazy<OAuthTokenApi>,
    private val successHandler: OAuthTokenSuccessHandler,
    /**
     * Public OAuth `client_id`; blank = not configured (login never attempted).
     */
    private val clientId: String,
    private val reporter: AuthAnalyticsReporter,
    private val elapsedRealtimeMs: () -> Long,
) : OAuthLoginClient {
    // Production constructor: the login latency is measured with the monotonic elapsed-realtime clock.
    // Tests pass their own deterministic lambda to the primary constructor.
    @Inject constructor(
        lazyApi: Lazy<OAuthTokenApi>,
        successHandler: OAuthTokenSuccessHandler,
        clientId: OAuthClientId,
        reporter: AuthAnalyticsReporter,
    ) : this(lazyApi, successHandler, clientId.value, reporter, SystemClock::elapsedRealtime)

    /**
     * The start event is sent before the client id check, so a NotConfigured attempt still yields
     * a start event followed by a FAILURE result event.
     */
    override suspend fun login(params: OAuthLoginParams): OAuthLoginResult {
        reporter.report(AuthLoginStartEvent(method = AuthMethod.PASSWORD, trigger = AuthTrigger.USER_ACTION))
        val startElapsedMs = elapsedRealtimeMs()
        // Returning here means lazyApi.get() is never called, so the API object is not created for
        // an unconfigured client.
        if (clientId.isBlank()) {
            AppLogger.warn("OAuthLoginClientImpl: blank OAuth client_id, login not attempted")
            return reportResult(OAuthLoginResult.NotConfigured, startElapsedMs)
        }
        val response =
            try {
                lazyApi.get().login(
                    grantType = GRANT_TYPE_NATIVE_PASSWORD,
                    clientId = clientId,
                    username = params.username,
                    password = params.password,
                    deviceType = params.deviceType,
                    appName = params.appName,
                    appVersion = params.appVersion,
                    appBuildNumber = params.appBuildNumber,
                    deviceId = params.deviceId,
                )
            } catch (e: CancellationException) {
                // Coroutine cancellation is rethrown untouched and skips reportResult, so a
                // cancelled login emits a start event but no result event; exceptions other than
                // IOException also propagate without a result event.
                throw e
            } catch (e: IOException) {
                // Network-level failure: no HTTP response and no parseable body. Treat as transient.
                return reportResult(OAuthLoginResult.TransientFailure(cause = e), startElapsedMs)
            }
        // The handler alone decides the result here, so a 2xx without an access token still ends
        // as FAILURE; no error code or HTTP status goes into this result event.
        if (response.isSuccessful) {
            return reportResult(successHandler.handle(response.body()), startElapsedMs)
        }

        // The parsed body may be null, hence the ?. below; with a null body the mapper matches no
        // error code and returns TransientFailure.
        val body = OAuthErrorBodyParser.parseErrorBody(response)
        val result = OAuthTokenErrorMapper.mapError(response.code(), body)
        // Example: a 401 with error invalid_client maps to Misconfigured, raises a
        // CLIENT_MISCONFIGURED anomaly, then a FAILURE result event with errorCode invalid_client
        // and httpStatus 401; invalid_request also maps to Misconfigured but raises no anomaly.
        if (body?.error == ERROR_INVALID_CLIENT || body?.error == ERROR_UNAUTHORIZED_CLIENT) {
            reporter.reportAnomaly(
                AuthAnomalyEvent(
                    kind = AuthAnomalyKind.CLIENT_MISCONFIGURED,
                    httpClient = AuthHttpClient.RETROFIT,
                    httpStatus = response.code(),
                    errorCode = body?.error,
                ),
            )
        }
        return reportResult(result, startElapsedMs, errorCode = body?.error, httpStatus = response.code())
    }

    /**
     * Latency is taken at report time, e.g. start 10_000 and now 10_350 gives 350 ms; the result
     * is returned unchanged so callers can return this call directly.
     */
    private fun reportResult(
        result: OAuthLoginResult,
        startElapsedMs: Long,
        errorCode: String? = null,
        httpStatus: Int? = null,
    ): OAuthLoginResult {
        reporter.report(
            AuthLoginResultEvent(
                // Only Success means the login worked; every other result is a failed attempt.
                outcome = if (result is OAuthLoginResult.Success) AuthOutcome.SUCCESS else AuthOutcome.FAILURE,
                method = AuthMethod.PASSWORD,
                latencyMs = elapsedRealtimeMs() - startElapsedMs,
                errorCode = errorCode,
                httpStatus = httpStatus,
            ),
        )
        return result
    }

    private companion object {
        private const val ERROR_INVALID_CLIENT = "invalid_client"
        private const val ERROR_UNAUTHORIZED_CLIENT = "unauthorized_client"
    }
}
