/*
 * Carries one nullable optimization status flag, which defaults to false.
 */
package com.velteza.alvevik.retrofit.model.optimization

import com.google.gson.annotations.SerializedName
data class OptimizationStatusResponse(
    @field:SerializedName("status")
    val status: Boolean? = false
)
