/*
 * Declares callbacks for a product row. Every method except emptyValueDone is keyed by a product
 * id together with an unloaded item's uuid.
 */
package com.velteza.multipackagedelivery.presentation.screens.products.views

import com.velteza.multipackagedelivery.api.model.ProductId
interface ProductItemClickListener {
    fun remove(productId: ProductId, unloadedUuid: String)
    fun add(productId: ProductId, unloadedUuid: String)
    fun sub(productId: ProductId, unloadedUuid: String)
    fun quantityTextChanged(productId: ProductId, unloadedUuid: String, text: String)
    fun emptyValueDone()
    /**
     * This is the only method with a default empty body, so implementers may skip it. Every other
     * method must be overridden.
     */
    fun onQuantityClick(productId: ProductId, unloadedUuid: String) {}
    fun onQuantityChanged(productId: ProductId, unloadedUuid: String, quantity: Int)
}
