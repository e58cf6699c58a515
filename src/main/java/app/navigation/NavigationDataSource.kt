/*
 * Declares the navigation source a map screen works with: it starts navigation on a MapView with
 * an optional LocationEngine, takes the Route and route styling, and exposes state as Flows. Those
 * Flows carry active status, lane info, route progress, deviation, camera milestones, speed limits
 * and navigable locations. Three project methods turn positions into screen Point2D values for a
 * nullable MapView.
 */
package app.navigation

import app.route.model.MilestoneEvent
import app.route.model.NavigationUpdate
import app.route.model.RouteDeviationParameters
import app.route.stop.LaneInfo
import com.here.sdk.core.Point2D
import com.here.sdk.location.LocationEngine
import com.here.sdk.mapview.MapMeasure
import com.here.sdk.mapview.MapView
import com.here.sdk.navigation.NavigableLocation
import com.here.sdk.navigation.SpeedLimit
import com.here.sdk.routing.Route
import com.here.sdk.routing.SectionTransportMode
import kotlinx.coroutines.flow.Flow

interface NavigationDataSource {
    /**
     * locationEngine is nullable, and the traffic overlay flag is passed once at start.
     */
    fun startNavigation(
        mapView: MapView,
        locationEngine: LocationEngine?,
        isLiveTrafficOverlayEnabled: Boolean
    )
    fun observeNavigationActive(): Flow<Boolean>
    fun observeManeuvers(): Flow<List<LaneInfo>>
    fun projectVehiclePoint(mapView: MapView?): Flow<Point2D>
    fun observeRouteProgress(): Flow<NavigationUpdate>
    fun configureRouteStyle(
        isDarkMode: Boolean,
        isReroutingPath: Boolean,
        transportMode: SectionTransportMode,
        isColorShadingEnabled: Boolean
    )
    fun observeNavigableLocation(): Flow<NavigableLocation>
    fun projectNextManeuverPoint(mapView: MapView?): Flow<Point2D>
    /**
     * The only state query that returns a plain Boolean instead of a Flow.
     */
    fun isRerouting(): Boolean
    fun observeDeviation(): Flow<RouteDeviationParameters>
    /**
     * Returns the same Map type that MapOverlayRenderer.updateMapMeasures accepts.
     */
    fun getMeasureDependentWidth(): Map<MapMeasure, Double>
    fun observeCameraState(): Flow<MilestoneEvent>
    fun observeSpeedLimit(): Flow<SpeedLimit>
    fun projectCameraTarget(mapView: MapView?): Flow<Point2D>
    /**
     * Accepts null as the route.
     */
    fun setRoute(route: Route?)
}
