package com.velteza.multipackagedelivery.data.network.data

import json.ApiField

/**
 * Each property maps to the JSON key named in its ApiField annotation. Only the two pricing ids
 * have no default.
 */
data class UnloadedItem(
    @ApiField("pricing_list_id") var prisingListId: String,
    @ApiField("pricing_modifier_id") var prisingModifierId: String?,
    @ApiField("item_master_id") var itemMasterId: String? = null,
    @ApiField("created_timestamp")var createdTimestamp: Int? = null,
    @ApiField("quantity")var quantity: Int? = null,
    @ApiField("price")var price: Double? = null,
    @ApiField("quantity_type_id")var quantityTypeId: String? = null,
)
