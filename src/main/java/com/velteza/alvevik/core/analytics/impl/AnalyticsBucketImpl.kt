package com.velteza.alvevik.core.analytics.impl

import com.velteza.alvevik.core.analytics.AnalyticsBucket

/**
 * [upperBounds] is already validated at construction time by
 * [AnalyticsBucketFactoryImpl.create] (non-empty, strictly ascending, first bound != 0),
 * so no runtime re-check here.
 */
class AnalyticsBucketImpl(
    private val upperBounds: List<Long>
) : AnalyticsBucket {

    private fun labelForNonNegative(value: Long): String {
        // Bounds are exclusive upper caps: with [10, 100], value 10 lands in "10-100".
        val index = upperBounds.indexOfFirst { value < it }
        if (index == -1) return "${upperBounds.last()}+"
        // The first band starts at 0 because labelOf has already routed negatives away.
        val lowerInclusive = if (index == 0) 0L else upperBounds[index - 1]
        return "$lowerInclusive-${upperBounds[index]}"
    }

    override fun labelOf(value: Long): String {
        // `value` is unbounded lower (a negative passes `value < bounds[0]` trivially and
        // would silently land in the lowest named band) -- treat it as a distinct,
        // explicit case rather than folding it into a real range.
        return when {
            value < 0 -> "negative"
            else -> labelForNonNegative(value)
        }
    }
}
