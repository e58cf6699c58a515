/*
 * Declares how a tracker checks locations against a route and holds several polylines: original,
 * traveled, deviation and route. It also takes the last and back-to-route coordinates and
 * publishes the combined RoutePathInfo as a property and a Flow.
 */
package app.navigation

import app.navigation.ui.RoutePathInfo
import app.route.model.RouteDeviationParameters
import com.here.sdk.core.GeoCoordinates
import com.here.sdk.core.GeoPolyline
import com.here.sdk.core.Location
import com.here.sdk.routing.Route
import kotlinx.coroutines.flow.Flow

interface RouteDeviationTracker {
    fun checkDeviation(location: Location)
    fun setDeviationPolyline(polyline: GeoPolyline)
    /**
     * Suspends; both the deviation parameters and the user location may be null, and the returned
     * polyline is nullable.
     */
    suspend fun rerouteFrom(
        newRoute: Route,
        deviationParameters: RouteDeviationParameters?,
        userLocation: Location?
    ): GeoPolyline?
    val path: RoutePathInfo
    fun updateRoutePolyline(polyline: GeoPolyline)
    fun setRouteLastLocation(routeLastLocation: GeoCoordinates)
    fun setBackToRouteLocation(backToRouteLocation: GeoCoordinates)
    fun setTraveledPolyline(polyline: GeoPolyline)
    fun resetDeviation()
    fun observePath(): Flow<RoutePathInfo>
    fun getOriginalPolyline(): GeoPolyline?
}
