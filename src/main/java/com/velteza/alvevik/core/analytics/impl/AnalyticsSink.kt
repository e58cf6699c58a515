/*
 * Backend that receives analytics calls; its three methods match AnalyticsTracker's signatures, so
 * tracker calls can be passed on unchanged.
 */
package com.velteza.alvevik.core.analytics.impl

import com.velteza.alvevik.core.analytics.model.AnalyticsEvent
import com.velteza.alvevik.core.analytics.model.AnalyticsUserId
import com.velteza.alvevik.core.analytics.model.AnalyticsUserProperty

/** Tracking backend. */
interface AnalyticsSink {
    fun track(event: AnalyticsEvent)
    fun setUserId(userId: AnalyticsUserId?)
    fun setUserProperty(property: AnalyticsUserProperty)
}
