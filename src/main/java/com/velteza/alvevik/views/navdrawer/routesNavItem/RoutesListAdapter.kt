/*
 * Shows the drawer's mixed list of route rows, a view-all row and an add-new row, each with its
 * own view holder and view type. Click callbacks are handed to holders when they bind, so a
 * callback assigned later only reaches rows bound after the assignment.
 */
package com.velteza.alvevik.views.navdrawer.routesNavItem

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velteza.alvevik.R

class RoutesListAdapter : ListAdapter<RouteItem, RecyclerView.ViewHolder>(ItemCallback()) {

    var onClickAddNewRouteItem: (() -> Unit)? = null
    var onClickRouteItem: ((RouteItemWithData) -> Unit)? = null
    var onClickViewAllRoutesItem: (() -> Unit)? = null

    /**
     * The view type is the row's layout resource id, taken from the companion constants.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            AddNewRoute -> {
                VIEW_TYPE_ADD_NEW_ROUTE_ITEM
            }
            is RouteItemWithData -> {
                VIEW_TYPE_ROUTE_ITEM
            }
            ViewAllRoutes -> {
                VIEW_TYPE_VIEW_ALL_ROUTES
            }
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when {
            item == AddNewRoute -> {
                (holder as AddNewRouteItemVH).bind(onClickItem = onClickAddNewRouteItem)
            }

            item == ViewAllRoutes -> {
                (holder as ViewAllRoutesVH).bind(onClickItem = onClickViewAllRoutesItem)
            }
            item is RouteItemWithData -> {
                (holder as RouteItemVH).bind(item, onClickItem = onClickRouteItem)
            }
            else -> {
                // Any item outside the three kinds fails at bind time.
                throw NoWhenBranchMatchedException()
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ROUTE_ITEM -> {
                RouteItemVH.from(parent)
            }
            VIEW_TYPE_VIEW_ALL_ROUTES -> {
                ViewAllRoutesVH.from(parent)
            }
            else -> {
                // Any view type other than the two above gets an add-new holder.
                AddNewRouteItemVH.from(parent)
            }
        }
    }

    class ItemCallback : DiffUtil.ItemCallback<RouteItem>() {

        /**
         * Two route rows count as the same row when both timestamp and routeId match, even if
         * their title or selection differs. Other items match only when they are equal under ==.
         */
        override fun areItemsTheSame(oldItem: RouteItem, newItem: RouteItem): Boolean {
            if (oldItem is RouteItemWithData && newItem is RouteItemWithData) {
                return oldItem.route.timestamp == newItem.route.timestamp &&
                        oldItem.route.routeId == newItem.route.routeId
            }
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: RouteItem, newItem: RouteItem): Boolean {
            if (oldItem is RouteItemWithData && newItem is RouteItemWithData) {
                // Data-class equality already covers the route field; status and routeId are
                // compared again explicitly on top of it.
                if(oldItem == newItem
                    && oldItem.route.status == newItem.route.status
                    && oldItem.route.routeId == newItem.route.routeId){
                    return true
                }
                return false
            }
            return oldItem == newItem

        }
    }

    companion object {
        /**
         * Layout ids are distinct resource ints, so they double as unique view-type values.
         */
        const val VIEW_TYPE_ROUTE_ITEM = R.layout.item_nav_route

        const val VIEW_TYPE_VIEW_ALL_ROUTES = R.layout.item_nav_view_all_routes
        const val VIEW_TYPE_ADD_NEW_ROUTE_ITEM = R.layout.item_nav_route_add_new
    }
}
