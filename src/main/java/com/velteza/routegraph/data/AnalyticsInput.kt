package com.velteza.routegraph.data

/**
 * Represents the input parameters for analytics queries.
 * Used to configure the analytics data request with date ranges and additional filters.
 */
data class AnalyticsInput(
    /**
     * The start date for the analytics period.
     */
    var startDate: String,

    /**
     * The end date for the analytics period.
     */
    var endDate: String,

    /**
     * Additional parameters for filtering and customizing the analytics query.
     */
    val commonParams: String
)
