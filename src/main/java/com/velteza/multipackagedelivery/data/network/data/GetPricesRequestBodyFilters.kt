package com.velteza.multipackagedelivery.data.network.data

import kb.c_2

/**
 * Every filter defaults to null, so callers set only the ones they need; dates stay plain strings,
 * timestamps are lists.
 */
data class GetPricesRequestBodyFilters(
    @c_2("customer_id")
    var customerId: List<String>? = null,
    @c_2("applies_to_item_id")
    var itemId: List<String>? = null,
    @c_2("effective_start_date")
    var effectiveStartDate: String? = null,
    @c_2("effective_end_date")
    var effectiveEndDate: String? = null,
    @c_2("created_timestamp")
    var createdTimestamp: List<Int>? = null,
    @c_2("updated_timestamp")
    var updatedTimestamp: List<Int>? = null
)
