package com.velteza.alvevik.feature.auth.api.subscription

/**
 * Provides the member's most recent subscription.
 */
interface LastSubscriptionRepository {
    /**
     * Returns a sealed result, so callers handle Failure and Success explicitly.
     */
    suspend fun getLastSubscription(): LastSubscriptionResult
}
