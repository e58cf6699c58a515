/*
 * Immutable state for the orders list screen: loading and refresh flags, the rows to show, the
 * selected orders keyed by string, and selection, route and error values, with each row exposing
 * the events it can raise.
 */
package com.velteza.alvevik.ui.fragments.orders.list

import android.view.View
import com.velteza.alvevik.ws.request.OrderRequestResponseData

data class OrdersScreenUiState(
    val isLoading: Boolean = false,
    val isSwipeRefresh: Boolean = false,
    val totalNbOrders: Int = 0,
    val orders: List<OrderItemUiState> = emptyList(),
    val selectedOrders: Map<String, OrderRequestResponseData> = emptyMap(),
    val isInSelectionMode: Boolean = false,
    val planRouteButtonEnabled: Boolean = false,
    val titleClickCount: Int = 0,
    val isInsertRouteViewVisible: Boolean = false,
    val scrollPosition: Int? = null,
    val errorMessage: String? = null
) {
    sealed interface OrderItemUiState {
        /**
         * A single shared object that carries no order, so the list can mix placeholder rows with
         * OrderItem rows.
         */
        object Loading : OrderItemUiState

        /**
         * isLastItem is the only var here, so it can change after construction without a copy.
         */
        data class OrderItem(
            val order: OrderRequestResponseData,
            val isSelected: Boolean = false,
            val isInSelectionMode: Boolean = false,
            val isSelectionAllowed: Boolean = true,
            var isLastItem: Boolean = false,
            val deleteVisible: Boolean = false,
        ) : OrderItemUiState {
            sealed interface Event {
                data class Click(
                    val order: OrderRequestResponseData,
                ) : Event

                data class Selected(val order: OrderRequestResponseData) : Event

                data class InfoButtonClick(
                    val order: OrderRequestResponseData
                ) : Event

                /**
                 * anchorView carries the View that was tapped along with the order.
                 */
                data class OptionsButtonClick(
                    val order: OrderRequestResponseData,
                    val anchorView: View
                ) : Event

                /**
                 * Carries the whole row state rather than just its order.
                 */
                data class Delete(val item: OrderItem) : Event
            }
        }
    }

    /**
     * Compares only counts, not keys: 5 rows and 5 selected entries give true, and an empty list
     * with an empty map also gives true; Loading rows count toward orders.size.
     */
    fun areAllOrdersSelected(): Boolean = orders.size == selectedOrders.size
}
