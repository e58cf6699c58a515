package com.velteza.alvevik.billing.purchase

import com.android.billingclient.api.Purchase
import com.velteza.alvevik.billing.purchase.data.ServerPurchaseWrapper

/**
 * Payload for notifying the backend about a successful purchase.
 *
 * Created from a Play [Purchase] via [fromPurchase], or from a
 * server-side purchase via [fromServerPurchase].
 */
data class PurchaseNotificationData(
    val purchasePayload: String?,
    val purchaseToken: String?,
    val purchaseOrderId: String?,
    val purchaseAutoRenewing: String?,
    val subscriptionTerm: String,
) {
    companion object {
        /** Builds notification data from a Google Play [Purchase]. */
        @JvmStatic
        fun fromPurchase(purchase: Purchase, subscriptionTerm: String): PurchaseNotificationData {
            // The auto-renew flag is sent as its string form, "true" or "false". Both builders
            // must produce the same text.
            return PurchaseNotificationData(
                purchasePayload = purchase.developerPayload,
                purchaseToken = purchase.purchaseToken,
                purchaseOrderId = purchase.orderId,
                purchaseAutoRenewing = purchase.isAutoRenewing.toString(),
                subscriptionTerm = subscriptionTerm,
            )
        }

        /** Builds notification data from a [ServerPurchaseWrapper]. */
        @JvmStatic
        fun fromServerPurchase(purchaseWrapper: ServerPurchaseWrapper, subscriptionTerm: String): PurchaseNotificationData {
            // Mirrors fromPurchase field by field. The wrapper's token fills purchaseToken and its
            // order id fills purchaseOrderId.
            return PurchaseNotificationData(
                purchasePayload = purchaseWrapper.developerPayload,
                purchaseToken = purchaseWrapper.token,
                purchaseOrderId = purchaseWrapper.orderId,
                purchaseAutoRenewing = purchaseWrapper.isAutoRenewing.toString(),
                subscriptionTerm = subscriptionTerm,
            )
        }
    }
}
