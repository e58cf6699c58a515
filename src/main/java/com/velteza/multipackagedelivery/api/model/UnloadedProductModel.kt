/*
 * Pairs a product with its unloaded quantity, the price applied and a uuid string.
 */
package com.velteza.multipackagedelivery.api.model

data class UnloadedProductModel(
    val product: ProductModel,
    val quantity: Int,
    val appliedPrice: Price,
    val uuid: String
)
