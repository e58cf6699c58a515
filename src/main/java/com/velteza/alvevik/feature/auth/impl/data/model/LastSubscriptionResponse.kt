/*
 * Gson model of the last subscription record, where every field is nullable and absent JSON keys
 * read as null.
 */
package com.velteza.alvevik.feature.auth.impl.data.model

import com.google.gson.annotations.SerializedName

/**
 * payloadData stays a raw string here and is not parsed, while logTimeStamp is read as a Long.
 */
data class LastSubscriptionResponse(
    @field:SerializedName("log_timestamp") val logTimeStamp: Long? = null,
    @field:SerializedName("device_type") val deviceType: String? = null,
    @field:SerializedName("token") val token: String? = null,
    @field:SerializedName("payload_data") val payloadData: String? = null,
    @field:SerializedName("order_id") val orderId: String? = null,
    @field:SerializedName("is_auto_renewing") val isAutoRenewing: Boolean? = null,
)
