/*
 * Route row model; @JvmOverloads gives Java constructors that omit defaulted fields, with route
 * required.
 */
package com.velteza.alvevik.views.navdrawer.routesNavItem

import com.velteza.alvevik.data.Route

data class RouteItemWithData @JvmOverloads constructor(
    val title: String = "",
    val isCurrentRoute: Boolean = false,
    val route: Route,
    val isSelected: Boolean = false
) : RouteItem
