/*
 * Route optimization goals, each keyed by a private string value.
 */
package com.velteza.alvevik.feature.navigation.common

enum class OptimizationType(private val value: String) {
    DISTANCE("distance"),
    TIME_WITH_TRAFFIC("timeWithTraffic"),
    TIME("time");

    companion object {
        @JvmStatic
        fun fromValue(value: String): OptimizationType? {
            // The lookup ignores case, so "TIMEWITHTRAFFIC" gives TIME_WITH_TRAFFIC. An unmatched
            // string returns null.
            return entries.find { it.value.equals(value, ignoreCase = true) }
        }
    }
}
