package com.velteza.alvevik.billing.flow

import android.app.Activity
import com.android.billingclient.api.BillingResult

/**
 * Starts the Google Play purchase / upgrade UI flow.
 */
interface BillingFlowLauncher {

    /**
     * @param activity activity that hosts the billing sheet
     * @param sku SKU to purchase
     * @param upgradeSkus additional SKUs involved in the upgrade flow
     * @return billing result of the launched flow, or `null` when no flow was launched
     */
    fun launchPurchaseFlow(
        activity: Activity?,
        sku: String,
        vararg upgradeSkus: String?,
    ): BillingResult?
}
