package com.velteza.alvevik.retrofit.model.order

import kb.c_2

data class OrderListFilters(
    @c_2("day_scheduled_for_YYMMDD")
    val dayScheduledForYYMMDD: List<String>? = null,
    @c_2("statuses")
    val statuses: List<Int>? = null,
    @c_2("hide_other_accepted")
    val hideOtherAccepted: Boolean = false,
    @c_2("search_query")
    val searchQuery: String? = null,
    @c_2("distance_to_order")
    val distanceToOrder: Int? = null,
    @c_2("group")
    val group: String? = null,
    @c_2("barcode")
    val barcode: String? = null,
    @c_2("created_timestamp")
    val createdTimestamp: List<Long>? = null,
    @c_2("updated_timestamp")
    val updatedTimestamp: List<Long>? = null,
    @c_2("facility_ids")
    val facilityIds: List<String>? = null
) {
    /**
     * Filters by barcode only. hideOtherAccepted stays false and every other filter stays null.
     */
    constructor(barcodeLabel: String) : this(barcode = barcodeLabel)
}
