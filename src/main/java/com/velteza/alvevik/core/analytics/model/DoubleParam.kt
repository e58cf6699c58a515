/*
 * Carries a floating-point value under a key as an AnalyticsParam variant.
 */
package com.velteza.alvevik.core.analytics.model

data class DoubleParam(
    override val key: String,
    val value: Double,
) : AnalyticsParam
