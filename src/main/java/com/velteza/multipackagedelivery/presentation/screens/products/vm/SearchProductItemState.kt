/*
 * Holds a product's id, name and product code for one entry in a search list.
 */
package com.velteza.multipackagedelivery.presentation.screens.products.vm

import com.velteza.multipackagedelivery.api.model.ProductId

data class SearchProductItemState(
    val id: ProductId = ProductId(""),
    val name: String,
    val productCode: String
)
