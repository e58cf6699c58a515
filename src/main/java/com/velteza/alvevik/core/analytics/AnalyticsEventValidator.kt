package com.velteza.alvevik.core.analytics

import com.velteza.alvevik.core.analytics.model.AnalyticsEvent

/** Validates an [AnalyticsEvent] against the sanitization contract, without mutating it. */
interface AnalyticsEventValidator {
    /** Returns violations found; empty when the event is valid. */
    fun validate(event: AnalyticsEvent): List<String>
}
