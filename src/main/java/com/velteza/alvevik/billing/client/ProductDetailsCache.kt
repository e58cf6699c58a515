/*
 * Caches ProductDetails by product id in insertion order. putAll overwrites entries that have the
 * same id, and get returns null for unknown ids.
 */
package com.velteza.alvevik.billing.client

import com.android.billingclient.api.ProductDetails

internal class ProductDetailsCache {

    private val byProductId = linkedMapOf<String, ProductDetails>()

    fun clear() = byProductId.clear()

    fun putAll(products: Iterable<ProductDetails>) {
        products.forEach { byProductId[it.productId] = it }
    }

    fun get(productId: String): ProductDetails? = byProductId[productId]
}
