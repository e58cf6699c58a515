/*
 * Adapts the route list's open-route action to a callback: a selected route response is mapped to
 * a Route and passed on, and a null selection is ignored.
 */
package com.velteza.alvevik.ui.fragments.orders.list

import app.model.RouteItemResponse
import app.routelist.ui.RouteListFragment.RouteListActionsWithDefaults
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.utils.extensions.mapToRouteObject

internal class RouteSelectionCallbacks(private val onRouteSelected: (Route) -> Unit) :
  RouteListActionsWithDefaults {
  override fun onOpenRouteClicked(selectedRoute: RouteItemResponse?) {
    onRouteSelected((selectedRoute ?: return).mapToRouteObject())
  }
}
