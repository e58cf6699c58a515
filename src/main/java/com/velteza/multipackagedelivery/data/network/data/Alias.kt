/*
 * Maps one alias record of an item from the API's snake_case JSON keys to Kotlin properties
 * through Gson.
 */
package com.velteza.multipackagedelivery.data.network.data

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves its
 * property null.
 */
data class Alias(
    @SerializedName("master_alias_type_id") var masterAliasTypeId: String? = null,
    @SerializedName("item_id") var itemId: String? = null,
    @SerializedName("root_member_id") var rootMemberId: Int? = null,
    @SerializedName("item_identifier_type_variant_id") var itemIdentifierTypeVariantId: String? = null,
    @SerializedName("alias") var alias: String? = null,
    @SerializedName("is_current") var isCurrent: Boolean? = null,
    @SerializedName("effective_start_day_id") var effectiveStartDayId: Int? = null,
    @SerializedName("effective_end_day_id") var effectiveEndDayId: Int? = null
)
