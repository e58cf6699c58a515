/*
 * Holds one page of products together with a total product count.
 */
package com.velteza.multipackagedelivery.api.repository

import com.velteza.multipackagedelivery.api.model.ProductModel

data class ProductChunk(
    val products: List<ProductModel>,
    val totalProducts: Int
)
