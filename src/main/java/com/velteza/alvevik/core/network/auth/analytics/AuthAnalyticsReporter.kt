package com.velteza.alvevik.core.network.auth.analytics

/**
 * Typed, best-effort entry point for every authentication analytics event.
 *
 * Call sites depend on this interface and never touch a vendor SDK. The default
 * [AuthAnalyticsReporterImpl] maps an event through the [AuthAnalyticsEventMapper], hands it to the bound
 * [com.velteza.alvevik.core.analytics.AnalyticsTracker], and routes [AuthAnomalyKind]
 * anomalies to the [com.velteza.alvevik.core.analytics.CrashReporter] as non-fatals.
 */
interface AuthAnalyticsReporter {
    /**
     * The default implementation logs and swallows every failure, so callers never see an
     * exception from this call.
     */
    fun report(event: AuthAnalyticsEvent)
    /**
     * The analytics event is always tracked; only the matching non-fatal is sampled, keyed per
     * anomaly kind.
     */
    fun reportAnomaly(event: AuthAnomalyEvent)

    /**
     * Reports the [event] as a regular analytics event and pins the auth-configuration keys
     * plus the [oauthClientId] on crash reports.
     */
    fun reportConfig(event: AuthConfigEvent, oauthClientId: String)

    /**
     * Reports a credential use, sampled per (`httpClient`, `credential`) pair.
     */
    fun reportCredentialUse(event: AuthCredentialUsedEvent)

    /**
     * Pins whether a proactive refresh is running right now as a crash key.
     */
    fun setRefreshInFlight(inFlight: Boolean)
}
