/*
 * Reroutes after the navigator reports a deviation, then watches whether the user reaches the end
 * of the recomputed path. recalculateRoute collects deviation events and requests a new route. It
 * stores the last vertex of the rerouted geometry in destinationCoordinates and publishes the
 * route. scheduleReturnToRoute then polls the location source until the user is within
 * returnThresholdMeters of that point and stops getting closer. The two share recalcJob and
 * destinationCoordinates, so polling does nothing until a reroute has set a target, and a new
 * deviation with a last on-route location cancels any pending poll.
 */
package app.navigation.reroute

import com.here.sdk.core.GeoCoordinates
import com.here.sdk.core.Location
import com.here.sdk.navigation.VisualNavigator
import com.here.sdk.routing.SectionTransportMode
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.core.ui.showToast
import app.navigation3.NavigationGeometry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import engine.LocationEngineHolder
import app.navigation.NavigationDataSource
import app.navigation.RouteDeviationTracker
import app.navigation2.BuildingRouteHelper
import app.navigation2.InitialConfig
import app.navigation.ui.NavigationAction
import app.navigation.ui.StringResources

/**
 * Collaborators are passed as providers and read at each use, so a provider returning null at that
 * moment turns the matching step into a no-op.
 */
internal class RouteRecalculator(
    private val config: InitialConfig,
    private val uiEffects: UiEffectHandler,
    private val locationSource: LocationEngineHolder,
    private val routeCalculator: NavigationRouteController,
    private val returnThresholdMeters: Double,
    private val navigatorProvider: () -> NavigationDataSource?,
    private val routePathAnalyzerProvider: () -> RouteDeviationTracker?,
    private val routeBuilderProvider: () -> BuildingRouteHelper?,
    private val visualNavigatorProvider: () -> VisualNavigator,
    private val darkModeProvider: () -> Boolean,
    private val transportModeProvider: () -> SectionTransportMode,
    private val dispatch: (NavigationAction) -> Unit,
) {
    /**
     * The single polling coroutine from scheduleReturnToRoute; it is cancelled by a reroute that
     * records a last on-route location, or by cancelRecalc.
     */
    private var recalcJob: Job? = null
    /**
     * Last vertex of the latest rerouted geometry; cleared only when a polling run finishes
     * without being cancelled.
     */
    private var destinationCoordinates: GeoCoordinates? = null

    private companion object

    fun scheduleReturnToRoute(currentLocation: Location, scope: CoroutineScope) {
        val commitTarget = destinationCoordinates ?: return
        val job = recalcJob
        // A run already in progress is kept rather than restarted, so repeated calls while polling
        // are ignored.
        if (job != null && job.isActive) {
            return
        }
        recalcJob?.cancel()
        recalcJob = scope.launch {
            var previousDistance = NavigationGeometry.getDistanceMeters(
                currentLocation.coordinates,
                commitTarget
            )
            // Stays 250 ms if the first distance is already within the threshold and the loop
            // below never runs.
            var delay = 250L

            var currentDistance = previousDistance
            // Poll the location less often the farther away the target is.
            while (currentDistance > returnThresholdMeters) {
                // At 120 m the next sample waits 500 ms, and at 2 km it waits 5 s; a missing
                // location counts as Double.MAX_VALUE, which keeps polling at the 5 s step.
                delay = when {
                    currentDistance <= 100.0 -> 250L
                    currentDistance <= 150.0 -> 500L
                    currentDistance <= 500.0 -> 1000L
                    currentDistance <= 1000.0 -> 3000L
                    else -> 5000L
                }
                delay(delay)
                previousDistance = currentDistance
                currentDistance = locationSource.getLocation()
                    ?.let { NavigationGeometry.getDistanceMeters(it.coordinates, commitTarget) }
                    ?: Double.MAX_VALUE
            }
            // Keep waiting while the distance to the target is still shrinking.
            if (currentDistance <= previousDistance) {
                // Sampling continues at the last chosen interval and stops at the first sample
                // that is farther away, so previousDistance ends as the last sample before the
                // distance grew.
                delay(delay)
                while (true) {
                    previousDistance = currentDistance
                    currentDistance = locationSource.getLocation()
                        ?.let { NavigationGeometry.getDistanceMeters(it.coordinates, commitTarget) }
                        ?: Double.MAX_VALUE
                    if (currentDistance > previousDistance) break
                    delay(delay)
                }
            }
            // A cancelled job stops here and leaves destinationCoordinates set for a later run.
            ensureActive()
            destinationCoordinates = null
            // With a threshold of 20 and samples 18, 12, 15, previousDistance is 12, so
            // ReturnedToRoute is dispatched; the comparison is strict.
            if (previousDistance < returnThresholdMeters) {
                dispatch(NavigationAction.ReturnedToRoute)
            }
        }
    }

    fun hasDestination(): Boolean = destinationCoordinates != null

    /**
     * Drops the job reference without cancelling it, then restores the normal route style using
     * false and the provider's transport mode.
     */
    fun restartNavigation() {
        recalcJob = null
        locationSource.getLocation()?.let { loc ->
            routePathAnalyzerProvider()?.setBackToRouteLocation(loc.coordinates)
        }
        navigatorProvider()?.configureRouteStyle(
            darkModeProvider(),
            false,
            transportModeProvider(),
            config.isFuelUpEnabled
        )
    }

    fun recalculateRoute(scope: CoroutineScope) {
        scope.launch {
            // Each new deviation cancels the reroute still running for the previous one; nothing
            // is emitted while VisualNavigator has no route.
            navigatorProvider()?.observeDeviation()
                ?.transformLatest { deviationParams ->
                    val navigator = visualNavigatorProvider()
                    emitAll(
                        flowOf(navigator.route)
                            .filterNotNull()
                            .onEach { dispatch(NavigationAction.Rerouting) }
                            .transformLatest { route ->
                                deviationParams.lastLocationOnRoute?.let {
                                    routePathAnalyzerProvider()?.setRouteLastLocation(it)
                                    // This way a poll aimed at the previous target cannot dispatch
                                    // ReturnedToRoute.
                                    recalcJob?.cancel()
                                }
                                // A missing route builder yields an empty flow, so the deviation
                                // only dispatches Rerouting.
                                emitAll(routeBuilderProvider()?.rerouteFlow(route, deviationParams) ?: flowOf())
                            }
                    )
                }
                ?.distinctUntilChanged { old, new -> old.first == new.first && old.second == new.second }
                ?.collectLatest { (error, routes, params) ->
                    val reroutedRoute = routes?.firstOrNull()
                    // Results with the same error and route list as the previous one were dropped
                    // above; the deviation parameters are ignored in that comparison.
                    if (error != null || reroutedRoute == null) {
                        // On failure, the target and traveled polyline keep their previous values.
                        scope.launch(Dispatchers.Main) { uiEffects.showToast(StringResources.rerouteFailed, emptyArray()) }
                        return@collectLatest
                    }
                    val routeGeometry = reroutedRoute.geometry
                    val reroutedGeometry = routePathAnalyzerProvider()?.rerouteFrom(
                        reroutedRoute, params,
                        this@RouteRecalculator.locationSource.getLocation()
                    )
                    // Without an analyzer geometry, the whole rerouted geometry is drawn as
                    // traveled and no new target is set.
                    if (reroutedGeometry != null) {
                        val remainingCoords = reroutedGeometry.vertices.lastOrNull()
                        remainingCoords?.let { NavigationGeometry.formatCoordinates(it) }
                        destinationCoordinates = remainingCoords
                        routePathAnalyzerProvider()?.setTraveledPolyline(reroutedGeometry)

                    } else {
                        routePathAnalyzerProvider()?.setTraveledPolyline(routeGeometry)
                    }
                    // The rerouted style passes true and picks TRUCK or CAR from the config
                    // instead of transportModeProvider.
                    navigatorProvider()?.configureRouteStyle(
                        darkModeProvider(),
                        true,
                        if (config.hasTruckParams) SectionTransportMode.TRUCK else SectionTransportMode.CAR,
                        config.isFuelUpEnabled
                    )
                    routeCalculator.publishRoute(reroutedRoute)
                }
        }
    }

    /**
     * Unlike restartNavigation, this cancels the poll before dropping the reference;
     * destinationCoordinates stays set.
     */
    fun cancelRecalc() {
        recalcJob?.cancel()
        recalcJob = null
    }

}
