/*
 * Immutable state of the order review screen: a loading flag, order rows reused from the orders
 * list state, optional route-planning arguments, an optional error, the focused order's UUID and
 * button visibility flags.
 */
package com.velteza.alvevik.ui.fragments.orders.review

import android.os.Bundle
import com.velteza.alvevik.ui.fragments.orders.list.OrdersScreenUiState

/**
 * The defaults give the starting state: not loading, no orders, no error or focus, and every
 * button shown except central markers.
 */
data class OrderReviewScreenUiState(
    val isLoading: Boolean = false,
    val orders: List<OrdersScreenUiState.OrderItemUiState> = emptyList(),
    val planNewRouteArgs: Bundle? = null,
    val isAddToRouteButtonVisible: Boolean = true,
    val planNewRouteButtonVisible: Boolean = true,
    val errorMessage: String? = null,
    val focusedOrderUuid: String? = null,
    val isCurrentLocationButtonVisible: Boolean = true,
    val isCentralMarkersButtonVisible: Boolean = false
)
