/*
 * Carries a true/false value under a key as one AnalyticsParam variant.
 */
package com.velteza.alvevik.core.analytics.model

data class BoolParam(
    override val key: String,
    val value: Boolean,
) : AnalyticsParam
