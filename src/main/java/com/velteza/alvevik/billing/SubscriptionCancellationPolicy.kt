/*
 * Allows reporting a cancellation only when the status is reliable, AccountUtils treats the server
 * account type as Play managed, and a last purchase is stored.
 */
package com.velteza.alvevik.billing

import com.velteza.alvevik.utils.AccountUtils

internal object SubscriptionCancellationPolicy {
    @JvmStatic
    fun shouldReportCancellation(
            isStatusReliable: Boolean,
            serverAccountTypeId: Int,
            hasStoredLastPurchase: Boolean
    ): Boolean = isStatusReliable &&
            AccountUtils.isGooglePlayManagedAccountType(serverAccountTypeId) &&
            hasStoredLastPurchase
}
