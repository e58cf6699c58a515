package com.velteza.multipackagedelivery.data.network.data

import kb.c_2

/**
 * Every parameter has a default, so a no-argument constructor exists. The invoiceId property is
 * keyed "receipt_id", not "invoice_id". Nothing checks cashOnDelivery and codAmount against each
 * other.
 */
data class BulkDescription(@field:c_2("route_id") var routeId: String? = null,
                                @field:c_2("route_destination_id") var routeDestinationId: Long? = null,
                                @field:c_2("currency_code") var currencyCode: String? = null,
                                @field:c_2("created_timestamp") var createdTimestamp: Int? = null,
                                @field:c_2("customer_reference_number") var customerRefNumber: String? = null,
                                @field:c_2("is_cash_on_delivery") var cashOnDelivery: Boolean = false,
                                @field:c_2("cod_amount") var codAmount: Double? = null,
                                @field:c_2("items") var items: List<UnloadedItem> = ArrayList<UnloadedItem>(),
                                @field:c_2("receipt_id") var invoiceId: String? = null)
