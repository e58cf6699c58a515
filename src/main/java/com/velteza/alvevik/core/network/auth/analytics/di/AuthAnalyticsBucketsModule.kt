package com.velteza.alvevik.core.network.auth.analytics.di

import com.velteza.alvevik.core.analytics.AnalyticsBucket
import com.velteza.alvevik.core.analytics.AnalyticsBucketFactory

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Provides the per-seam [AnalyticsBucket] qualifiers for the auth-analytics reporters.
 * Each ladder gets its own bucket instance constructed from [AnalyticsBucketFactory].
 *
 * A single `object` holds the three `@Provides` functions; their distinct `@Qualifier`
 * annotations keep Hilt's binding-key resolution unambiguous. The ladders are listed in
 * ascending order.
 */
@Module
@InstallIn(SingletonComponent::class)
object AuthAnalyticsBucketsModule {

    /**
     * Constants are declared alphabetically, not by value; only the order inside each listOf below
     * sets a ladder's ascending order.
     */
    private const val AGE_ONE_DAY_HOURS: Long = 24L
    private const val AGE_SEVEN_DAYS_HOURS: Long = 168L
    private const val AGE_THREE_DAYS_HOURS: Long = 72L
    private const val AGE_SIX_HOURS: Long = 6L
    private const val LATENCY_FIVE_SECONDS_MS: Long = 5_000L
    private const val LATENCY_HALF_SECOND_MS: Long = 500L
    private const val LATENCY_ONE_SECOND_MS: Long = 1_000L
    private const val LATENCY_QUARTER_SECOND_MS: Long = 250L
    private const val LATENCY_TWO_SECONDS_MS: Long = 2_000L
    private const val WAITERS_FIVE: Long = 5L
    private const val WAITERS_TEN: Long = 10L

    /**
     * Hours: 1 h, 6 h, 1 day (24), 3 days (72), 7 days (168). Unscoped, so each injection point
     * calls factory.create again and gets its own bucket.
     */
    @Provides
    @AgeHoursBucket
    fun provideAgeHoursBucket(factory: AnalyticsBucketFactory): AnalyticsBucket = factory.create(
        listOf(
            1L,
            AGE_SIX_HOURS,
            AGE_ONE_DAY_HOURS,
            AGE_THREE_DAYS_HOURS,
            AGE_SEVEN_DAYS_HOURS
        )
    )

    /**
     * Milliseconds: 250, 500, 1000, 2000 and 5000. Keep the list ascending when adding a step.
     */
    @Provides
    @LatencyBucket
    fun provideLatencyBucket(factory: AnalyticsBucketFactory): AnalyticsBucket = factory.create(
        listOf(
            LATENCY_QUARTER_SECOND_MS,
            LATENCY_HALF_SECOND_MS,
            LATENCY_ONE_SECOND_MS,
            LATENCY_TWO_SECONDS_MS,
            LATENCY_FIVE_SECONDS_MS
        )
    )

    /**
     * Counts of waiters. 1 and 2 are written as literals; only 5 and 10 have named constants.
     */
    @Provides
    @WaitersBucket
    fun provideWaitersBucket(factory: AnalyticsBucketFactory): AnalyticsBucket =
        factory.create(listOf(1L, 2L, WAITERS_FIVE, WAITERS_TEN))
}
