/*
 * Holds one bulk delivery record that Gson reads from or writes to JSON, with each field bound to
 * a snake_case key through its field annotation.
 */
package com.velteza.multipackagedelivery.data.network.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; Gson can use it,
 * so keys missing from the JSON keep these defaults, such as false for cashOnDelivery.
 */
data class BulkDescription(@field:SerializedName("route_id") var routeId: String? = null,
                                @field:SerializedName("route_destination_id") var routeDestinationId: Long? = null,
                                @field:SerializedName("currency_code") var currencyCode: String? = null,
                                @field:SerializedName("created_timestamp") var createdTimestamp: Int? = null,
                                @field:SerializedName("customer_reference_number") var customerRefNumber: String? = null,
                                @field:SerializedName("is_cash_on_delivery") var cashOnDelivery: Boolean = false,
                                @field:SerializedName("cod_amount") var codAmount: Double? = null,
                                @field:SerializedName("items") var items: List<UnloadedItem> = ArrayList<UnloadedItem>(),
                                @field:SerializedName("receipt_id") var invoiceId: String? = null)
