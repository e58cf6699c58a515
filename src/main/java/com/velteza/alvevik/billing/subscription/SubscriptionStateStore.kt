/*
 * Receives each new SubscriptionsStatus so an implementation can record the subscription state.
 */
package com.velteza.alvevik.billing.subscription

interface SubscriptionStateStore {
    fun updateSubscriptionState(subscriptionsStatus: SubscriptionsStatus)
}
