package com.velteza.alvevik.core.analytics.impl

import javax.inject.Inject
import com.velteza.alvevik.core.analytics.AnalyticsBucket
import com.velteza.alvevik.core.analytics.AnalyticsBucketFactory

/** Builds buckets from the caller's own literal [AnalyticsBucketFactory.create] bounds. */
class AnalyticsBucketFactoryImpl @Inject constructor() : AnalyticsBucketFactory {

    /**
     * Rejects malformed or redundant bounds at config time, not per value.
     */
    override fun create(upperBounds: List<Long>): AnalyticsBucket {
        // An empty list would leave labelOf no bound to compare against or read last().
        require(upperBounds.isNotEmpty()) {
            "upperBounds must not be empty"
        }
        // A single bound yields no pairs from zipWithNext, so it passes this check.
        require(upperBounds.zipWithNext().all { (a, b) -> a < b }) {
            "upperBounds must be strictly ascending: $upperBounds"
        }
        require(upperBounds.first() != 0L) {
            "upperBounds must not start at 0 -- it would make bucket 0 an unreachable [0, 0): $upperBounds"
        }
        return AnalyticsBucketImpl(upperBounds)
    }
}
