/*
 * Gson model that reads the JSON result array into features.
 */
package com.velteza.alvevik.feature.auth.impl.data.model

import com.google.gson.annotations.SerializedName

data class MarketplaceFeaturesResponse(
    @field:SerializedName("result") val features: List<Feature>? = null,
) {
    /**
     * Each element exposes only its optional key.
     */
    data class Feature(
        @field:SerializedName("key") val key: String? = null,
    )
}
