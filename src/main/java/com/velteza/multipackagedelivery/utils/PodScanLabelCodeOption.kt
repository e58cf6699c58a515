package com.velteza.multipackagedelivery.utils

/**
 * Unlike tag, allowScanningMultipleCodes has no default, so every construction must pass it, even
 * if null.
 */
internal data class PodScanLabelCodeOption(
    @kb.c_2("tag")
    val tag: String? = null,

    @kb.c_2("allow_scanning_multiple_codes")
    val allowScanningMultipleCodes: Boolean?,
)
