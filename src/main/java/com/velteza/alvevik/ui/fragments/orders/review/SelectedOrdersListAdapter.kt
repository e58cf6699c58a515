/*
 * Feeds SelectedOrderItem rows to a RecyclerView through ListAdapter, which diffs each submitted
 * list with ItemCallback off the main thread and updates only the rows that changed. Holders come
 * from SelectedOrdersListItemVH.from, and each bind hands the holder the two click callbacks the
 * fields hold at that moment.
 */
package com.velteza.alvevik.ui.fragments.orders.review

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class SelectedOrdersListAdapter :
    ListAdapter<SelectedOrderItem, SelectedOrdersListItemVH>(ItemCallback()) {

    /**
     * Read at bind time, so a callback assigned after rows are bound reaches only rows bound
     * later.
     */
    var onClickDeleteOrder: ((SelectedOrderItem) -> Unit)? = null
    var onClickItem: ((SelectedOrderItem) -> Unit)? = null

    override fun onBindViewHolder(holder: SelectedOrdersListItemVH, position: Int) {
        holder.bind(getItem(position), onClickDeleteOrder, onClickItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedOrdersListItemVH {
        return SelectedOrdersListItemVH.from(parent)
    }

    class ItemCallback : DiffUtil.ItemCallback<SelectedOrderItem>() {
        override fun areItemsTheSame(oldItem: SelectedOrderItem, newItem: SelectedOrderItem) =
            oldItem.order.orderUuid == newItem.order.orderUuid

        /**
         * Only the uuid, alias, last status and last-row flag are compared, so a change to any
         * other order field does not rebind the row.
         */
        override fun areContentsTheSame(oldItem: SelectedOrderItem, newItem: SelectedOrderItem) =
            oldItem.order.orderUuid == newItem.order.orderUuid &&
                    oldItem.order.addressAlias == newItem.order.addressAlias &&
                    oldItem.order.lastStatus == newItem.order.lastStatus &&
                    oldItem.isLastItem == newItem.isLastItem
    }
}
