package com.velteza.routegraph.data

/**
 * Enumeration defining the available date range filter options for analytics data.
 *
 * Each filter represents a predefined time period that can be selected
 * to filter analytics data.
 */
enum class DateFilter {
    /**
     * Filter for data from the current day only
     */
    TODAY,

    /**
     * Filter for data from yesterday only
     */
    YESTERDAY,

    /**
     * Filter for data from the last 7 days
     */
    LAST_7_DAYS,

    /**
     * Filter for data from the last 14 days
     */
    LAST_14_DAYS,

    /**
     * Filter for data from the last 30 days
     */
    LAST_30_DAYS,

    /**
     * Filter for data from the current month
     */
    THIS_MONTH,

    /**
     * Filter for data from the previous month
     */
    LAST_MONTH,

    /**
     * Filter for data from a custom date range
     */
    CUSTOM_RANGE
}
