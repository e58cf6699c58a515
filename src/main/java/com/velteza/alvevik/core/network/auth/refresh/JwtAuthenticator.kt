package com.velteza.alvevik.core.network.auth.refresh

import javax.inject.Inject
import com.velteza.alvevik.core.network.R4MEndpoints
import com.velteza.alvevik.core.network.auth.analytics.AuthAnalyticsReporter
import com.velteza.alvevik.core.network.auth.analytics.AuthApiUnauthorizedEvent
import com.velteza.alvevik.core.network.auth.analytics.AuthApiVersion
import com.velteza.alvevik.core.network.auth.analytics.AuthHttpClient
import com.velteza.alvevik.core.network.auth.model.TokenRefreshOutcome
import com.velteza.alvevik.core.network.di.CredentialHosts
import logging.AppLogger
import okhttp3.Authenticator
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * OkHttp [Authenticator] that refreshes the JWT access token when a request to an allowed host gets a 401.
 *
 * On the first 401 it reports the event, hands the rejected Bearer token to [TokenRefreshCoordinator]
 * and retries with the refreshed token, or gives up when no token was refreshed. A 401 on an
 * already-retried request is never retried again.
 */
/**
 * [credentialHosts] are the DI-bound hosts that may receive the credential; the allow list adds the
 * configured auth and secure API hosts to them.
 */
class JwtAuthenticator @Inject constructor(
    private val coordinator: TokenRefreshCoordinator,
    @CredentialHosts private val credentialHosts: Set<String>,
    private val reporter: AuthAnalyticsReporter,
) : Authenticator {

    /**
     * Hosts allowed to trigger a refresh on 401, built lazily on first use.
     */
    private val allowedHosts: Set<String> by lazy {
        // setOfNotNull drops URLs that give no host, so one bad endpoint never removes the others
        // from the list.
        val configured = credentialHosts + setOfNotNull(
            R4MEndpoints.authBaseUrl.hostOf(),
            R4MEndpoints.secureBaseUrl.hostOf(),
        )
        // The fallback applies only when the DI hosts and both configured URLs give nothing; lazy
        // caches the result, so the warning is logged at most once.
        configured.ifEmpty {
            // Nothing is allowed at all: fall back to the WH and main API hosts.
            AppLogger.logger.warn(
                "No credential hosts bound; token refresh falls back to the configured API hosts",
            )
            setOfNotNull(
                R4MEndpoints.whBaseUrl.hostOf(),
                R4MEndpoints.mainBaseUrl.hostOf(),
            )
        }
    }

    override fun authenticate(route: Route?, response: Response): Request? {
        // Returning null here lets OkHttp hand the 401 to the caller, with no refresh for hosts
        // outside the list.
        if (response.request.url.host !in allowedHosts) return null

        // Null when the request had no Authorization header; a value without the Bearer prefix is
        // kept, only trimmed.
        val failed = response.request.header(AUTHORIZATION_HEADER)
            ?.removePrefix(BEARER_PREFIX)
            ?.trim()

        // A response to an already-retried request is never retried again; a repeat 401 is reported
        // to the coordinator as a rejected credential.
        if (response.priorResponse != null) {
            // Only a prior 401 counts as a rejected credential; any other prior response just ends
            // retrying here.
            if (response.priorResponse?.code == HTTP_UNAUTHORIZED) {
                coordinator.credentialRejected(failed)
            }
            return null
        }

        // Initial 401: report it, then refresh and retry if a new token is available.
        reporter.report(
            AuthApiUnauthorizedEvent(
                apiVersion = response.request.url.apiVersion(),
                httpStatus = response.code,
                httpClient = AuthHttpClient.RETROFIT,
                endpointGroup = response.request.url.endpointGroup(),
            ),
        )

        // Reported on every initial 401, before the refresh and whatever its outcome.
        coordinator.credentialRefused(failed)
        // Runs synchronously on the OkHttp thread that received the 401.
        return when (val outcome = coordinator.refresh(failedToken = failed)) {
            is TokenRefreshOutcome.Refreshed -> retryWith(response, outcome.accessToken)
            TokenRefreshOutcome.NotRefreshed -> null
        }
    }

    // The first path segment that looks like an API version decides the version.
    private fun HttpUrl.apiVersion(): AuthApiVersion {
        // For /api/v4/orders the segment "v4" matches; "api.v5.1" matches too.
        val versionSegment = pathSegments.firstOrNull {
            API_VERSION_SEGMENT.matches(it)
        }
        if (versionSegment == null) return AuthApiVersion.UNKNOWN
        // Any other matched segment counts as V5, so "v3" reports V5 while "api.v4.2" reports V4.
        return if (versionSegment.contains(V4_MARKER)) AuthApiVersion.V4 else AuthApiVersion.V5
    }

    // Groups a URL by the segment right after its version marker, or else by the first
    // resource-like segment; a segment that isn't a plain resource name is reported as "other".
    private fun HttpUrl.endpointGroup(): String {
        val segments = pathSegments
        // For /api/v4/orders/123 the group is "orders"; a trailing version segment has no follower
        // and falls through to the first resource-like segment.
        val afterVersion = segments.indexOfFirst { API_VERSION_SEGMENT.matches(it) }
            .takeIf { it != -1 && it + 1 < segments.size }
            ?.let { segments[it + 1] }
        val group = afterVersion
            ?: segments.firstOrNull { it.isNotBlank() && it !in IGNORED_PATH_SEGMENTS && it.isResourceName() }
            ?: return UNKNOWN_ENDPOINT_GROUP
        // The segment after the version is not pre-filtered, so it is checked here: "abcdef12"
        // looks like an id and reports "other".
        if (group.isResourceName()) return group
        return OTHER_ENDPOINT_GROUP
    }

    // Only short lowercase names that don't look like ids are used as endpoint group labels.
    private fun String.isResourceName() =
        length <= MAX_ENDPOINT_GROUP_LENGTH &&
            matches(RESOURCE_NAME) &&
            !matches(ID_TOKEN)

    /**
     * header() replaces any existing Authorization value instead of adding a second one; method,
     * body and other headers are kept.
     */
    private fun retryWith(response: Response, accessToken: String): Request =
        response.request.newBuilder()
            .header(AUTHORIZATION_HEADER, "$BEARER_PREFIX$accessToken")
            .build()

    private fun String.hostOf(): String? =
        toHttpUrlOrNull()?.host ?: run {
            AppLogger.logger.warn(
                "No host in configured url '%s'; token refresh is disabled for it",
                this,
            )
            null
        }

    private companion object {
        const val AUTHORIZATION_HEADER = "Authorization"
        const val BEARER_PREFIX = "Bearer "
        const val HTTP_UNAUTHORIZED = 401
        val API_VERSION_SEGMENT = Regex("^(api\\.)?v\\d+(\\.\\d+)?$")
        val RESOURCE_NAME = Regex("^[a-z][a-z0-9_.-]*$")
        /**
         * Eight or more hex digits or dashes, such as a UUID, are treated as an id, not a name.
         */
        val ID_TOKEN = Regex("^[0-9a-f-]{8,}$")
        /**
         * Skipped only when picking a group without a version segment.
         */
        val IGNORED_PATH_SEGMENTS = setOf("modules", "api", "external-api")

        const val MAX_ENDPOINT_GROUP_LENGTH = 32

        const val V4_MARKER = "v4"
        const val OTHER_ENDPOINT_GROUP = "other"
        const val UNKNOWN_ENDPOINT_GROUP = "unknown"
    }
}
