/*
 * Gson maps the tracking reply into this class: a list of OrderTrackingItem plus a type string.
 */
package com.velteza.alvevik.retrofit.model.customertracking

import com.google.gson.annotations.SerializedName
data class OrderTrackingResponse(
    @SerializedName("items")
    val items: List<OrderTrackingItem> = listOf(),

    @SerializedName("type")
    val type: String? = null
)
