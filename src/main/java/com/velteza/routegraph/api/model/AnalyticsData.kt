package com.velteza.routegraph.api.model

import java.io.Serializable

import kb.c_2

/**
 * Serializable so GraphPageAdapter can put it into fragment argument bundles.
 */
data class AnalyticsData(
    @c_2("total") val total: TotalData,
    @c_2("results") val reports: List<Report>
) : Serializable
