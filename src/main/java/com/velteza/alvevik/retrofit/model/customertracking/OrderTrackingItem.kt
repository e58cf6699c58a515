package com.velteza.alvevik.retrofit.model.customertracking

import kb.c_2

/**
 * The list fields are nullable but default to empty lists. Callers may therefore see either null
 * or an empty list and should treat both the same way.
 */
data class OrderTrackingItem(
    @c_2("status_code")
    val statusCode: String? = null,

    @c_2("status_title")
    val statusTitle: String? = null,

    @c_2("status_details")
    val statusDetails: String? = null,

    @c_2("tracking_number")
    val trackingNumber: String? = null,

    @c_2("order_address")
    val orderAddress: String? = null,

    @c_2("order_location")
    val orderLocation: List<Double>? = listOf(),

    @c_2("driver_location")
    val driverLocation: List<Double>? = listOf(),

    @c_2("arrived")
    val arrived: Boolean? = null,

    @c_2("arrival")
    val arrival: List<Long>? = listOf(),

    @c_2("signed_by")
    val signedBy: String? = null,

    @c_2("history")
    val history: List<OrderTrackingHistoryItem>? = listOf()
)
