/*
 * Declares the billing contract: two observable streams, one for subscription status and one for
 * purchase events, plus calls that query product details through a Play Billing listener and
 * report purchases to a server.
 */
package com.velteza.alvevik.billing

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.velteza.alvevik.billing.purchase.data.PurchaseEvent
import com.velteza.alvevik.billing.purchase.data.ServerPurchaseWrapper
import com.velteza.alvevik.billing.subscription.SubscriptionsStatus
import com.android.billingclient.api.ProductDetailsResponseListener
import kotlinx.coroutines.flow.Flow

/**
 * Both flows are read as Flow. Clients must call initBilling before use and release
 * when done.
 */
interface PurchaseRepository {
    val subscriptionsStatus: Flow<SubscriptionsStatus>

    val purchaseEvents: Flow<PurchaseEvent>

    fun initBilling()

    fun getProductsDetailsAsync(
            params: QueryProductDetailsParams,
            listener: ProductDetailsResponseListener
    )

    fun sendServerNotification(
            purchaseWrapper: ServerPurchaseWrapper,
            term: String
    )

    /**
     * Overload for a raw Play Billing Purchase; showProgress is false when callers omit it.
     */
    fun sendServerNotification(
            purchase: Purchase,
            term: String,
            showProgress: Boolean = false
    )

    fun release()
}
