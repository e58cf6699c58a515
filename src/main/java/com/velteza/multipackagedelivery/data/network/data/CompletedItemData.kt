/*
 * Describes one completed item line as Gson maps it from JSON: its route and destination, item
 * master, quantity with its type, and final price with currency.
 */
package com.velteza.multipackagedelivery.data.network.data

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key absent from the JSON leaves that
 * property null, and callers must check before use.
 */
data class CompletedItemData(
    @field:SerializedName("route_id") var routeId: String? = null,
    @field:SerializedName("route_name") var routeName: String? = null,
    @field:SerializedName("route_destination_id") var routeDestinationId: Int? = null,
    @field:SerializedName("destination_name") var destinationName: String? = null,
    @field:SerializedName("item_master_id") var itemMasterId: String? = null,
    @field:SerializedName("item_master_description") var itemMasterDescription: String? = null,
    @field:SerializedName("invoice_id") var invoiceId: String? = null,
    @field:SerializedName("member_id") var memberId: Int? = null,
    @field:SerializedName("quantity") var quantity: Int? = null,
    @field:SerializedName("quantity_type_id") var quantityTypeId: String? = null,
    @field:SerializedName("quantity_type_code") var quantityTypeCode: String? = null,
    @field:SerializedName("quantity_type_display_name") var quantityTypeDisplayName: String? = null,
    @field:SerializedName("final_price") var finalPrice: Double? = null,
    @field:SerializedName("currency_code") var currencyCode: String? = null,
    @field:SerializedName("created_at") var createdAt: String? = null,
    @field:SerializedName("updated_at") var updatedAt: String? = null
)
