/*
 * Builds the ordered list of route rows for the navigation drawer. The current route comes first,
 * marked current, and then synced routes fill the list up to three entries, skipping any route
 * whose routeId is already listed. Building an item also records whether any route added so far is
 * optimized. getRouteItemList writes isCurrent onto the shared Route objects as it goes.
 */
package com.velteza.alvevik.views.navdrawer.routesNavItem

import android.content.Context
import com.velteza.alvevik.data.Route

typealias RouteName = String

data class RouteItemsContainer @JvmOverloads constructor(
    private val syncedRoutes: List<Route> = listOf(),
    private val currentRoute: Route? = null
) {

    /**
     * The container only ever sets this to true, as a side effect of building items; it is never
     * set back to false here.
     */
    var hasAnyOptimizedRoute: Boolean = false

    /**
     * The limit counts the current route too: with a current route, at most two synced routes are
     * added.
     */
    private val mContainerCapacity: Int = 3

    private fun MutableList<RouteItemWithData>.addRoute(
        context: Context,
        route: Route,
        isSelected: Boolean
    ) {
        val routeItem = route.asRouteItem(context, isSelected)
        addRouteItem(routeItem)
    }

    private fun MutableList<RouteItemWithData>.addRouteItem(routeItem: RouteItemWithData) {
        // Deduplicates by routeId, so a synced route with the current route's id is dropped, and
        // it still uses up one index.
        if (any { it.route.routeId == routeItem.route.routeId }) {
            return
        }
        add(routeItem)
    }

    /**
     * Reads isCurrent, so the caller must set that flag on the route before calling this.
     */
    private fun Route.asRouteItem(context: Context, isSelected: Boolean) : RouteItemWithData {
        if(isOptimized)
            hasAnyOptimizedRoute = true

        return RouteItemWithData(
            title = getRouteSavedName(context),
            isCurrentRoute = isCurrent,
            route = this,
            isSelected = isSelected)
    }

    fun getRouteItemList(
        context: Context,
        selectedRouteToBeOpened: Route?,
        isRouteItemsForTodayIsVisible: Boolean
    ) : List<RouteItemWithData> {
        val routeItemList = mutableListOf<RouteItemWithData>()

        currentRoute?.let {
            it.isCurrent = true
            // Selection uses reference identity (===), so an equal but separate Route instance is
            // not marked selected.
            routeItemList.addRoute(
                context = context,
                route = it,
                isSelected = it === selectedRouteToBeOpened
            )
        }

        // With today's items hidden, the list holds at most the current route.
        if (!isRouteItemsForTodayIsVisible)
            return routeItemList
        var i = 0
        // The loop ends when the list is full or, through the catch below, when syncedRoutes runs
        // out. Example: current route plus synced [A, A-duplicate, B] gives current, A, B; the
        // duplicate at i=1 is skipped and B fills the third slot.
        while (routeItemList.size < mContainerCapacity) {
            try {
                val currRoute = syncedRoutes[i]
                currRoute.isCurrent = false
                routeItemList.addRoute(
                    context = context,
                    route = currRoute,
                    isSelected = currRoute === selectedRouteToBeOpened
                )
                i++
            } catch (e: IndexOutOfBoundsException) {
                return routeItemList
            }
        }
        return routeItemList
    }
}
