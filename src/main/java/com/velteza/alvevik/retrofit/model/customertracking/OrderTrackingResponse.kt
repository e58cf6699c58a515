package com.velteza.alvevik.retrofit.model.customertracking

import kb.c_2

/**
 * items is declared non-null with an empty default, while type stays nullable.
 */
data class OrderTrackingResponse(
    @c_2("items")
    val items: List<OrderTrackingItem> = listOf(),

    @c_2("type")
    val type: String? = null
)
