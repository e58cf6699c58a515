package com.velteza.alvevik.core.analytics.model

/**
 * A scalar parameter on an analytics event.
 */
sealed interface AnalyticsParam {
    /**
     * The interface is sealed, so implementations stay in this package and `when` over them can be
     * exhaustive.
     */
    val key: String
}
