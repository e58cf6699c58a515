package com.velteza.deliverytask.data.network.model

import kb.c_2

/**
 * Every field has a default, and barcodes starts as an empty list rather than null.
 */
data class AddBarcodeRequestBody(
    @c_2("route_id") var routeId: String? = null,
    @c_2("route_destination_id") var routeDestinationId: Int? = null,
    @c_2("barcodes") var barcodes: ArrayList<Barcode> = ArrayList(),
)
