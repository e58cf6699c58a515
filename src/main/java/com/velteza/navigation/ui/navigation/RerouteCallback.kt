/*
 * Handles a reroute result by putting the first returned route on the navigator and redrawing the
 * trail already travelled. On success it removes the current route polyline from the map scene. It
 * then builds the trail with calculateOutOfPath, using the past-route polyline's vertices and the
 * new route's vertices. The trail polyline is swapped in using the night or day route color. On a
 * routing error, or when no route is returned, it only shows the reroute error message.
 */
package com.velteza.navigation.ui.navigation

import android.util.Log
import com.here.sdk.routing.Route
import com.here.sdk.routing.RoutingError
import com.velteza.navigation.R
import kotlinx.coroutines.CoroutineScope
import util.ContextUtils
import util.RouteStyles
import util.calculateOutOfPath
import util.createMapPolyline
import util.showMessage

internal class RerouteCallback(
    private val activity: NavigationActivity,
    private val scope: CoroutineScope,
) : suspend (Pair<RoutingError?, List<Route>?>) -> Unit {

    override suspend fun invoke(result: Pair<RoutingError?, List<Route>?>) {
        val routingError: RoutingError? = result.first
        val routes: List<Route>? = result.second
        // Only the first route is used; a null or empty list leaves route null, which takes the
        // error branch below.
        val route = routes?.firstOrNull()


        Log.d("NavigationActivity", "callListeners: I am in rerouting callback and route exists = " + (route != null) + ", error " + routingError)

        if (routingError == null && route != null) {
            NavigationActivity.getNavigator(activity).route = route

            val routeMapPolyline = NavigationActivity.getRoutePolyline(activity)
            if (routeMapPolyline != null) {
                NavigationActivity.getBinding(activity).mapView.mapScene.removeMapPolyline(routeMapPolyline)
            }

            val geometry = NavigationActivity.getPastRoutePolyline(activity)?.geometry
            // With no past-route polyline the callback returns here, after the new route is set
            // and the old route polyline removed, so no trail is drawn.
            val pastRouteGeoCoordinates = geometry?.vertices ?: return


            // Joins the vertices of each section in order, so a two-section route gives one list
            // holding both sections' points.
            val routeGeoCoordinates = route.sections
                .flatMap { it.geometry.vertices }

            val myTrail = calculateOutOfPath(pastRouteGeoCoordinates, routeGeoCoordinates)

            if (myTrail != null) {
                var cancelPolyline = true
                
                val context = NavigationActivity.getContext(activity)
                val color = if (ContextUtils.isNightMode(context)) {
                    RouteStyles.nightRouteColor()
                } else {
                    RouteStyles.dayRouteColor()
                }
                val polyline = createMapPolyline(
                    myTrail,
                    color
                )

                if (polyline != null) {
                    val oldPastPolyline = NavigationActivity.getPastRoutePolyline(activity)
                    // The new trail is stored before the old one is removed, and the stored value
                    // is read back and added to the scene only when it is non-null.
                    NavigationActivity.setPastRoutePolyline(activity, polyline)
                    val rerouteMapPolyline = NavigationActivity.getPastRoutePolyline(activity)
                    if (rerouteMapPolyline != null) {
                        cancelPolyline = false
                        if (oldPastPolyline != null) {
                            NavigationActivity.getBinding(activity).mapView.mapScene.removeMapPolyline(oldPastPolyline)
                        }
                        NavigationActivity.getBinding(activity).mapView.mapScene.addMapPolyline(rerouteMapPolyline)
                    }
                } else {
                    cancelPolyline = false
                    Log.d("NavigationActivity", "Failed to create rerouteMapPolyline.")
                }


                // Only reached when a trail polyline was created but no trail polyline was
                // available to add.
                if (cancelPolyline) {
                    Log.d("NavigationActivity", "callListeners: outOfPath is null")
                }
            } else {
                Log.d("NavigationActivity", "callListeners: outOfPath is null")
            }

        } else {
            val t = activity.getString(R.string.reroute_error)
            showMessage(activity, t, false)
        }
    }
}
