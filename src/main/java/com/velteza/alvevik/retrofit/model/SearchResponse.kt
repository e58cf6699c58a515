package com.velteza.alvevik.retrofit.model

import com.velteza.alvevik.ws.response.FindAddressResponseDataV4

/**
 * The outcome of one address search: the geocoding response, or the failure that ended the call.
 * Exactly one of the two is set.
 */
data class SearchResponse(
    val successResponse: FindAddressResponseDataV4?,
    val failure: Throwable?,
)
