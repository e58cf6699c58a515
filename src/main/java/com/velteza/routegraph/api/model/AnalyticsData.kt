/*
 * Gson maps "total" and "results" here; Serializable lets pages receive it through Bundle
 * arguments.
 */
package com.velteza.routegraph.api.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class AnalyticsData(
    @SerializedName("total") val total: TotalData,
    @SerializedName("results") val reports: List<Report>
) : Serializable
