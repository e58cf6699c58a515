/*
 * Data-free singleton for the add-new-route row.
 */
package com.velteza.alvevik.views.navdrawer.routesNavItem

object AddNewRoute : RouteItem
