package com.velteza.alvevik.retrofit.model.customertracking

import kb.c_2

/**
 * Title and text are independent, and either may be null.
 */
data class DestinationTrackingOrderInfoItem(
    @c_2("title") val title: String? = null,
    @c_2("text") val text: String? = null
)
