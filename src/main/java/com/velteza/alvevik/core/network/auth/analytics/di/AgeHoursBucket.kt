package com.velteza.alvevik.core.network.auth.analytics.di

import javax.inject.Qualifier

/**
 * DI qualifiers for the per-seam auth analytics buckets. Each
 * [com.velteza.alvevik.core.analytics.AnalyticsBucket] is constructed from a
 * [com.velteza.alvevik.core.analytics.AnalyticsBucketFactory], so the qualifier-scoped
 * binding keeps the three ladders apart under Hilt's same-type binding key. The companion
 * [com.velteza.alvevik.core.network.auth.analytics.di.AuthAnalyticsBucketsModule]
 * provides the per-seam ladders.
 *
 * Ladders:
 *  - [AgeHoursBucket]  `[1, 6, 24, 72, 168]`
 *  - [LatencyBucket]   `[250, 500, 1_000, 2_000, 5_000]`
 *  - [WaitersBucket]   `[1, 2, 5, 10]`
 */
@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class AgeHoursBucket
