/*
 * Supplies NavItem lists to a RecyclerView, picking a holder for each item kind and diffing each
 * submitted list. getItemViewType maps custom-view items to one view type and every other item to
 * the default type. onCreateViewHolder and onBindViewHolder switch on that same type, so each
 * holder cast matches its item cast. ItemCallback matches items by id within one kind and compares
 * contents with data-class equality.
 */
package com.velteza.alvevik.views.navdrawer

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class NavItemListAdapter :
    ListAdapter<NavItem, RecyclerView.ViewHolder>(ItemCallback()) {

    /**
     * This callback will be called when the user clicks the drawer item (non custom view).
     */
    var onClickNavItem: ((DefaultNavItem) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is CustomViewNavItem -> VIEW_TYPE_CUSTOM_VIEW_NAV_ITEM
            else -> VIEW_TYPE_DEFAULT_NAV_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val navItem = getItem(position)

        when (getItemViewType(position)) {
            VIEW_TYPE_CUSTOM_VIEW_NAV_ITEM -> (holder as CustomViewNavItemVH).bind(navItem as CustomViewNavItem)
            else -> (holder as DefaultNavItemVH).bind(navItem as DefaultNavItem, onClickNavItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_CUSTOM_VIEW_NAV_ITEM -> CustomViewNavItemVH.from(parent)
            else -> DefaultNavItemVH.from(parent)
        }
    }

    class ItemCallback : DiffUtil.ItemCallback<NavItem>() {

        /**
         * Items of different kinds never match, even with equal ids, so a change of kind is
         * treated as a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItem: NavItem, newItem: NavItem): Boolean {
            return when {
                oldItem is DefaultNavItem && newItem is DefaultNavItem -> oldItem.id == newItem.id
                oldItem is CustomViewNavItem && newItem is CustomViewNavItem -> oldItem.id == newItem.id
                else -> false
            }
        }

        /**
         * Detects changes only for data classes of [DefaultNavItem] and [CustomViewNavItem].
         */
        override fun areContentsTheSame(oldItem: NavItem, newItem: NavItem): Boolean {
            return when {
                // Data-class equality compares every constructor property, so toggling isSelected,
                // for example, counts as a content change and rebinds that row.
                oldItem is DefaultNavItem && newItem is DefaultNavItem -> oldItem == newItem
                oldItem is CustomViewNavItem && newItem is CustomViewNavItem -> oldItem == newItem
                else -> false
            }
        }
    }

    companion object {

        const val VIEW_TYPE_DEFAULT_NAV_ITEM = 0

        const val VIEW_TYPE_CUSTOM_VIEW_NAV_ITEM = 1
    }
}
