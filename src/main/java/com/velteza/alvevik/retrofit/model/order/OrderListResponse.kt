package com.velteza.alvevik.retrofit.model.order

import com.velteza.alvevik.ws.request.OrderRequestResponseData
import com.velteza.alvevik.ws.response.AbstractResponseData
import kb.c_2

data class OrderListResponse(
    @c_2("data")
    val data: List<OrderRequestResponseData>,
    @c_2("meta")
    val meta: Meta?
) : AbstractResponseData {
    /**
     * Throws NoSuchElementException when data is empty.
     */
    val firstOrder: OrderRequestResponseData
        get() = data.first()

    /**
     * Zero when meta is absent.
     */
    val totalOrderCount: Int
        get() = meta?.total ?: 0
}
