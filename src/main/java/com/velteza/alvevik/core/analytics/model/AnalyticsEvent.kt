package com.velteza.alvevik.core.analytics.model

/**
 * An analytics event: its name and its parameters.
 */
data class AnalyticsEvent(
    val name: String,
    val params: List<AnalyticsParam>,
)
