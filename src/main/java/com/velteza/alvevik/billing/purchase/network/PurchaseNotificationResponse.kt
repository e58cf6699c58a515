package com.velteza.alvevik.billing.purchase.network

import kb.c_2

/**
 * If built without fields, status is false and error is null.
 */
data class PurchaseNotificationResponse(
    @c_2("status")
    val status: Boolean = false,
    @c_2("error")
    val error: String? = null,
)
