package com.velteza.deliverytask.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * Request body for storing bulk label codes.
 */
data class StoreBulkLabelCodesRequestBody(
    @SerializedName("route_id") val routeId: String,
    @SerializedName("route_destination_id") val routeDestinationId: Int,
    @SerializedName("label_codes") val labelCodes: List<LabelCodeItem>
)
