package com.velteza.alvevik.core.network.auth.analytics

import javax.inject.Inject
import com.velteza.alvevik.core.analytics.AnalyticsNonFatal
import com.velteza.alvevik.core.analytics.AnalyticsSessionSampler
import com.velteza.alvevik.core.analytics.AnalyticsTracker
import com.velteza.alvevik.core.analytics.CrashReporter
import com.velteza.alvevik.core.analytics.model.AnalyticsEvent
import com.velteza.alvevik.core.analytics.model.AnalyticsParam
import com.velteza.alvevik.core.analytics.model.BoolParam
import com.velteza.alvevik.core.analytics.model.DoubleParam
import com.velteza.alvevik.core.analytics.model.LongParam
import com.velteza.alvevik.core.analytics.model.StringParam
import logging.AppLogger

/**
 * Default [AuthAnalyticsReporter] — maps the event to an [AnalyticsEvent] and tracks it.
 *
 * Every tracked event's name lands on the crash reporter under [LAST_AUTH_EVENT_KEY], so a
 * crashing session's final key value is the last auth event fired in it; [reportConfig]
 * additionally pins the auth mode, refresher impl and OAuth client id; [reportCredentialUse]
 * reports a credential use only when [AnalyticsSessionSampler] allows its (`httpClient`,
 * `credential`) pair; [setRefreshInFlight] mirrors [REFRESH_IN_FLIGHT_KEY]. Anomalies additionally
 * record a non-fatal, sampled through [AnalyticsSessionSampler] under one `nonfatal|<kind>` key.
 *
 * Every dispatch is guarded by a blanket catch so analytics failures never break the auth flow.
 */
class AuthAnalyticsReporterImpl @Inject constructor(
    private val mapper: AuthAnalyticsEventMapper,
    private val tracker: AnalyticsTracker,
    private val crashReporter: CrashReporter,
    private val sessionSampler: AnalyticsSessionSampler,
) : AuthAnalyticsReporter {

    override fun report(event: AuthAnalyticsEvent) {
        // simpleName is null for anonymous classes, and the log text then reads 'null'.
        reportSafely("track '${event::class.simpleName}'") { trackMapped(event) }
    }

    override fun reportAnomaly(event: AuthAnomalyEvent) {
        // Both dispatches are individually guarded: a failure recording the non-fatal must not
        // strand the anomaly analytics event (and vice versa).
        reportSafely("track anomaly '${event.kind.value}'") { trackMapped(event) }
        // Non-fatals are sampled per anomaly kind.
        if (!sessionSampler.shouldRecord("nonfatal|${event.kind.value}")) return
        // map runs again inside this separate guard, so a mapping failure here skips only the
        // non-fatal; the tracked event is already sent.
        reportSafely("record non-fatal for '${event.kind.value}'") {
            crashReporter.recordNonFatal(nonFatalFor(event, mapper.map(event)))
        }
    }

    override fun reportConfig(event: AuthConfigEvent, oauthClientId: String) {
        // report has its own guard, so the crash keys below are still pinned when tracking fails.
        report(event)
        reportSafely("pin the auth configuration keys") {
            // The three keys share one guard: if one setKey throws, the keys after it are not set.
            crashReporter.setKey(AUTH_MODE_KEY, event.authMode)
            crashReporter.setKey(REFRESHER_IMPL_KEY, event.refresherImpl)
            crashReporter.setKey(OAUTH_CLIENT_ID_KEY, oauthClientId)
        }
    }

    override fun reportCredentialUse(event: AuthCredentialUsedEvent) {
        // Sampled per (httpClient, credential) pair.
        val eventKey = "${event.httpClient.value}|${event.credential.value}"
        // Returning before report means an unsampled use sends nothing and leaves last_auth_event
        // unchanged.
        if (!sessionSampler.shouldRecord(eventKey)) return
        report(event)
    }

    override fun setRefreshInFlight(inFlight: Boolean) {
        reportSafely("record the refresh-in-flight key") {
            // Stored as the text "true" or "false", since crash keys here take strings.
            crashReporter.setKey(REFRESH_IN_FLIGHT_KEY, inFlight.toString())
        }
    }

    /** Maps an anomaly to its non-fatal by kind. */
    private fun nonFatalFor(event: AuthAnomalyEvent, mapped: AnalyticsEvent): AnalyticsNonFatal {
        // For kind <kind> and store "Disk Cache", this gives "auth_anomaly: kind=<kind>,
        // store=redacted", because the store fails the lowercase pattern.
        val message = anomalyMessage(mapped)
        return when (event.kind) {
            AuthAnomalyKind.REFRESH_RACE -> RefreshRaceNonFatal(message)
            AuthAnomalyKind.TOKEN_STORE_ERROR -> TokenStoreErrorNonFatal(message)
            AuthAnomalyKind.CLIENT_MISCONFIGURED -> ClientMisconfiguredNonFatal(message)
            AuthAnomalyKind.CREDENTIAL_MISSING -> CredentialMissingNonFatal(message)
            // Exhaustive on purpose: compilation fails here if a new anomaly kind is added without
            // a non-fatal mapping.
        }
    }

    /** Renders the mapped event as `name: key=value, key=value`. */
    private fun anomalyMessage(mapped: AnalyticsEvent): String =
        mapped.params.joinToString(prefix = "${mapped.name}: ") { param ->
            "${param.key}=${paramValueText(param)}"
        }

    /** The param's rendered value — values under [FREEFORM_PARAM_KEYS] are pattern-guarded. */
    private fun paramValueText(param: AnalyticsParam): String =
        when (param) {
            is StringParam ->
                if (param.key in FREEFORM_PARAM_KEYS) guardedFreeformValue(param.value) else param.value
            is LongParam -> param.value.toString()
            is DoubleParam -> param.value.toString()
            is BoolParam -> param.value.toString()
        }

    /**
     * The value for a freeform param field (see [FREEFORM_PARAM_KEYS]): kept verbatim when it
     * matches [FREEFORM_VALUE_PATTERN], otherwise replaced by [REDACTED_VALUE_MARKER].
     */
    private fun guardedFreeformValue(value: String): String =
        if (FREEFORM_VALUE_PATTERN.matches(value)) value else REDACTED_VALUE_MARKER

    /** Runs [block], logging and swallowing any failure so it never breaks the auth flow. */
    private fun reportSafely(action: String, block: () -> Unit) {
        // runCatching catches every Throwable, Errors included, so no failure in block reaches the
        // caller.
        runCatching(block).onFailure { e ->
            AppLogger.e(e, "Auth analytics failed to %s; auth flow continues unaffected.", action)
        }
    }

    /** Mapper + analytics track + crash-key mirror — the shared core of [report] and [reportAnomaly]. */
    private fun trackMapped(event: AuthAnalyticsEvent) {
        // Mapping comes first, so an exception from the mapper skips both the track call and the
        // crash key.
        val mapped = mapper.map(event)
        tracker.track(mapped)
        // Set after tracking, so a failed track leaves no trail key for an event that never fired.
        crashReporter.setKey(LAST_AUTH_EVENT_KEY, mapped.name)
    }

    /**
     * FREEFORM_VALUE_PATTERN lets "timeout_2" through unchanged, while "Timeout", "2fa" or a
     * 41-character identifier becomes "redacted".
     */
    companion object {
        /** Crash key naming the last tracked auth event. */
        const val LAST_AUTH_EVENT_KEY = "last_auth_event"

        /** Crash key for the configured auth mode. */
        private const val AUTH_MODE_KEY = "auth_mode"

        /** Crash key for the refresher implementation in use. */
        private const val REFRESHER_IMPL_KEY = "refresher_impl"

        /** Crash key for the OAuth client id. */
        private const val OAUTH_CLIENT_ID_KEY = "oauth_client_id"

        /** Crash key recording whether a proactive refresh is in flight; [setRefreshInFlight] sets it. */
        private const val REFRESH_IN_FLIGHT_KEY = "refresh_in_flight"

        /** The [StringParam] keys whose values are freeform and pattern-guarded. */
        private val FREEFORM_PARAM_KEYS = setOf("error_code", "store")

        /** Shape a freeform value must have to ship verbatim: a lowercase identifier of at most 40 chars. */
        private val FREEFORM_VALUE_PATTERN = Regex("^[a-z][a-z0-9_]{0,39}$")

        /** Recorded in place of a freeform value that fails [FREEFORM_VALUE_PATTERN]. */
        private const val REDACTED_VALUE_MARKER = "redacted"
    }
}
