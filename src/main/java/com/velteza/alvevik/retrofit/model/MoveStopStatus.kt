/*
 * Gson fills status from the JSON boolean; a missing key leaves it false.
 */
package com.velteza.alvevik.retrofit.model

import com.google.gson.annotations.SerializedName
data class MoveStopStatus(
    @field:SerializedName("status")
    val status: Boolean
)
