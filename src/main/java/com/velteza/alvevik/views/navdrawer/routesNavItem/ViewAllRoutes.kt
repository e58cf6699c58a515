/*
 * Singleton list item that the adapter binds as the view-all-routes row.
 */
package com.velteza.alvevik.views.navdrawer.routesNavItem

object ViewAllRoutes : RouteItem
