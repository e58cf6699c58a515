/*
 * Option model with a tag and a multiple-codes flag; the flag has no default, so constructor calls
 * must pass it.
 */
package com.velteza.multipackagedelivery.utils

import com.google.gson.annotations.SerializedName

internal data class PodScanLabelCodeOption(
    @SerializedName("tag")
    val tag: String? = null,

    @SerializedName("allow_scanning_multiple_codes")
    val allowScanningMultipleCodes: Boolean?,
)
