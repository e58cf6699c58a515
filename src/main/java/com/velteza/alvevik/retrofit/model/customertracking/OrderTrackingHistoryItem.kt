package com.velteza.alvevik.retrofit.model.customertracking

import kb.c_2

/**
 * Every field defaults to null, so readers must null-check each one.
 */
data class OrderTrackingHistoryItem(
    @c_2("status_code")
    val statusCode: String? = null,

    @c_2("status_title")
    val statusTitle: String? = null,

    @c_2("status_details")
    val statusDetails: String? = null,

    @c_2("timestamp")
    val timestamp: Long? = null,

    @c_2("address")
    val address: String? = null
)
