package com.velteza.alvevik.retrofit.model.routepath

import kb.c_2

/**
 * allowScanningMultipleCodes has no default, so every construction must supply it.
 */
data class PodScanLabelCodeOption(
    @c_2("tag")
    val tag: String? = null,

    @c_2("allow_scanning_multiple_codes")
    val allowScanningMultipleCodes: Boolean
)
