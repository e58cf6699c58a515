package com.velteza.alvevik.core.analytics

/**
 * Applies the configured Firebase Analytics collection flag to the SDK directly.
 */
interface AnalyticsCollectionGate {
    /**
     * Each call writes the same configured flag, so repeating it changes nothing.
     */
    fun apply()
}
