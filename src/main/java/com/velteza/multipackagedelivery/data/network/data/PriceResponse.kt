/*
 * Holds one pricing record decoded by Gson, with each field bound to its snake_case JSON key
 * through SerializedName.
 */
package com.velteza.multipackagedelivery.data.network.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor, and any key
 * missing from the JSON stays null.
 */
data class PriceResponse(
    @SerializedName("pricing_list_id") var pricingListId: String? = null,
    @SerializedName("pricing_modifier_id") var pricingModifierId: String? = null,
    @SerializedName("customer_id") var customerId: String? = null,
    @SerializedName("applies_to_item_id") var appliesToItemId: String? = null,
    @SerializedName("minimum_sale_quantity") var minimumSaleQuantity: Int? = null,
    @SerializedName("maximum_sale_quantity") var maximumSaleQuantity: Int? = null,
    @SerializedName("unit_price") var unitPrice: Double? = null,
    @SerializedName("item_sort") var itemSort: Int? = null
)
