package com.velteza.deliverytask.data.network.model

import kb.c_2

/**
 * Request body for storing bulk label codes.
 */
data class StoreBulkLabelCodesRequestBody(
    @c_2("route_id") val routeId: String,
    @c_2("route_destination_id") val routeDestinationId: Int,
    @c_2("label_codes") val labelCodes: List<LabelCodeItem>
)
