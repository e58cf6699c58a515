/*
 * Carries a 64-bit integer value under a key as an AnalyticsParam variant.
 */
package com.velteza.alvevik.core.analytics.model

data class LongParam(
    override val key: String,
    val value: Long,
) : AnalyticsParam
