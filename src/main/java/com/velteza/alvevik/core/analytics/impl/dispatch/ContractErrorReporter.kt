package com.velteza.alvevik.core.analytics.impl.dispatch

import com.velteza.alvevik.core.analytics.model.AnalyticsEvent

/**
 * Seam over contract-error event emission. [AnalyticsDispatcher] depends on this — not on the
 * concrete impl or its state — so the event shape and rate cap stay owned by
 * [ContractErrorReporterImpl].
 */
interface ContractErrorReporter {
    /**
     * Returns the contract-error event describing [violation] for [sanitizedName], or null when
     * no event should be emitted.
     */
    fun errorEvent(sanitizedName: String, violation: String): AnalyticsEvent?
}
