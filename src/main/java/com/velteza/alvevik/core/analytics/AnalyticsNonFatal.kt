package com.velteza.alvevik.core.analytics

/**
 * Distinct exception type for non-fatal contract violations -- deliberately an [Exception],
 * NOT a subclass of [Error].
 */
open class AnalyticsNonFatal(message: String) : RuntimeException(message)
