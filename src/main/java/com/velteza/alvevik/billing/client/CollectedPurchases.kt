/*
 * Stores purchases by signature in insertion order. A repeated signature replaces the value but
 * keeps its original position, and snapshot copies the values into a new list.
 */
package com.velteza.alvevik.billing.client

import com.android.billingclient.api.Purchase

internal class CollectedPurchases {

    private val bySignature = linkedMapOf<String, Purchase>()

    fun clear() = bySignature.clear()

    fun put(purchase: Purchase) {
        bySignature[purchase.signature] = purchase
    }

    fun snapshot(): List<Purchase> = bySignature.values.toList()
}
