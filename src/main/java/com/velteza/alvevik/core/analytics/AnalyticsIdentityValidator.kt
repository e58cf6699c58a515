package com.velteza.alvevik.core.analytics

import com.velteza.alvevik.core.analytics.model.AnalyticsUserId
import com.velteza.alvevik.core.analytics.model.AnalyticsUserProperty

/**
 * Validates the *values* passed to [AnalyticsTracker.setUserId] /
 * [AnalyticsTracker.setUserProperty], without mutating them.
 */
interface AnalyticsIdentityValidator {
    /** Returns violations found; empty when the value is valid. */
    fun validate(userId: AnalyticsUserId): List<String>

    /** Returns violations found; empty when the value is valid. */
    fun validate(property: AnalyticsUserProperty): List<String>
}
