package com.velteza.alvevik.core.analytics

/**
 * Maps a non-negative [Long] measure onto a [String] bucket label for analytics.
 *
 * Negative values get a stable `"negative"` label instead of being silently folded into
 * the lowest named band.
 */
interface AnalyticsBucket {
    /**
     * Implementations return a label for every Long, including negative values.
     */
    fun labelOf(value: Long): String
}
