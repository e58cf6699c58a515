package com.velteza.alvevik.core.analytics.model

/**
 * A text parameter; the value is passed on as given and checked by the validators.
 */
data class StringParam(
    override val key: String,
    val value: String,
) : AnalyticsParam
