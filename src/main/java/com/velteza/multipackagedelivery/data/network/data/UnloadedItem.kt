package com.velteza.multipackagedelivery.data.network.data

import com.google.gson.annotations.SerializedName

/**
 * Each property maps to the JSON key named in its SerializedName annotation. Only the two pricing ids
 * have no default.
 */
data class UnloadedItem(
    @SerializedName("pricing_list_id") var prisingListId: String,
    @SerializedName("pricing_modifier_id") var prisingModifierId: String?,
    @SerializedName("item_master_id") var itemMasterId: String? = null,
    @SerializedName("created_timestamp")var createdTimestamp: Int? = null,
    @SerializedName("quantity")var quantity: Int? = null,
    @SerializedName("price")var price: Double? = null,
    @SerializedName("quantity_type_id")var quantityTypeId: String? = null,
)
