/*
 * Pairs a nullable product id with a nullable unloaded-item uuid.
 */
package com.velteza.multipackagedelivery.presentation.screens.products.vm

import com.velteza.multipackagedelivery.api.model.ProductId

data class EditModeItem(
    val productId: ProductId?,
    val unloadedUuid: String?
)
