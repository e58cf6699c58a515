package com.velteza.alvevik.retrofit.model.optimization

import kb.c_2

/**
 * The default reads as false, but the type still allows null.
 */
data class OptimizationStatusResponse(
    @field:c_2("status")
    val status: Boolean? = false
)
