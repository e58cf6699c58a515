/*
 * Gson model pairing an optional tag with whether several codes may be scanned.
 */
package com.velteza.alvevik.retrofit.model.routepath

import com.google.gson.annotations.SerializedName
data class PodScanLabelCodeOption(
    @SerializedName("tag")
    val tag: String? = null,

    @SerializedName("allow_scanning_multiple_codes")
    val allowScanningMultipleCodes: Boolean
)
