/*
 * Sealed common type for route list rows, so a when over it can be exhaustive.
 */
package com.velteza.alvevik.views.navdrawer.routesNavItem

sealed interface RouteItem
