/*
 * Holds a route id, a route destination id and an invoice id, each bound to its JSON key and null
 * when absent.
 */
package com.velteza.multipackagedelivery.data.network.data

import com.google.gson.annotations.SerializedName

data class Items(
    @SerializedName("route_id")
    var routeId: String? = null,

    @SerializedName("route_destination_id")
    var routeDestinationId: Int? = null,

    @SerializedName("invoice_id")
    var invoiceId: String? = null,
)
