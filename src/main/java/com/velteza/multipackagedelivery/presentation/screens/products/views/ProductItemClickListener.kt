package com.velteza.multipackagedelivery.presentation.screens.products.views

/**
 * Product row callbacks; each row is identified by product id plus unloaded uuid.
 */
interface ProductItemClickListener {
    fun remove(productId: String, unloadedUuid: String)
    fun add(productId: String, unloadedUuid: String)
    fun sub(productId: String, unloadedUuid: String)
    fun quantityTextChanged(productId: String, unloadedUuid: String, text: String)
    fun emptyValueDone()
    /**
     * The only member with an empty default, so implementers may leave it out.
     */
    fun onQuantityClick(productId: String, unloadedUuid: String) {}
    fun onQuantityChanged(productId: String, unloadedUuid: String, quantity: Int)
}
