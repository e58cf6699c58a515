/*
 * Flat purchase record where the ids, payload and expiry text may be null, while the auto-renew
 * flag and expiry seconds always hold values.
 */
package com.velteza.alvevik.billing.purchase.data

data class ServerPurchaseWrapper(
    val orderId: String?,
    val token: String?,
    val developerPayload: String?,
    val isAutoRenewing: Boolean,
    val expirationDateInSeconds: Long,
    val expirationDateString: String?,
)
