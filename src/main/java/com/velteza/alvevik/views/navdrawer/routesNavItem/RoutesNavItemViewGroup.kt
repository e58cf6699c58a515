/*
 * Drawer section view that inflates its own layout, hosts the route list, and forwards click
 * handlers to the adapter. setRoutes appends a view-all row after the given route rows and,
 * depending on the account type, an add-new row. The title click is routed through a stored
 * callback, so it can be set before or after init.
 */
package com.velteza.alvevik.views.navdrawer.routesNavItem

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velteza.alvevik.databinding.ViewGroupNavRoutesItemBinding
import com.velteza.alvevik.utils.AccountUtils

class RoutesNavItemViewGroup(context: Context) : ConstraintLayout(context) {

    /**
     * Passing this as the parent inflates the layout directly into this ConstraintLayout.
     */
    private val binding = ViewGroupNavRoutesItemBinding.inflate(LayoutInflater.from(context), this)
    private val routeItemsAdapter by lazy { RoutesListAdapter() }
    private var mOnClickRoutesTitle : (() -> Unit)? = null

    init {
        binding.routeItemsRv.adapter = routeItemsAdapter
        // With no item animator, list updates show no change animations.
        binding.routeItemsRv.itemAnimator = null

        // The view starts with only the trailing rows until routes are supplied.
        setRoutes(emptyList())
        binding.titleTv.setOnClickListener(OnClickListener { mOnClickRoutesTitle?.invoke() })
    }

    fun getRoutesTitleItemView(): TextView = binding.titleTv

    fun setAllRouteItemsDeselected() {
        // Each route row is copied with isSelected false, so DiffUtil sees changed contents and
        // rebinds those rows; other rows are kept as they are.
        val itemList = routeItemsAdapter.currentList.map {
            when(it) {
                is RouteItemWithData -> {
                    it.copy(isSelected = false)
                }
                else -> it
            }
        }
        routeItemsAdapter.submitList(itemList)
    }

    fun setOnClickAddNewRouteItem(onClick: () -> Unit) {
        routeItemsAdapter.onClickAddNewRouteItem = onClick
    }

    fun setOnClickRouteItem(onClick: (RouteItemWithData) -> Unit) {
        routeItemsAdapter.onClickRouteItem = onClick
    }

    fun setOnClickRoutesTitle(onClick: () -> Unit){
        mOnClickRoutesTitle = onClick
    }

    fun setOnClickViewAllRoutesItem(onClick: () -> Unit) {
        routeItemsAdapter.onClickViewAllRoutesItem = onClick
    }


    fun setRoutes(routeItemWithData: List<RouteItemWithData>) {
        val itemList = mutableListOf<RouteItem>()
        itemList.addAll(routeItemWithData)
        itemList.add(ViewAllRoutes)

        // Add-new is shown for grab-and-go users, or for users who are not read-only and do not
        // have plan-route hidden.
        if (AccountUtils.isGrabAndGoUser() || (!AccountUtils.isReadOnlyUser() && !AccountUtils.hidePlanRoute())) {
            itemList.add(AddNewRoute)
        }

        // Clearing the list first means the new list is inserted from scratch rather than diffed
        // against the old rows.
        routeItemsAdapter.submitList(null)
        routeItemsAdapter.submitList(itemList)
    }
}
