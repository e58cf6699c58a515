package com.velteza.multipackagedelivery.data.network.data

import kb.c_2

/**
 * All fields default to null, so a partial record still constructs. routeDestinationId is Int here
 * but Long in BulkDescription. createdAt and updatedAt stay unparsed strings, and equality
 * compares every field, timestamps included.
 */
data class CompletedItemData(
    @field:c_2("route_id") var routeId: String? = null,
    @field:c_2("route_name") var routeName: String? = null,
    @field:c_2("route_destination_id") var routeDestinationId: Int? = null,
    @field:c_2("destination_name") var destinationName: String? = null,
    @field:c_2("item_master_id") var itemMasterId: String? = null,
    @field:c_2("item_master_description") var itemMasterDescription: String? = null,
    @field:c_2("invoice_id") var invoiceId: String? = null,
    @field:c_2("member_id") var memberId: Int? = null,
    @field:c_2("quantity") var quantity: Int? = null,
    @field:c_2("quantity_type_id") var quantityTypeId: String? = null,
    @field:c_2("quantity_type_code") var quantityTypeCode: String? = null,
    @field:c_2("quantity_type_display_name") var quantityTypeDisplayName: String? = null,
    @field:c_2("final_price") var finalPrice: Double? = null,
    @field:c_2("currency_code") var currencyCode: String? = null,
    @field:c_2("created_at") var createdAt: String? = null,
    @field:c_2("updated_at") var updatedAt: String? = null
)
