/*
 * Pairs an order with a flag that marks the final row of the list.
 */
package com.velteza.alvevik.ui.fragments.orders.review

import com.velteza.alvevik.ws.request.OrderRequestResponseData

data class SelectedOrderItem(
    val order: OrderRequestResponseData,
    val isLastItem: Boolean = false
)
