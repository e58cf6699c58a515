/*
 * Holds one inflated selected-order row and binds a SelectedOrderItem to it. The order goes to the
 * field view, and the divider shows unless the row is last. Taps on the delete button and on the
 * whole row pass the item to the matching callback. Instances come only from from(), because the
 * constructor is private.
 */
package com.velteza.alvevik.ui.fragments.orders.review

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velteza.alvevik.databinding.ItemOrderReviewSelectedBinding

class SelectedOrdersListItemVH private constructor(
    private val binding: ItemOrderReviewSelectedBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: SelectedOrderItem,
        onClickDeleteOrder: ((SelectedOrderItem) -> Unit)?,
        onClickItem: ((SelectedOrderItem) -> Unit)?
    ) {
        with(binding) {
            orderFieldView.setOrder(item.order)
            divider.visibility = if (!item.isLastItem) View.VISIBLE else View.GONE
            deleteButton.setOnClickListener { onClickDeleteOrder?.invoke(item) }

            root.setOnClickListener { onClickItem?.invoke(item) }
        }
    }

    companion object {
        /**
         * The row is inflated with attachToRoot false, because RecyclerView attaches the row
         * itself.
         */
        fun from(parent: ViewGroup): SelectedOrdersListItemVH {
            return SelectedOrdersListItemVH(
                ItemOrderReviewSelectedBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
