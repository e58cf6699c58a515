/*
 * Holds a product's catalogue data, aliases and price tiers, with helpers that pick one tier from
 * a list.
 */
package com.velteza.multipackagedelivery.api.model

data class ProductModel(
    val id: ProductId,
    val productCode: String,
    val name: String,
    val packagingShortName: String,
    val packagingFullName: String,
    val description: String = "",
    val itemCustomData: String = "",
    val aliases: List<ProductAlias> = listOf(),
    val prices: List<Price> = listOf(),
) {
    companion object {
        /**
         * Picks the tier with the smallest maxSaleQuantity; minBy throws NoSuchElementException on
         * an empty list.
         */
        fun getMinimumQuantityPrice(prices: List<Price>): Price =
            prices.minBy { it.maxSaleQuantity }

        /**
         * Picks the tier with the largest minSaleQuantity, and also throws when the list is empty.
         */
        fun getMaximumQuantityPrice(prices: List<Price>): Price =
            prices.maxBy { it.minSaleQuantity }
    }
}
