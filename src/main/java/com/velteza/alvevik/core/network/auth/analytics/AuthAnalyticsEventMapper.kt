package com.velteza.alvevik.core.network.auth.analytics

import com.velteza.alvevik.core.analytics.model.AnalyticsEvent

/** Maps an [AuthAnalyticsEvent] to the vendor-facing [AnalyticsEvent] for whichever tracker is compiled in. */
interface AuthAnalyticsEventMapper {
    /**
     * The reporter calls this twice for a sampled anomaly: once to track it and once to build the
     * non-fatal message.
     */
    fun map(event: AuthAnalyticsEvent): AnalyticsEvent
}
