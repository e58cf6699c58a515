/*
 * Pushes the configured collection flag into Firebase Analytics on each apply call, reading the
 * config value at call time.
 */
package com.velteza.alvevik.core.analytics.impl

import com.google.firebase.analytics.FirebaseAnalytics
import com.velteza.alvevik.core.analytics.AnalyticsCollectionGate
import com.velteza.alvevik.core.analytics.model.AnalyticsConfig
import dagger.Lazy
import javax.inject.Inject
import logging.AppLogger

class AnalyticsCollectionGateImpl @Inject constructor(
    private val firebaseAnalytics: Lazy<FirebaseAnalytics>,
    private val config: AnalyticsConfig
) : AnalyticsCollectionGate {

    override fun apply() {
        // Lazy defers creating FirebaseAnalytics until here; any failure, including one from
        // get(), is logged and swallowed, so apply never throws.
        runCatching {
            firebaseAnalytics.get().setAnalyticsCollectionEnabled(config.isCollectionEnabled)
        }.onFailure { error ->
            AppLogger.logger.log(error, "Failed to assert Firebase Analytics collection flag.")
        }
    }
}
