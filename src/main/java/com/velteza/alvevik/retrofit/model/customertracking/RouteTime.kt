/*
 * Holds a planned and an actual time as Long values, each null when its JSON key is absent.
 */
package com.velteza.alvevik.retrofit.model.customertracking

import com.google.gson.annotations.SerializedName
data class RouteTime(
    @SerializedName("planned")
    val planned: Long? = null,

    @SerializedName("actual")
    val actual: Long? = null
)
