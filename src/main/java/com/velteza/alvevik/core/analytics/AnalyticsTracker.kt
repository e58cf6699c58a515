/*
 * Public entry point for sending analytics events, a user id and user properties; setUserId also
 * accepts null.
 */
package com.velteza.alvevik.core.analytics

import com.velteza.alvevik.core.analytics.model.AnalyticsEvent
import com.velteza.alvevik.core.analytics.model.AnalyticsUserId
import com.velteza.alvevik.core.analytics.model.AnalyticsUserProperty

/**
 * Public analytics facade.
 */
interface AnalyticsTracker {
    fun track(event: AnalyticsEvent)
    fun setUserId(userId: AnalyticsUserId?)
    fun setUserProperty(property: AnalyticsUserProperty)
}
