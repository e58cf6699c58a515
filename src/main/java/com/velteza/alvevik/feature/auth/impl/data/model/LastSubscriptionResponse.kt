package com.velteza.alvevik.feature.auth.impl.data.model

import kb.ApiField

/**
 * payloadData is a plain String here, not LastSubscriptionPayloadData, and every field defaults to
 * null.
 */
internal data class LastSubscriptionResponse(
    @field:ApiField("log_timestamp") val logTimeStamp: Long? = null,
    @field:ApiField("device_type") val deviceType: String? = null,
    @field:ApiField("token") val token: String? = null,
    @field:ApiField("payload_data") val payloadData: String? = null,
    @field:ApiField("order_id") val orderId: String? = null,
    @field:ApiField("is_auto_renewing") val isAutoRenewing: Boolean? = null,
)
