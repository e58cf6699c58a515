/*
 * Wraps one page of orders from an order list reply together with its optional Meta pagination
 * block.
 */
package com.velteza.alvevik.retrofit.model.order

import com.velteza.alvevik.ws.request.OrderRequestResponseData
import com.velteza.alvevik.ws.response.AbstractResponseData
import com.google.gson.annotations.SerializedName
data class OrderListResponse(
    @SerializedName("data")
    val data: List<OrderRequestResponseData>,
    @SerializedName("meta")
    val meta: Meta?
) : AbstractResponseData {
    /**
     * first() throws NoSuchElementException when data is empty.
     */
    val firstOrder: OrderRequestResponseData
        get() = data.first()

    /**
     * Falls back to 0 when meta is absent.
     */
    val totalOrderCount: Int
        get() = meta?.total ?: 0
}
