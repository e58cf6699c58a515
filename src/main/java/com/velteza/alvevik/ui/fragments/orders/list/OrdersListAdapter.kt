/*
 * Shows order rows and loading rows in a RecyclerView, diffing each submitted list with
 * ItemCallback. The item's kind picks the view type, which picks the view holder to create; order
 * rows are bound with the onEventOccurred callback current at bind time. Orders count as the same
 * item when their orderUuid matches and are redrawn only when the items are not equal.
 */
package com.velteza.alvevik.ui.fragments.orders.list

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velteza.alvevik.ui.fragments.orders.list.OrdersScreenUiState.OrderItemUiState.Loading
import com.velteza.alvevik.ui.fragments.orders.list.OrdersScreenUiState.OrderItemUiState.OrderItem

internal class OrdersListAdapter : ListAdapter<OrdersScreenUiState.OrderItemUiState, RecyclerView.ViewHolder>(ItemCallback()) {
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            Loading -> ITEM_LOADING
            is OrderItem -> ITEM_ORDER
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            // Any view type other than ITEM_LOADING creates an order row holder.
            ITEM_LOADING -> PaginationProgressVH.from(parent)
            else -> OrdersListItemVH.from(parent)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The casts require each holder to match its item's view type; a mismatch throws
        // ClassCastException.
        when (val item = getItem(position)) {
            Loading -> {
                // do nothing
                holder as PaginationProgressVH
            }

            is OrderItem -> (holder as OrdersListItemVH).bind(item = item, onEvent = onEventOccurred)
        }
    }

    /**
     * Each row receives the value held at bind time, so assign it before items are bound.
     */
    var onEventOccurred: ((OrderItem.Event) -> Unit)? = null

    private companion object {
        const val ITEM_LOADING: Int = 1
        const val ITEM_ORDER: Int = 2
    }

    class ItemCallback : DiffUtil.ItemCallback<OrdersScreenUiState.OrderItemUiState>() {
        override fun areItemsTheSame(
            oldItem: OrdersScreenUiState.OrderItemUiState,
            newItem: OrdersScreenUiState.OrderItemUiState
        ): Boolean {
            // Items of different classes are never treated as the same row.
            if (oldItem::class != newItem::class) {
                return false
            }

            return when {
                oldItem is Loading && newItem is Loading -> {
                    true
                }

                oldItem is OrderItem && newItem is OrderItem -> {
                    // Matching orderUuid lets an updated order animate as a change instead of a
                    // remove and insert.
                    oldItem.order.orderUuid == newItem.order.orderUuid
                }

                else -> {
                    false
                }
            }
        }

        override fun areContentsTheSame(
            oldItem: OrdersScreenUiState.OrderItemUiState,
            newItem: OrdersScreenUiState.OrderItemUiState
        ): Boolean {
            if (oldItem::class != newItem::class) {
                return false
            }

            return when {
                oldItem is Loading && newItem is Loading -> {
                    true
                }

                oldItem is OrderItem && newItem is OrderItem -> {
                    // Relies on OrderItem's equals, so any difference it detects redraws the row.
                    oldItem == newItem
                }

                else -> {
                    false
                }
            }
        }
    }
}
