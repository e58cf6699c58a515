/*
 * Bundles a list of ScanLabelCode entries with a route ID and a route destination ID. Every
 * property defaults to null.
 */
package com.velteza.alvevik.retrofit.model

import com.google.gson.annotations.SerializedName
data class ScanLabelCodeRequest(
    @SerializedName("label_codes")
    val labelCodes: List<ScanLabelCode>? = null,
    @SerializedName("route_destination_id")
    val routeDestinationId: Long? = null,
    @SerializedName("route_id")
    val routeId: String? = null
)
