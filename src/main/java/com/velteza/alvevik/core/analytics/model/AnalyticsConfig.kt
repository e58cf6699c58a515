/*
 * Holds a brand name and three on/off switches for analytics.
 */
package com.velteza.alvevik.core.analytics.model

data class AnalyticsConfig(
    val brand: String,
    val isCollectionEnabled: Boolean,
    val failFast: Boolean,
    val isDebugLoggingEnabled: Boolean,
)
