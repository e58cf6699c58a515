/*
 * Receives purchase outcomes: a finished purchase, a failed purchase with its response error code,
 * and the user's subscription status.
 */
package com.velteza.alvevik.billing.purchase

import com.android.billingclient.api.Purchase
import com.velteza.alvevik.billing.subscription.SubscriptionsStatus

/**
 * Callback interface for consumers of purchase status updates.
 */
interface PurchaseStatusListener {
    fun onPurchaseFinished(purchase: Purchase?)

    fun onPurchaseFailed(purchase: Purchase?, responseErrorCode: Int)

    fun doesUserHaveActiveSubscription(subscriptionsStatus: SubscriptionsStatus)
}
