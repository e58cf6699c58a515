/*
 * Carries a product id, its unloaded uuid and the quantity as raw text.
 */
package com.velteza.multipackagedelivery.presentation.screens.products.vm

import com.velteza.multipackagedelivery.api.model.ProductId

data class QuantityValue(
    val productId: ProductId,
    val unloadedUuid: String,
    val quantityText: String
)
