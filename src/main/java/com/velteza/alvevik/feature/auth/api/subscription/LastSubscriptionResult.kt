/*
 * Result of fetching the last subscription: Success carries the record, Failure an optional
 * message and cause.
 */
package com.velteza.alvevik.feature.auth.api.subscription

sealed interface LastSubscriptionResult {
    /** Call failed. */
    data class Failure(val message: String?, val cause: Throwable? = null) : LastSubscriptionResult

    data class Success(val subscription: LastSubscription) : LastSubscriptionResult
}
