/*
 * Bundles a list of Barcode items with the route id and route destination id they go with.
 */
package com.velteza.alvevik.retrofit.model

data class AddBarcodeRequestBody(val barcodes: List<Barcode>, val route_destination_id: Long, val route_id: String)
