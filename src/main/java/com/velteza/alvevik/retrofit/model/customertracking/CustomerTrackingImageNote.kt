/*
 * Holds an image note that Gson reads from JSON, made of optional details text and a URL.
 */
package com.velteza.alvevik.retrofit.model.customertracking

import com.google.gson.annotations.SerializedName
data class CustomerTrackingImageNote(
    @SerializedName("details") val details: String? = null,
    @SerializedName("url") val url: String? = null
)
