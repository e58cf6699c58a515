package com.velteza.multipackagedelivery.data.network.data

import serialization.ApiField

/**
 * Every field defaults to null, so an instance may carry any subset.
 */
data class Items(
    @ApiField("route_id")
    var routeId: String? = null,

    @ApiField("route_destination_id")
    var routeDestinationId: Int? = null,

    @ApiField("invoice_id")
    var invoiceId: String? = null,
)
