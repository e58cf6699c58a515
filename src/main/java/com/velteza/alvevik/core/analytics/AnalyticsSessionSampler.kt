package com.velteza.alvevik.core.analytics

/**
 * Reports whether an event keyed by [key] should be recorded, at most once per app
 * process.
 */
interface AnalyticsSessionSampler {
    /**
     * True only on the first call for a key; later calls return false.
     */
    fun shouldRecord(key: String): Boolean
}
