/*
 * Gson model holding an optional expiration date as an unparsed string.
 */
package com.velteza.alvevik.feature.auth.impl.data.model

import com.google.gson.annotations.SerializedName

data class LastSubscriptionPayloadData(
    @field:SerializedName("expirationDate") val expirationDate: String? = null,
)
