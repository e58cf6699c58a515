/*
 * Computes HERE SDK routes to destinations and joins consecutive destination routes into one
 * polyline. A route is built either by importing a recorded path of coordinates or by calculating
 * one from a start position. calculateRouteForDestination retries calculateRouteAttempt up to six
 * times. Each attempt builds a list of Location or Waypoint objects and passes it to
 * CalculateRouteFlow, whose callbackFlow chooses an online import, an offline import, a
 * calculation or a return-to-route call and emits the first route. Successful routes are kept in
 * routeCache keyed by Destination, and buildPolyline chains them so each leg starts at the
 * previous arrival. rerouteFlow separately asks the selected engine to bring a deviated vehicle
 * back onto an existing route.
 */
package app.navigation2

import android.content.Context
import android.util.Log
import app.route.model.Destination
import app.route.model.RoutingMethod
import app.route.model.RouteConfigurator
import app.route.model.RouteConfigurator.VehicleType
import app.route.model.RouteDeviationParameters
import app.route.model.containsLocation
import app.navigation3.NavigationGeometry
import app.navigation3.NavigationIntentReader
import com.here.sdk.core.GeoCoordinates
import com.here.sdk.core.GeoPolyline
import com.here.sdk.core.Location
import com.here.sdk.routing.CarOptions
import com.here.sdk.routing.OfflineRoutingEngine
import com.here.sdk.routing.RefreshRouteOptions
import com.here.sdk.routing.RoadFeatures
import com.here.sdk.routing.Route
import com.here.sdk.routing.RouteHandle
import com.here.sdk.routing.RouteStop
import com.here.sdk.routing.RoutingEngine
import com.here.sdk.routing.RoutingError
import com.here.sdk.routing.RoutingInterface
import com.here.sdk.routing.SectionNoticeCode
import com.here.sdk.routing.TruckOptions
import com.here.sdk.routing.Waypoint
import com.here.sdk.routing.WaypointType
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlin.math.pow

/**
 * Receives the engine's error and route list; CalculateRouteFlow forwards only the first route of
 * the list.
 */
internal typealias RouteCalcCallback = (RoutingError?, List<Route>?) -> Unit

/**
 * One instance owns both routing engines, the per-destination route cache, a fallback last
 * location and a set of address keys, all kept for the lifetime of the helper.
 */
class BuildingRouteHelper(private val context: Context) {

    /**
     * Set semantics apply: adding the same pair twice keeps one entry, and containsAddressKey
     * tests exact equality of both the Long and the Boolean.
     */
    private val addressKeys = mutableSetOf<Pair<Long, Boolean>>()
    /**
     * Used as the start for CALCULATE attempts and for the blocked-road check when the caller
     * passes no start location; it changes only through setLastLocation.
     */
    private var lastLocation: Location? = null
    /**
     * A cached route is returned without a new request when it starts within 20 m of the requested
     * start; otherwise it is passed to CalculateRouteFlow as the base for returnToRoute.
     * buildPolyline also needs the first destination to be present here.
     */
    private val routeCache = mutableMapOf<Destination, Route>()

    fun clearRouteCache() {
        routeCache.clear()
    }


    /**
     * Both engines are created lazily, at most once per helper, so the offline engine is
     * constructed only when an offline request or an offline import first needs it.
     */
    private val routingEngineLazy = lazy { createRoutingEngine() }
    private val offlineEngineLazy = lazy { createOfflineEngine() }

    private fun getOfflineEngine() = offlineEngineLazy.value
    private fun getRoutingEngine() = routingEngineLazy.value

    /**
     * Connectivity is checked on every call, so a request made offline uses OfflineRoutingEngine
     * and the next request made online goes back to RoutingEngine.
     */
    private fun selectRoutingInterface(): RoutingInterface {
        return if (NavigationIntentReader.hasInternet(context)) {
            getRoutingEngine()
        } else {
            getOfflineEngine()
        }
    }

    private fun createOfflineEngine() = OfflineRoutingEngine()

    private fun createRoutingEngine() = RoutingEngine()

    fun addAddressKey(addressKey: Pair<Long, Boolean>) {
        addressKeys.add(addressKey)
    }

    fun containsAddressKey(addressKey: Pair<Long, Boolean>) = addressKeys.contains(addressKey)

    fun setLastLocation(location: Location?) {
        lastLocation = location
    }

    /**
     * buildPolyline uses the result to decide whether arrival locations carry a bearing, which
     * later becomes the heading of the next start waypoint. The when covers both vehicle types and
     * reads the avoidance options of whichever profile is set.
     */
    private fun hasUTurnAvoidance(
        vehicleOptions: RouteConfigurator
    ): Boolean {
        return when (val vt = vehicleOptions.vehicleType) {
            is VehicleType.CarType -> {
                vt.carOptions.avoidanceOptions.roadFeatures.contains(RoadFeatures.U_TURNS)
            }

            is VehicleType.TruckType -> {
                vt.truckOptions.avoidanceOptions.roadFeatures.contains(RoadFeatures.U_TURNS)
            }
        }
    }



    /**
     * Returns a usable route or null, and caches the route on success. On every null return
     * errorHandling has been called once: with the engine error, with NO_ROUTE_FOUND for a blocked
     * road, or with null for a vehicle-restriction violation or a missing route.
     */
    internal suspend fun calculateRouteForDestination(
        destination: Destination,
        startRouteLocation: Location?,
        routingMethod: RoutingMethod,
        vehicleOptions: RouteConfigurator,
        routeHandleForOffline: RouteHandle?,
        errorHandling: (RoutingError?) -> Unit,
    ): Route? {
        // Each attempt receives the previous attempt's error and its zero-based index. The loop
        // stops at the first non-null route, so a non-null error here means that no attempt
        // produced a route.
        val (error, route) = retryRouteCalculation { previousError, attempts ->
            calculateRouteAttempt(
                destination, startRouteLocation, attempts, routingMethod, vehicleOptions,
                previousError, routeHandleForOffline
            )
        }

        if (error != null) {
            errorHandling(error)
            return null
        }

        // The explicit start is preferred, with the helper's lastLocation as fallback; when
        // neither exists, the blocked-road check below is skipped entirely.
        val geoCoordinates = startRouteLocation
            ?.coordinates
            ?.toLatLng()
            ?: lastLocation?.coordinates?.toLatLng()

        geoCoordinates?.let {
            // When the start lies inside a configured avoidance polygon, a blocked-road notice is
            // tolerated. A route is rejected for it only when the start lies outside every
            // polygon.
            val locatedInPolygon = vehicleOptions.avoidancePolygons.any { polygon ->
                polygon.containsLocation(it)
            }

            if (!locatedInPolygon) {
                // Only the notices of the first section are inspected; notices on later sections
                // do not reject the route.
                val sectionNotices = route?.sections?.getOrNull(0)?.sectionNotices.orEmpty()
                if (sectionNotices.any {
                        it.code == SectionNoticeCode.VIOLATED_BLOCKED_ROAD
                    }) {
                    errorHandling(RoutingError.NO_ROUTE_FOUND)
                    return null
                }
            }
        }

        // A vehicle-restriction violation rejects the route whatever the start position is, and it
        // is reported with a null error rather than a RoutingError.
        val sectionNotices = route?.sections?.getOrNull(0)?.sectionNotices.orEmpty()
        if (sectionNotices.any {
                it.code == SectionNoticeCode.VIOLATED_VEHICLE_RESTRICTION
            }) {
            errorHandling(null)
            return null
        }

        if (route == null) {
            errorHandling(null)
            return null
        }

        routeCache[destination] = route


        return route
    }


    /**
     * Rebuilds the combined geometry for the destinations in list order. The first destination's
     * route must already be cached; it contributes only its arrival point, not its vertices. Every
     * later destination is recalculated from the previous arrival and its vertices are appended.
     * Example: with A, B and C and A cached, the polyline holds B's vertices followed by C's.
     */
    internal suspend fun buildPolyline(
        usedDestinations: List<Destination>,
        startRouteLocation: Location?,
        routingMethod: RoutingMethod,
        vehicleOptions: RouteConfigurator,
        routeHandleForOffline: RouteHandle?,
        errorHandling: (RoutingError?) -> Unit,
    ): GeoPolyline? {
        // Drop cached routes of destinations that are no longer used
        (routeCache.keys - usedDestinations).forEach { routeCache.remove(it) }

        val coordinates = java.util.ArrayList<GeoCoordinates>()
        // This local shadows the helper's lastLocation field, so the chain of arrivals built here
        // never changes the fallback used by the other methods.
        var lastLocation: Location? = null  // Track last arrival location

        val setBearing = hasUTurnAvoidance(vehicleOptions)

        val iterator = usedDestinations.iterator()

        // Initialize firstRoute if the list isn't empty
        if (iterator.hasNext()) {
            val firstDestination = iterator.next()
            val firstRoute = routeCache[firstDestination]
            // Without a cached first route, lastLocation stays null and the second destination
            // starts from startRouteLocation.
            if (firstRoute == null) {
                // This should be unreachable. If reached, something went wrong.
                val errorMessage = "First route is null! Should be unreachable!"
                Log.e("BuildingRouteHelper", errorMessage)
            } else {
                lastLocation = getArrivalLocationFromRoute(
                    route = firstRoute,
                    setBearingFromLastSection = setBearing
                )
            }
        }

        while (iterator.hasNext()) {
            val destination = iterator.next()
            val location = lastLocation ?: startRouteLocation
            // Each call can retry up to six times with 1.5 s pauses. A destination that fails is
            // skipped, errorHandling fires for it, and the next destination starts from the last
            // successful arrival.
            val route = calculateRouteForDestination(
                destination,
                location,
                routingMethod,
                vehicleOptions,
                routeHandleForOffline,
                errorHandling
            )
            if (route != null) {
                routeCache[destination] = route

                lastLocation = getArrivalLocationFromRoute(
                    route = route,
                    setBearingFromLastSection = setBearing
                )
                coordinates.addAll(route.geometry.vertices)
            }
        }

        // A polyline needs at least two vertices, so an empty or single-point result gives null.
        return if (coordinates.size >= 2) {
            GeoPolyline(coordinates)
        } else {
            null
        }
    }

    /**
     * Makes one try for one destination. A nearby cached route is reused; otherwise routePoints is
     * filled with Location objects for IMPORT or Waypoint objects for CALCULATE, and the first
     * emission of the request flow is returned and cached.
     */
    private suspend fun calculateRouteAttempt(
        destination: Destination,
        startRouteLocation: Location?,
        routeCalculationAttempt: Int,
        routingMethod: RoutingMethod,
        vehicleOptions: RouteConfigurator,
        routingError: RoutingError?,
        routeHandleForOffline: RouteHandle?,
    ): Pair<RoutingError?, Route?> {

        val cachedRoute = routeCache[destination]

        if (cachedRoute != null) {
            // Example: a cached route whose first vertex is 12 m from the start is returned with
            // no engine call. At 25 m the request proceeds and receives the cached route as a
            // base.
            val startRouteCoordinates = cachedRoute.geometry.vertices.firstOrNull()

            // Reuse the cached route when it starts within 20 m of the start location
            startRouteCoordinates?.let { startGeo ->
                startRouteLocation?.coordinates?.let { userGeo ->
                    val distance =
                        NavigationGeometry.getDistanceMeters(startGeo, userGeo)
                    if (distance < 20) {
                        return Pair(null, cachedRoute)
                    }
                }
            }
        }

        // The list holds only Location objects for IMPORT and only Waypoint objects for CALCULATE.
        // CalculateRouteFlow.check answers a mix with INTERNAL_ERROR, so both branches must keep
        // to one type.
        val routePoints = mutableListOf<Any>()

        // Pouze při CALCULATE přidáme skutečnou polohu jako počátek cesty.
        var endPenaltyDistance: Double = 10.0
        when (routingMethod) {
            RoutingMethod.IMPORT -> {
                // After INVALID_PARAMETER the interpolation step grows with each attempt
                endPenaltyDistance = when (routingError) {
                    // Example: after INVALID_PARAMETER on the previous try, attempt 3 uses 10 × 2³
                    // = 80 m and attempt 5 uses 320 m. Attempt 0 always has a null previous error
                    // and uses 10 m.
                    RoutingError.INVALID_PARAMETER -> 10.0 * 2.0.pow(routeCalculationAttempt)
                    else -> 10.0
                }
            }

            RoutingMethod.CALCULATE -> {

                // The start waypoint takes the location's bearing as its heading, which is how a
                // bearing set by buildPolyline reaches the engine.
                val resolvedStartLocation = startRouteLocation ?: lastLocation

                if (resolvedStartLocation != null) {
                    val startnePan: Waypoint = Waypoint(resolvedStartLocation.coordinates)
                    startnePan.headingInDegrees = resolvedStartLocation.bearingInDegrees
                    routePoints.add(startnePan)
                } else {
                    Log.d(
                        "BuildingRouteHelper",
                        "importRoutes: Location engine returns null"
                    )
                }

            }
        }

        when (routingMethod) {
            RoutingMethod.IMPORT -> {
                // Presun locations z Pair<Double, Double> na Location tridu
                val locations = destination.pathList.map {
                    Location(GeoCoordinates(it.first, it.second))
                }

                routePoints.addAll(NavigationGeometry.interpolateLocations(locations, endPenaltyDistance, null))

                // The final path point follows the interpolated points twice; the stop built below
                // refers to the first of these two copies.
                val endPoint = destination.pathList.lastOrNull()
                endPoint?.let {
                    val location =
                        Location(com.here.sdk.core.GeoCoordinates(endPoint.first, endPoint.second))

                    // Pridej 2x stejnej konec
                    routePoints.add(location)
                    routePoints.add(location)
                }
            }
            RoutingMethod.CALCULATE -> {
                val waypoint = Waypoint(GeoCoordinates(destination.address.lat, destination.address.lng))
                // The destination address becomes a STOPOVER waypoint placed after the optional
                // start waypoint.
                waypoint.type = WaypointType.STOPOVER
                routePoints.add(waypoint)
            }
        }

        val stops: List<RouteStop> = when (routingMethod) {
            // Example: 8 interpolated points plus the two end copies give 10 entries, lastIndex 9,
            // so the stop index is 8. IMPORT therefore always passes exactly one stop, which sends
            // an online import to importCarOrTruckWithStops.
            RoutingMethod.IMPORT -> listOf(RouteStop(routePoints.lastIndex - 1))
            RoutingMethod.CALCULATE -> listOf()
        }
        // first() suspends until the flow emits once, then cancels it, which runs awaitClose and
        // closes the callback channel.
        val (error, result) = requestRoute(
            routePoints,
            stops,
            vehicleOptions,
            routeHandleForOffline,
            cachedRoute
        ).first()
        val routingResult = error to result
        if (routingResult.first != null) {
            Log.e("BuildingRouteHelper", "routingResult error = $error")
        }
        if (routingResult.second != null) {
            // The route is cached as soon as the engine returns it, before
            // calculateRouteForDestination applies its notice checks, so a route rejected there
            // still stays in the cache.
            routeCache[destination] = routingResult.second!!
        }
        return routingResult
    }

    /**
     * A new CalculateRouteFlow is built for every request, holding that request's points, stops,
     * profile, handle and cached route.
     */
    private fun requestRoute(
        locations: List<Any>,
        stops: List<RouteStop>,
        vehicleOptions: RouteConfigurator,
        routeHandleForOffline: RouteHandle?,
        cachedRoute: Route?
    ): Flow<Pair<RoutingError?, Route?>> =
        CalculateRouteFlow(vehicleOptions, locations, this, stops, routeHandleForOffline, cachedRoute).flow()

    /**
     * These accessors let the nested CalculateRouteFlow reach the private context and engines
     * through the helper instance it receives.
     */
    companion object {
        fun getContext(helper: BuildingRouteHelper): Context = helper.context

        fun offlineEngineOf(helper: BuildingRouteHelper): OfflineRoutingEngine {
            return helper.getOfflineEngine()
        }

        fun routingEngineOf(helper: BuildingRouteHelper): RoutingEngine {
            return helper.getRoutingEngine()
        }

        fun routingInterfaceOf(helper: BuildingRouteHelper) = helper.selectRoutingInterface()
    }

    /**
     * Runs action up to six times (attempts 0–5) and waits 1.5 s after each failure except the
     * last, so the waiting totals at most 7.5 s. A result counts as success only when it carries a
     * route. When all attempts fail, the last attempt's error is returned with a null route.
     */
    private suspend fun retryRouteCalculation(
        action: suspend (previousError: RoutingError?, attemptNumber: Int) -> Pair<RoutingError?, Route?>
    ): Pair<RoutingError?, Route?> {
        var error: RoutingError? = null
        var routes: Route? = null
        var attemptNumber = 0

        do {
            val result = action(error, attemptNumber)
            error = result.first
            routes = result.second

            if (routes != null) {
                return null to routes
            }

            // Mezi pokusy čekáme 1,5 sekundy
            if (attemptNumber < 5) {
                delay(1500)
            }

            attemptNumber++
        } while (attemptNumber < 6)

        return error to routes
    }

    /**
     * Builds the start Location for the next leg from the map-matched arrival place of the route's
     * last section. Returns null when the route has no sections or the arrival place has no
     * map-matched coordinates.
     */
    private fun getArrivalLocationFromRoute(
        route: Route,
        setBearingFromLastSection: Boolean = false
    ): Location? {
        val section = route.sections.lastOrNull() ?: return null
        val coordinates = section.arrivalPlace?.mapMatchedCoordinates
        if (coordinates != null ) {
            val location = Location(coordinates)

            if (setBearingFromLastSection) {
                // The bearing of the final geometry segment lets the next leg's start waypoint
                // face the direction the previous leg arrived in.
                location.bearingInDegrees = NavigationGeometry.getLastSegmentBearing(route.geometry)
            }

            return location
        }

        return null
    }



    /**
     * Emits each returnToRoute result together with the parameters that produced it, so a
     * collector can match the result to its deviation. The engine is chosen by connectivity when
     * collection starts, and the flow stays open until the collector cancels.
     */
    fun rerouteFlow(
        lastRoute: Route,
        parameters: RouteDeviationParameters
    ): Flow<Triple<RoutingError?, List<Route>?, RouteDeviationParameters>> = callbackFlow {
        parameters.toString()
        val routingInterface = routingInterfaceOf(this@BuildingRouteHelper)

        // The current position becomes the waypoint, with the vehicle's bearing as its heading.
        val waypoint = Waypoint(parameters.currentLocation)
        waypoint.headingInDegrees = parameters.bearingInDegrees

        routingInterface.returnToRoute(
            lastRoute,
            waypoint,
            parameters.lastTraveledSectionIndex,
            parameters.traveledDistanceOnLastSectionInMeters,
        ) { error, routes ->
            trySend(
                Triple(
                    error,
                    routes,
                    parameters
                )
            )
        }

        awaitClose { channel.close() }
    }

    /**
     * Turns one callback-style HERE request into a Flow of (error, first route) pairs. The request
     * type follows from the element types in locations: Location lists are imported, and Waypoint
     * lists are calculated or rerouted from cachedRoute.
     */
    private class CalculateRouteFlow(
        private val vehicleOptions: RouteConfigurator,
        private val locations: List<Any>,
        private val helper: BuildingRouteHelper,
        private val stops: List<RouteStop>,
        private val routeHandleForOffline: RouteHandle?,
        private val cachedRoute: Route?
    ) {

        fun flow(): Flow<Pair<RoutingError?, Route?>> = callbackFlow {
            val callback: RouteCalcCallback = { error, routes ->
                trySend(Pair(error, routes?.getOrNull(0)))
            }

            // all() is true for an empty list, so an empty list is classified as IMPORT.
            val routingMethod = check(locations)

            if (routingMethod == null) {
                // A mixed list emits INTERNAL_ERROR without calling any engine.
                trySend(Pair(RoutingError.INTERNAL_ERROR, null))
                return@callbackFlow
            }

            when (val vt = vehicleOptions.vehicleType) {
                is VehicleType.CarType -> routeCarByMethod(
                    helper,
                    stops,
                    locations,
                    callback,
                    routeHandleForOffline,
                    cachedRoute,
                    vt.carOptions,
                    routingMethod
                )

                is VehicleType.TruckType -> routeTruckByMethod(
                    helper,
                    stops,
                    locations,
                    callback,
                    routeHandleForOffline,
                    cachedRoute,
                    vt.truckOptions,
                    routingMethod
                )
            }

            // Keeps the flow open until the collector cancels; calculateRouteAttempt's first()
            // does so after the first emission.
            awaitClose { channel.close() }
        }



        /**
         * Returns false when there is no cached route or it has no vertices, so those cases fall
         * back to a full calculation. Example: a first vertex 19.9 m away gives false and 20.0 m
         * gives true, the complement of calculateRouteAttempt's reuse test.
         */
        private fun isRouteFar(cachedRoute: Route?, waypoint:  Waypoint): Boolean {
            val firstVertex  = cachedRoute?.geometry?.vertices?.firstOrNull() ?: return false
            return NavigationGeometry.getDistanceMeters(firstVertex,waypoint.coordinates) >= 20.0



        }

        /**
         * When a cached route exists and the start waypoint is at least 20 m from its beginning,
         * the engine is asked to return to that route from section 0 with 0 m travelled. Otherwise
         * the whole waypoint list is calculated with the truck profile.
         */
        private fun routeTruckCalculate(
            locations: List<Any>,
            cachedRoute: Route?,
            helper: BuildingRouteHelper,
            callback: RouteCalcCallback,
            truckOptions: TruckOptions
        ) {
            // The first element is the start waypoint when a start location was resolved;
            // otherwise it is the destination waypoint itself.
            val waypoint = locations.firstOrNull() as? Waypoint

            if(cachedRoute != null && waypoint != null && isRouteFar(cachedRoute, waypoint)) {
                val interfaceRouting = routingInterfaceOf(helper)
                interfaceRouting.returnToRoute(
                    cachedRoute,
                    waypoint,
                    0,
                    0
                ) { error: RoutingError?, routes: List<Route>? ->
                    callback(error, routes)
                }
            } else {
                val interfaceRouting = routingInterfaceOf(helper)
                interfaceRouting.calculateRoute(
                    locations as List<Waypoint>,
                    truckOptions
                ) { error: RoutingError?, routes: List<Route>? ->
                    callback(error, routes)
                }
            }
        }

        /**
         * Online, the recorded locations are imported through RoutingEngine, with or without
         * stops. Offline, only the stored route handle is imported through OfflineRoutingEngine,
         * and locations and stops are not used.
         */
        private fun dispatchImport(
            helper: BuildingRouteHelper,
            stops: List<RouteStop>,
            locations: List<Any>,
            callback: RouteCalcCallback,
            routeHandleForOffline: RouteHandle?,
            vehicleOptions: Any?
        ) {
            if (NavigationIntentReader.hasInternet(getContext(helper))) {
                if (stops.isNotEmpty()) {
                    importCarOrTruckWithStops(helper, locations, stops, callback, vehicleOptions)
                } else {
                    importWithoutStops(helper, locations, callback, vehicleOptions)
                }
            } else {
                importFromHandle(routeHandleForOffline, callback, helper, vehicleOptions)
            }
        }

        private fun importFromHandle(
            routeHandleForOffline: RouteHandle?,
            callback: RouteCalcCallback,
            helper: BuildingRouteHelper,
            vehicleOptions: Any?
        ) {
            // Only car and truck options can become refresh options; any other value ends in
            // IMPORT_FAILED.
            val refreshRouteOptions = when (vehicleOptions) {
                is CarOptions -> RefreshRouteOptions(vehicleOptions)
                is TruckOptions -> RefreshRouteOptions(vehicleOptions)
                else -> null
            }

            if (routeHandleForOffline != null && refreshRouteOptions != null) {
                val importRouteCancellable =
                    offlineEngineOf(helper).importRoute(
                        routeHandleForOffline,
                        refreshRouteOptions
                    ) { error, routes ->
                        callback(error, routes)
                    }

                // A non-null cancellable returns at once and leaves the result to the import
                // callback; a null one falls through to IMPORT_FAILED.
                if (importRouteCancellable != null) return
            }

            // Reached when the handle, the options or the cancellable is missing; the flow then
            // emits IMPORT_FAILED with a null route.
            callback(RoutingError.IMPORT_FAILED, emptyList())
        }

        /**
         * The unchecked casts rely on check having already classified the list as all Location.
         */
        private fun importCarOrTruckWithStops(
            helper: BuildingRouteHelper,
            locations: List<Any>,
            stops: List<RouteStop>,
            callback: RouteCalcCallback,
            vehicleOptions: Any?
        ) {
            when (vehicleOptions) {
                is CarOptions -> {
                    @Suppress("UNCHECKED_CAST")
                    routingEngineOf(helper).importRoute(
                        locations as List<Location>,
                        stops,
                        vehicleOptions
                    ) { error, routes ->
                        callback(error, routes)
                    }
                }

                is TruckOptions -> {
                    @Suppress("UNCHECKED_CAST")
                    routingEngineOf(helper).importRoute(
                        locations as List<Location>,
                        stops,
                        vehicleOptions
                    ) { error, routes ->
                        callback(error, routes)
                    }
                }
            }
        }

        /**
         * Used when the stop list is empty: the engine receives only the locations and the vehicle
         * profile.
         */
        private fun importWithoutStops(
            helper: BuildingRouteHelper,
            locations: List<Any>,
            callback: RouteCalcCallback,
            vehicleOptions: Any?
        ) {
            when (vehicleOptions) {
                is CarOptions -> {
                    @Suppress("UNCHECKED_CAST")
                    routingEngineOf(helper).importRoute(
                        locations as List<Location>,
                        vehicleOptions
                    ) { error, routes ->
                        callback(error, routes)
                    }
                }

                is TruckOptions -> {
                    @Suppress("UNCHECKED_CAST")
                    routingEngineOf(helper).importRoute(
                        locations as List<Location>,
                        vehicleOptions
                    ) { error, routes ->
                        callback(error, routes)
                    }
                }
            }
        }

        /**
         * Car requests go through dispatchImport for IMPORT and through routeCarCalculate for
         * CALCULATE; routeTruckByMethod mirrors this for truck options.
         */
        private fun routeCarByMethod(
            helper: BuildingRouteHelper,
            stops: List<RouteStop>,
            locations: List<Any>,
            callback: RouteCalcCallback,
            routeHandleForOffline: RouteHandle?,
            cachedRoute: Route?,
            carOptions: CarOptions,
            routingMethod: RoutingMethod
        ) {
            when (routingMethod) {
                RoutingMethod.IMPORT -> {
                    dispatchImport(
                        helper,
                        stops,
                        locations,
                        callback,
                        routeHandleForOffline,
                        carOptions
                    )
                }

                RoutingMethod.CALCULATE -> {
                    routeCarCalculate(
                        locations,
                        cachedRoute,
                        helper,
                        callback,
                        carOptions
                    )
                }
            }
        }

        private fun routeTruckByMethod(
            helper: BuildingRouteHelper,
            stops: List<RouteStop>,
            locations: List<Any>,
            callback: RouteCalcCallback,
            routeHandleForOffline: RouteHandle?,
            cachedRoute: Route?,
            truckOptions: TruckOptions,
            routingMethod: RoutingMethod
        ) {
            when (routingMethod) {
                RoutingMethod.IMPORT -> {
                    dispatchImport(
                        helper,
                        stops,
                        locations,
                        callback,
                        routeHandleForOffline,
                        truckOptions
                    )
                }

                RoutingMethod.CALCULATE -> {
                    routeTruckCalculate(
                        locations,
                        cachedRoute,
                        helper,
                        callback,
                        truckOptions
                    )
                }
            }
        }

        /**
         * IMPORT requires every element to be a Location and CALCULATE requires every element to
         * be a Waypoint; anything else gives null.
         */
        private fun check(locations: List<Any>): RoutingMethod? {
            return when {
                locations.all { it is Location } -> RoutingMethod.IMPORT
                locations.all { it is Waypoint } -> RoutingMethod.CALCULATE
                else -> null
            }
        }

        /**
         * Car counterpart of routeTruckCalculate, with the same 20 m cached-route test and the
         * same returnToRoute arguments.
         */
        private fun routeCarCalculate(
            locations: List<Any>,
            cachedRoute: Route?,
            helper: BuildingRouteHelper,
            callback: RouteCalcCallback,
            carOptions: CarOptions
        ) {
            val waypoint: Waypoint? = locations.firstOrNull() as? Waypoint
            if (cachedRoute != null &&  waypoint != null && isRouteFar(cachedRoute,waypoint )) {

                val interfaceRouting = routingInterfaceOf(helper)
                interfaceRouting.returnToRoute(
                    cachedRoute,
                    waypoint,
                    0,
                    0
                ) { error: RoutingError?, routes: List<Route>? ->
                    callback(error, routes)
                }
            }
            else {
                val interfaceRouting = routingInterfaceOf(helper)
                interfaceRouting.calculateRoute(
                    locations as List<Waypoint>,
                    carOptions
                ) { error: RoutingError?, routes: List<Route>? ->
                    callback(error, routes)
                }
            }
        }

    }
}
