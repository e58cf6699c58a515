/*
 * Holds optional start and end Long values that Gson maps to start and end.
 */
package com.velteza.alvevik.ws.request

import com.google.gson.annotations.SerializedName
data class LocalTimeWindow(
    @SerializedName("start") private var start: Long? = null,
    @SerializedName("end") private var end: Long? = null,
)
