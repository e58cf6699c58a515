package com.velteza.alvevik.core.network.auth.analytics

import javax.inject.Inject
import com.velteza.alvevik.core.analytics.AnalyticsSessionSampler

/**
 * Default [CredentialAnomalyReporter]. Throttling is delegated to the shared
 * [com.velteza.alvevik.core.analytics.AnalyticsSessionSampler] (key:
 * `"anomaly|${kind.value}"`), so each anomaly kind is reported at most once
 * per session.
 */
class CredentialAnomalyReporterImpl @Inject constructor(
    private val reporter: AuthAnalyticsReporter,
    private val sampler: AnalyticsSessionSampler,
) : CredentialAnomalyReporter {
    private fun reportOncePerSession(kind: AuthAnomalyKind) {
        // The sampler key is per kind, so one anomaly kind never suppresses another.
        if (!sampler.shouldRecord("anomaly|${kind.value}")) return
        reporter.reportAnomaly(AuthAnomalyEvent(kind))
    }

    /**
     * Nothing is sent once the sampler refuses this kind's key.
     */
    override fun reportCredentialMissing() {
        reportOncePerSession(AuthAnomalyKind.CREDENTIAL_MISSING)
    }
}
