/*
 * Gives a ProductId an extra name under its own id.
 */
package com.velteza.multipackagedelivery.api.model

data class ProductAlias(
    val id: String,
    val productId: ProductId,
    val name: String
)
