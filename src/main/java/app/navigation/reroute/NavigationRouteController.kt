/*
 * Calculates a route to the first used destination, checks it, and hands it to the navigator, the
 * map and the deviation tracker. calculateFirstDestinationRoute passes the first used destination
 * to calculateRouteForDestination. That method resolves the routing method on Main, asks the route
 * builder for a route, then runs handleNewRoute on Main. handleNewRoute either rejects the route
 * with an error dialog or styles it, updates the deviation polyline, draws geofence markers and
 * calls publishRoute. loadRoutePolyline runs this on IO and, on success, gives the tracker a
 * polyline spanning all used destinations.
 */
package app.navigation.reroute

import android.content.Context
import app.navigation.MapOverlayRenderer
import app.navigation.NavigationDataSource
import app.navigation.RouteDeviationTracker
import app.navigation.ui.DialogEffect
import app.navigation.ui.NavigationAction
import app.navigation.ui.StringResources
import app.navigation2.BuildingRouteHelper
import app.navigation2.InitialConfig
import app.navigation2.LocationSimulatorController
import app.route.model.Destination
import app.route.model.RoutingMethod
import app.route.model.RouteConfigurator
import app.zone.RouteModePolicy
import com.here.sdk.core.GeoPolyline
import com.here.sdk.navigation.VisualNavigator
import com.here.sdk.routing.Route
import com.here.sdk.routing.RoutingError
import com.here.sdk.routing.SectionNotice
import com.here.sdk.routing.SectionNoticeCode
import com.here.sdk.routing.SectionTransportMode
import com.velteza.alvevik.core.ui.UiEffectHandler
import engine.LocationEngineHolder
import kotlin.reflect.KMutableProperty0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Collaborators are passed as lambdas, so each call reads the current helper. A null route builder
 * makes route calculation return false or null; other null helpers just skip their step.
 */
internal class NavigationRouteController(
    private val config: InitialConfig,
    private val uiHandler: UiEffectHandler,
    private val appContext: Context,
    private val locationSource: LocationEngineHolder,
    private val geofenceCount: Int,
    private val routeBuilder: () -> BuildingRouteHelper?,
    private val mapDrawer: () -> MapOverlayRenderer?,
    private val navigatorHelper: () -> NavigationDataSource?,
    private val routeAnalyzer: () -> RouteDeviationTracker?,
    private val navigator: () -> VisualNavigator,
    private val vehicleOptionsProvider: () -> RouteConfigurator,
    private val transportModeProvider: () -> SectionTransportMode,
    private val usedDestinations: () -> List<Destination>,
    private val currentDestinations: () -> List<Destination>,
    private val isDarkColorScheme: () -> Boolean,
    private val onRouteError: (RoutingError) -> Unit,
    private val simulateLocationHelper: KMutableProperty0<LocationSimulatorController?>,
    private val dispatcher: (NavigationAction) -> Unit,
    private val scope: CoroutineScope
) {
    /**
     * Returns false when there is no used destination or when the route calculation fails.
     */
    suspend fun calculateFirstDestinationRoute(
        isFirstTime: Boolean,
        forceCalculateMethod: Boolean = false
    ): Boolean {
        // The list is read on Main and copied with toList, so later steps work on a fixed
        // snapshot.
        val usedDestinationsList = withContext(Dispatchers.Main) { usedDestinations().toList() }
        return usedDestinationsList.firstOrNull()?.let {
            calculateRouteForDestination(
                it,
                isFirstTime,
                forceCalculateMethod
            )
        }
            ?: false
    }

    suspend fun calculateRouteForDestination(
        newDestination: Destination,
        isFirstTime: Boolean,
        forceCalculateMethod: Boolean
    ): Boolean {
        // Forcing CALCULATE skips the policy lookup in resolveRoutingMethod.
        val method = if (forceCalculateMethod) {
            RoutingMethod.CALCULATE
        } else {
            withContext(Dispatchers.Main) { resolveRoutingMethod() }
        }


        // Only the second builder call's route becomes newRoute. The first call must only return
        // non-null, otherwise the method returns false before handleNewRoute runs.
        val newRoute = if (isFirstTime && method == RoutingMethod.IMPORT) {
            // A calculated route is requested first; the imported one follows once the cache is cleared.
            routeBuilder()?.calculateRouteForDestination(
                destination = newDestination,
                startRouteLocation = locationSource.getLocation(),
                routingMethod = RoutingMethod.CALCULATE,
                vehicleOptions = vehicleOptionsProvider(),
                routeHandleForOffline = navigator().route?.routeHandle,
                errorHandling = { error -> error?.let(onRouteError) },
            ) ?: return false

            routeBuilder()?.clearRouteCache()

            routeBuilder()?.calculateRouteForDestination(
                destination = newDestination,
                startRouteLocation = locationSource.getLocation(),
                routingMethod = method,
                vehicleOptions = vehicleOptionsProvider(),
                routeHandleForOffline = navigator().route?.routeHandle,
                errorHandling = { error -> error?.let(onRouteError) },
            ) ?: return false
        } else {
            routeBuilder()?.calculateRouteForDestination(
                destination = newDestination,
                startRouteLocation = locationSource.getLocation(),
                routingMethod = method,
                vehicleOptions = vehicleOptionsProvider(),
                routeHandleForOffline = navigator().route?.routeHandle,
                errorHandling = { error -> error?.let(onRouteError) },
            ) ?: return false
        }

        // handleNewRoute touches navigator, map and UI helpers, so it runs on Main, and its
        // Boolean is the method's result.
        return withContext(Dispatchers.Main) {
            handleNewRoute(isFirstTime, method, newRoute)
        }

    }

    /**
     * Runs on the given scope, not the class scope. The polyline is fetched only after a route was
     * accepted, so a rejected or failed route leaves the deviation polyline unchanged.
     */
    fun loadRoutePolyline(isFirstTime: Boolean, scope: CoroutineScope) {
        scope.launch(Dispatchers.IO) {

            val success = calculateFirstDestinationRoute(isFirstTime)

            if (!success) return@launch

            fetchRoutePolyline()?.let { polyline ->
                withContext(Dispatchers.Main) {
                    routeAnalyzer()?.setDeviationPolyline(polyline)
                }
            }
        }

    }

    /**
     * Unlike single-destination calculation, this passes every used destination and no offline
     * route handle. It returns null when no route builder is available.
     */
    suspend fun fetchRoutePolyline(): GeoPolyline? {
        val method = withContext(Dispatchers.Main) { resolveRoutingMethod() }
        val builder = routeBuilder() ?: return null
        val destinations = withContext(Dispatchers.Main) { usedDestinations().toList() }
        return builder.buildPolyline(
            usedDestinations = destinations,
            startRouteLocation = locationSource.getLocation(),
            routingMethod = method,
            vehicleOptions = vehicleOptionsProvider(),
            routeHandleForOffline = null,
            errorHandling = { error -> error?.let(onRouteError) },
        )
    }

    private fun handleNewRoute(
        isFirstTime: Boolean,
        routingMethod: RoutingMethod,
        newRoute: Route
    ): Boolean {

        // Only CALCULATE routes are checked for restriction notices; imported routes are published
        // regardless. Returning false also keeps a first-time call from starting navigation.
        if (routingMethod == RoutingMethod.CALCULATE && hasVehicleRestrictionViolation(newRoute)) {

            // The dialog is launched on the class scope, so this method returns without waiting
            // for it.
            scope.launch(Dispatchers.Main) {
                uiHandler.handle(
                    DialogEffect.ShowErrorDialog(
                        appContext.getString(StringResources.restrictedRouteTitle),
                        appContext.getString(StringResources.restrictedRouteMessage)
                    )
                )
            }

            return false
        }

        navigatorHelper()?.configureRouteStyle(
            isDarkMode = isDarkColorScheme(),
            isReroutingPath = false,
            transportMode = transportModeProvider(),
            isColorShadingEnabled = config.colorShadingEnabled
        )
        routeAnalyzer()?.updateRoutePolyline(newRoute.geometry)
        // Markers are drawn only when both size and type are set and size is above zero; the
        // negated comparison also rejects NaN. For example, with geofenceCount 2 and five used
        // destinations, markers go on the first two only.
        config.geofenceConfig?.let { geofenceConfig ->
            val radius = geofenceConfig.size ?: return@let
            val color = geofenceConfig.type ?: return@let
            if (!(radius > 0.0)) return@let
            usedDestinations().take(geofenceCount).forEach { destination ->
                mapDrawer()?.drawDestinationMarker(destination, color, radius)
            }
        }
        publishRoute(newRoute)
        // Dispatched after publishRoute, so RouteIsUpdated always precedes StartNavigation.
        if (isFirstTime) dispatcher(NavigationAction.StartNavigation)

        return true
    }

    /**
     * True if any notice in any section has the violated-vehicle-restriction code; a route with no
     * sections yields false.
     */
    private fun hasVehicleRestrictionViolation(route: Route): Boolean {
        return route.sections.any { section ->
            section.sectionNotices.any { notice: SectionNotice ->
                notice.code == SectionNoticeCode.VIOLATED_VEHICLE_RESTRICTION
            }
        }
    }

    /**
     * Reads both destination lists, so callers in this class invoke it on Main.
     */
    private fun resolveRoutingMethod(): RoutingMethod {
        return RouteModePolicy.resolveLoadMode(
            isPathFollowingEnabled = config.navigationPathFollowing,
            currentDestinationList = currentDestinations(),
            usedDestinationList = usedDestinations(),
        )
    }

    /**
     * Sets the route on the navigator helper, restarts a running simulator on the new route, then
     * dispatches RouteIsUpdated. A stopped or absent simulator is left as is.
     */
    fun publishRoute(route: Route) {
        navigatorHelper()?.setRoute(route)

        val simulator = simulateLocationHelper.get()
        if (simulator != null && simulator.isRunning()) {
            simulator.stop()
            // The property is read again after stop, so start is called on whatever simulator the
            // property holds at that moment.
            simulateLocationHelper.get()?.start(route)
        }

        dispatcher(NavigationAction.RouteIsUpdated)
    }

    private companion object
}
