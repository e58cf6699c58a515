/*
 * Immutable display state for one product row, with edit-mode flags and a per-item quantity cap.
 */
package com.velteza.multipackagedelivery.presentation.screens.products.vm

import com.velteza.multipackagedelivery.api.model.ProductId

data class ProductItemState(
    val quantity: Int,
    val name: String,
    val priceString: String,
    val editMode: Boolean = false,
    val editModeEnabled: Boolean = true,
    val maxQuantityPerItem: Int,
    val closeMenuEventId: Long = 0,
    val unloadedProductUuid: String,
    val id: ProductId = ProductId("")
) {
    companion object {
        /**
         * Rounds to two decimals in the default locale, so 3.5 becomes "3.50".
         */
        fun getFormattedPrice(price: Double): String = String.format("%.2f", price)
    }
}
