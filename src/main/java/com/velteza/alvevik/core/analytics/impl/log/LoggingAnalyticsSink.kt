/*
 * Writes each event, user id and user property call to the app log under one fixed tag. Every
 * method first reads the debug-logging flag from the injected config on each call rather than
 * caching it, and returns without logging when the flag is off.
 */
package com.velteza.alvevik.core.analytics.impl.log

import javax.inject.Inject
import com.velteza.alvevik.core.analytics.impl.AnalyticsSink
import com.velteza.alvevik.core.analytics.model.AnalyticsConfig
import com.velteza.alvevik.core.analytics.model.AnalyticsEvent
import com.velteza.alvevik.core.analytics.model.AnalyticsUserId
import com.velteza.alvevik.core.analytics.model.AnalyticsUserProperty
import logging.AppLogger

/** Debug sink that logs analytics calls when debug logging is enabled. */
class LoggingAnalyticsSink @Inject constructor(private val config: AnalyticsConfig) : AnalyticsSink {

    override fun track(event: AnalyticsEvent) {
        if (!config.isDebugLoggingEnabled) return
        AppLogger.tag(TAG).log("track '%s' params=%s", event.name, event.params)
    }

    override fun setUserId(userId: AnalyticsUserId?) {
        if (!config.isDebugLoggingEnabled) return
        // A null userId is logged as null instead of failing, because the safe call passes null as
        // the argument.
        AppLogger.tag(TAG).log("setUserId %s", userId?.memberId)
    }

    override fun setUserProperty(property: AnalyticsUserProperty) {
        if (!config.isDebugLoggingEnabled) return
        AppLogger.tag(TAG).log("setUserProperty '%s'=%s", property.name, property.value)
    }

    private companion object {
        const val TAG = "R4MAnalytics"
    }
}
