/*
 * Selects or clears every loaded order at once, then recomputes whether route planning is enabled.
 * The order rows, the selected-orders map and selection mode change together in one state update.
 */
package com.velteza.alvevik.ui.fragments.orders.list

import kotlinx.coroutines.flow.update

internal suspend fun OrdersVM.selectUnSelectAllOrdersUpdate(
    isBackButtonClicked: Boolean,
    isSelected: Boolean,
) {
    // Only a back-button press takes the selection mode from isSelected; otherwise the current
    // mode is kept.
    val isSelectionMode = if (isBackButtonClicked) isSelected else _uiState.value.isInSelectionMode
    _uiState.update { state ->
        val updatedOrders = state.orders.map { item ->
            when (item) {
                is OrdersScreenUiState.OrderItemUiState.OrderItem -> {
                    item.copy(
                        isSelected = isSelected,
                        isInSelectionMode = isSelectionMode,
                    )
                }
                // Loading placeholders pass through unchanged.
                OrdersScreenUiState.OrderItemUiState.Loading -> item
            }
        }
        // Selecting builds the map from the loaded order rows, keyed by order UUID; clearing
        // empties it.
        val loadedOrderMap = if (isSelected) {
            state.orders
                .mapNotNull { it as? OrdersScreenUiState.OrderItemUiState.OrderItem }
                .associate { it.order.orderUuid to it.order }
        } else {
            emptyMap()
        }
        state.copy(
            orders = updatedOrders,
            selectedOrders = loadedOrderMap,
            isInSelectionMode = isSelectionMode,
        )
    }
    // Recomputed in a second update, after the new selection has been written to the state.
    _uiState.update { it.copy(planRouteButtonEnabled = canPlanRouteWithSelectedOrders()) }
}
