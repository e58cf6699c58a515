package com.velteza.alvevik.billing

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.velteza.alvevik.billing.purchase.data.PurchaseEvent
import com.velteza.alvevik.billing.purchase.data.ServerPurchaseWrapper
import com.velteza.alvevik.billing.subscription.SubscriptionsStatus
import app.flow.g_2

/**
 * Both flows return the project's g_2 type. Clients must call initBilling before use and release
 * when done.
 */
interface PurchaseRepository {
    fun getSubscriptionsStatus(): g_2<SubscriptionsStatus>

    fun getPurchaseEvents(): g_2<PurchaseEvent>

    fun initBilling()

    fun getProductsDetailsAsync(
            params: QueryProductDetailsParams,
            listener: t5.g_2
    )

    fun sendServerNotification(
            purchaseWrapper: ServerPurchaseWrapper,
            term: String
    )

    /**
     * showProgress defaults to false, so callers passing a raw Purchase get no progress unless
     * they ask.
     */
    fun sendServerNotification(
            purchase: Purchase,
            term: String,
            showProgress: Boolean = false
    )

    fun release()
}
