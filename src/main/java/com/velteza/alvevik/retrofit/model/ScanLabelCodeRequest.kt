package com.velteza.alvevik.retrofit.model

import kb.c_2

/**
 * All three fields default to null, so a request with nothing set can be built.
 */
data class ScanLabelCodeRequest(
    @c_2("label_codes")
    val labelCodes: List<ScanLabelCode>? = null,
    @c_2("route_destination_id")
    val routeDestinationId: Long? = null,
    @c_2("route_id")
    val routeId: String? = null
)
