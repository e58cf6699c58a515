/*
 * Holds the values a bulk order update sets: a custom_data string map and an integer last_status.
 */
package com.velteza.alvevik.ws.request

import com.google.gson.annotations.SerializedName
data class CustomDataBulkRequestField(
    @SerializedName("custom_data") val customData: Map<String, String>,
    @SerializedName("last_status") val lastStatus: Int,
)
