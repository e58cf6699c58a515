/*
 * Reply to the license report, where Gson's default constructor leaves status false and error null
 * if keys are absent.
 */
package com.velteza.alvevik.billing.purchase.network

import com.google.gson.annotations.SerializedName
data class PurchaseNotificationResponse(
    @SerializedName("status")
    val status: Boolean = false,
    @SerializedName("error")
    val error: String? = null,
)
