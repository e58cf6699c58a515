/*
 * Receives billing outcomes; isQueryReliable defaults to true, and finished or failed purchases
 * may arrive as null.
 */
package com.velteza.alvevik.billing.client

import com.android.billingclient.api.Purchase

interface BillingLoadListener {
    fun onPurchasesLoaded(purchases: List<Purchase>, isQueryReliable: Boolean = true)

    fun onPurchaseFinished(purchase: Purchase?)

    fun onPurchaseFailed(purchase: Purchase?, responseErrorCode: Int)
}
