package com.velteza.multipackagedelivery.api.model

/**
 * Relates an item & a customer & price data.
 */
data class Price(
    val unitPrice: Double,
    val itemId: String,
    val customerId: String,
    var pricingListId: String,
    var minSaleQuantity: Int,
    var maxSaleQuantity: Int,
    val pricingModifierId: String,
    val itemSort: Int?
)
