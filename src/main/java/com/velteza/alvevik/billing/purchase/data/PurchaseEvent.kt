/*
 * Purchase outcomes: Failed adds a billing response code, and both cases may carry a null
 * purchase.
 */
package com.velteza.alvevik.billing.purchase.data

import com.android.billingclient.api.Purchase

sealed interface PurchaseEvent {
    data class Failed(val purchase: Purchase?, val responseErrorCode: Int) : PurchaseEvent

    data class Finished(val purchase: Purchase?) : PurchaseEvent
}
