package com.velteza.alvevik.core.analytics.model

/**
 * A key/value attribute attached to the current user. The value may be null.
 */
data class AnalyticsUserProperty(
    val name: String,
    val value: String?,
)
