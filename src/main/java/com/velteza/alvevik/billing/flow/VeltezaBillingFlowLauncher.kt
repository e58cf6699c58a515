/*
 * Adapts the launcher contract, which allows a null activity and null upgrade SKUs, to the billing
 * client wrapper.
 */
package com.velteza.alvevik.billing.flow

import android.app.Activity
import com.android.billingclient.api.BillingResult
import com.velteza.alvevik.billing.client.VeltezaBillingClientWrapper
import javax.inject.Inject

/**
 * Default [BillingFlowLauncher] that delegates to
 * [VeltezaBillingClientWrapper.launchBillingFlow].
 */
class VeltezaBillingFlowLauncher @Inject constructor(
    private val billingClientWrapper: VeltezaBillingClientWrapper,
) : BillingFlowLauncher {

    override fun launchPurchaseFlow(
        activity: Activity?,
        sku: String,
        vararg upgradeSkus: String?,
    ): BillingResult? {
        // Without a host activity no billing sheet can be shown, so null signals that no flow was
        // launched.
        if (activity == null) return null
        // Null upgrade SKUs are dropped, so ("a", null, "b") is forwarded as "a", "b".
        return billingClientWrapper.launchBillingFlow(activity, sku, *upgradeSkus.filterNotNull().toTypedArray())
    }
}
