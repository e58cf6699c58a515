/*
 * One row in an order info group, with a title and text that are both optional in JSON.
 */
package com.velteza.alvevik.retrofit.model.customertracking

import com.google.gson.annotations.SerializedName
data class DestinationTrackingOrderInfoItem(
    @SerializedName("title") val title: String? = null,
    @SerializedName("text") val text: String? = null
)
