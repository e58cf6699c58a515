/*
 * Describes the filter object nested in an order list request; Gson maps each property to its
 * snake_case key, and a secondary constructor builds a filter that carries only a barcode.
 */
package com.velteza.alvevik.retrofit.model.order

import com.google.gson.annotations.SerializedName
data class OrderListFilters @JvmOverloads constructor(
    @SerializedName("day_scheduled_for_YYMMDD")
    val dayScheduledForYYMMDD: List<String>? = null,
    @SerializedName("statuses")
    val statuses: List<Int>? = null,
    @SerializedName("hide_other_accepted")
    val hideOtherAccepted: Boolean = false,
    @SerializedName("search_query")
    val searchQuery: String? = null,
    @SerializedName("distance_to_order")
    val distanceToOrder: Int? = null,
    @SerializedName("group")
    val group: String? = null,
    @SerializedName("barcode")
    val barcode: String? = null,
    @SerializedName("created_timestamp")
    val createdTimestamp: List<Long>? = null,
    @SerializedName("updated_timestamp")
    val updatedTimestamp: List<Long>? = null,
    @SerializedName("facility_ids")
    val facilityIds: List<String>? = null,
    @SerializedName("assigned_to_route")
    val assignedToRoute: Boolean? = null,
    @SerializedName("in_route")
    val setInRoute: Boolean? = null,
    @SerializedName("custom_field")
    val customField: String? = null,
    @SerializedName("tracking_number")
    val trackingId: String? = null
) {
    /**
     * Sets only barcode and leaves every other filter at its default, so a lookup by one scanned
     * label needs just this argument.
     */
    constructor(barcodeLabel: String) : this(barcode = barcodeLabel)
}
