package com.velteza.alvevik.feature.auth.impl.data.model

import kb.ApiField

/**
 * The list is read from the "result" key and may be null.
 */
internal data class MarketplaceFeaturesResponse(
    @field:ApiField("result") val features: List<Feature>? = null,
) {
    internal data class Feature(
        @field:ApiField("key") val key: String? = null,
    )
}
