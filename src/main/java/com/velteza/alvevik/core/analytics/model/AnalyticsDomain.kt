package com.velteza.alvevik.core.analytics.model

/**
 * Closed list of analytics domains.
 *
 * [prefix] is the snake_case string used as the first token of an event name.
 */
enum class AnalyticsDomain(val prefix: String) {
    /**
     * Renaming a prefix changes the first token of every event name in its domain.
     */
    AUTH("auth"),
    ANALYTICS("analytics"),
}
