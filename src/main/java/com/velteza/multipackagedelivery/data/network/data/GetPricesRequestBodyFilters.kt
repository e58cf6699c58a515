/*
 * Filter criteria for a prices request body, mapped by Gson to snake_case JSON keys.
 */
package com.velteza.multipackagedelivery.data.network.data

import com.google.gson.annotations.SerializedName

/**
 * Each filter defaults to null; the id and timestamp filters hold lists, while the two effective
 * dates are single plain strings.
 */
data class GetPricesRequestBodyFilters(
    @SerializedName("customer_id")
    var customerId: List<String>? = null,
    @SerializedName("applies_to_item_id")
    var itemId: List<String>? = null,
    @SerializedName("effective_start_date")
    var effectiveStartDate: String? = null,
    @SerializedName("effective_end_date")
    var effectiveEndDate: String? = null,
    @SerializedName("created_timestamp")
    var createdTimestamp: List<Int>? = null,
    @SerializedName("updated_timestamp")
    var updatedTimestamp: List<Int>? = null
)
