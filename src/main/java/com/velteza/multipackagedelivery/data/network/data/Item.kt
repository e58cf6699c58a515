/*
 * Describes one item as Gson reads and writes it. Each property binds to the snake_case JSON key
 * in its annotation, so a property can be renamed without changing the JSON format, but editing a
 * key string breaks the mapping.
 */
package com.velteza.multipackagedelivery.data.network.data

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Gson leaves these values for keys missing from the JSON:
 * aliases starts empty, priceResponse starts as a new PriceResponse, prices as an empty list,
 * updatedTimestamp as 0, and the rest as null. The packaging names come from the default_uom keys.
 */
data class Item(
    @SerializedName("item_id")
    var itemId: String? = null,
    @SerializedName("root_member_id")
    var rootMemberId: Int? = null,
    @SerializedName("internal_identifier")
    var internalIdentifier: String? = null,
    @SerializedName("display_name")
    var displayName: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("item_type_id")
    var itemTypeId: String? = null,
    @SerializedName("default_uom_short_name")
    var packagingShortName: String? = null,
    @SerializedName("default_uom_full_name")
    var packagingFullName: String? = null,
    @SerializedName("item_status_id")
    var itemStatusId: String? = null,
    @SerializedName("default_uom_id")
    var defaultUomId: Int? = null,
    @SerializedName("is_current")
    var isCurrent: Boolean? = null,
    @SerializedName("effective_start_day_id")
    var effectiveStartDayId: Int? = null,
    @SerializedName("effective_end_day_id")
    var effectiveEndDayId: Int? = null,
    @SerializedName("external_system_connection_id")
    var externalSystemConnectionId: String? = null,
    @SerializedName("external_system_item_id")
    var externalSystemItemId: String? = null,
    @SerializedName("aliases")
    var aliases: MutableList<Alias> = ArrayList(),
    @SerializedName("price")
    var priceResponse: PriceResponse? = PriceResponse(),
    @SerializedName("prices")
    var priceResponses: List<PriceResponse> = emptyList(),
    @SerializedName("updated_timestamp")
    var updatedTimestamp: Long = 0
)
