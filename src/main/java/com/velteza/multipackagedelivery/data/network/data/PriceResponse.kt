package com.velteza.multipackagedelivery.data.network.data

import kb.c_2

/**
 * Every field is nullable and defaults to null, so callers must check unitPrice and both sale
 * quantities before using them.
 */
data class PriceResponse(
    @c_2("pricing_list_id") var pricingListId: String? = null,
    @c_2("pricing_modifier_id") var pricingModifierId: String? = null,
    @c_2("customer_id") var customerId: String? = null,
    @c_2("applies_to_item_id") var appliesToItemId: String? = null,
    @c_2("minimum_sale_quantity") var minimumSaleQuantity: Int? = null,
    @c_2("maximum_sale_quantity") var maximumSaleQuantity: Int? = null,
    @c_2("unit_price") var unitPrice: Double? = null,
    @c_2("item_sort") var itemSort: Int? = null
)
