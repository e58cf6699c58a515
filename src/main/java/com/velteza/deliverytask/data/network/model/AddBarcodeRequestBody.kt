/*
 * Gson request payload that groups scanned barcodes under one route and one route destination for
 * upload.
 */
package com.velteza.deliverytask.data.network.model

import com.google.gson.annotations.SerializedName

data class AddBarcodeRequestBody(
    @SerializedName("route_id") var routeId: String? = null,
    @SerializedName("route_destination_id") var routeDestinationId: Int? = null,
    @SerializedName("barcodes") var barcodes: ArrayList<Barcode> = ArrayList(),
)
