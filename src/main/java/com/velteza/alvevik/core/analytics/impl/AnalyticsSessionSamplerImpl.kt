package com.velteza.alvevik.core.analytics.impl

import javax.inject.Inject
import javax.inject.Singleton
import com.velteza.alvevik.core.analytics.AnalyticsSessionSampler
import java.util.concurrent.ConcurrentHashMap

/**
 * Reports whether an event keyed by [key] should be recorded, at most once per app
 * process.
 */
@Singleton
class AnalyticsSessionSamplerImpl @Inject constructor() : AnalyticsSessionSampler {
    /**
     * add is atomic on this concurrent set, so two threads with one key never both get true.
     */
    private val seenKeys = ConcurrentHashMap.newKeySet<String>()
    override fun shouldRecord(key: String): Boolean = seenKeys.add(key)
}
