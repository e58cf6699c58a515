package com.velteza.alvevik.core.analytics.model

/**
 * Wraps the member identifier of the current user.
 */
data class AnalyticsUserId(val memberId: Long)
