package com.velteza.alvevik.retrofit.model.customertracking

import kb.c_2

/**
 * items defaults to an empty list, so iterating needs no null check.
 */
data class DestinationTrackingOrderInfo(
    @c_2("title") val title: String? = null,
    @c_2("items") val items: List<DestinationTrackingOrderInfoItem> = emptyList()
)
