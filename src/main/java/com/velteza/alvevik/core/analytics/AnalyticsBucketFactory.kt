package com.velteza.alvevik.core.analytics

/**
 * Factory for a generic, reusable [AnalyticsBucket].
 *
 * [upperBounds] must be sorted in strictly ascending order: each entry exclusively caps
 * the range it covers (a value below `upperBounds[0]` falls into the first bucket, below
 * `upperBounds[1]` into the second, etc.). Anything at or above the last bound falls into
 * an open-ended `"<last>+"` label.
 */
interface AnalyticsBucketFactory {
    /**
     * Example: bounds [10, 100] yield labels "0-10", "10-100" and "100+".
     */
    fun create(upperBounds: List<Long>): AnalyticsBucket
}
