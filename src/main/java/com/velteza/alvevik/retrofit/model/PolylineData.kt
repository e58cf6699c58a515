/*
 * One timed route segment read from JSON, with a path string and type.
 */
package com.velteza.alvevik.retrofit.model

import com.google.gson.annotations.SerializedName

data class PolylineData(
    @SerializedName("start_timestamp")
    val startTimestamp: Long,

    @SerializedName("end_timestamp")
    val endTimestamp: Long,
    val path: String,
    val type: String
)
