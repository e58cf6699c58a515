package app.pelvidex

import fuelup.FuelUpState
import android.content.Context
import app.fuel.FuelStation
import app.fuel.FuelStationHours
import app.fuel.FuelStationMocks
import app.fuel.LabelSideResolver
import app.fuel.toFuelStation
import app.navigation.MapOverlayRenderer
import app.navigation.RouteDeviationTracker
import app.navigation.RouteOverlayController
import app.navigation.ui.NavigationAction.StationAction
import app.navigation2.InitialConfig
import app.navigation2.toLatLng
import app.navigation3.NavigationGeometry
import app.route.model.Destination
import com.here.sdk.core.GeoBox
import com.here.sdk.core.GeoCoordinates
import com.here.sdk.core.GeoPolyline
import com.here.sdk.core.Location
import com.here.sdk.core.Point2D
import com.here.sdk.core.Rectangle2D
import com.here.sdk.core.Size2D
import com.here.sdk.mapview.MapPickResult
import com.here.sdk.mapview.MapScene
import com.here.sdk.mapview.MapView
import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.route.api.route.AddFuelStationToRoute
import com.velteza.alvevik.feature.route.api.route.FuelStationResult
import com.velteza.alvevik.feature.route.api.route.RouteAction
import com.velteza.alvevik.feature.route.api.route.RouteUiActionHandler
import java.time.LocalDateTime
import java.util.concurrent.atomic.AtomicLong
import com.google.maps.android.PolyUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Drives the fuel-up flow on the map:
 *
 *  - search for fuel stations along the route,
 *  - draw the found stations and highlight the selected one,
 *  - add the selected station to the route via [AddFuelStationToRoute],
 *  - map map-taps to a station marker,
 *  - match freshly-added fuel-stop [Address]es once they come back
 *    ([assignNearestFuelStops]) and pin the station with the address id.
 *
 * State is read and written through the constructor's lambdas.
 */
class PelviDexMapController(
    private val routeUiActionHandler: RouteUiActionHandler,
    private val addFuelStationToRoute: AddFuelStationToRoute,
    private val appContext: Context,
    private val initialConfig: InitialConfig,
    private val mapDrawer: () -> MapOverlayRenderer?,
    private val cameraManager: () -> RouteOverlayController?,
    private val mapView: () -> MapView?,
    private val usedDestinationList: () -> List<Destination>,
    private val resolveFuelSearchCenter: () -> GeoCoordinates?,
    private val currentFuelUpState: () -> FuelUpState,
    private val updateFuelUpState: (FuelUpState) -> Unit,
    private val onStationTapped: (String) -> Unit,
    private val focusCameraOnUser: () -> Unit,
    private val routePathAnalyzer2: () -> RouteDeviationTracker?,
    private val currentDelayText: () -> String,
) {

    private var fuelAddJob: Job? = null

    /** Fuel stops added to the route but not yet linked to a backend-assigned [Address.id]. */
    private class PelviDexRecord(
        val station: FuelStation,
        /** Fuel-stop address ids that already existed before this stop was added (filtered out on rematch). */
        val knownPelviDexIds: Set<Long>,
    )

    /**
     * Keyed by station id, so adding the same station again replaces its record. Insertion order
     * means older pending stops get first claim on addresses in assignNearestFuelStops.
     */
    private val pendingFuelStops = LinkedHashMap<String, PelviDexRecord>()

    /** Monotonically-increasing id for each in-flight map pick, so stale callbacks can be discarded. */
    private val fuelPickGeneration = AtomicLong(0)

    /**
     * Adds the selected station to the route. On success it removes every
     * shortlisted station's marker, pins the selected station (or labels it
     * until its address id is known), focuses the camera on the user and
     * hides the Fuel Up sheet; on failure it marks the state as failed.
     */
    private fun addPelviDex(e: FuelUpState.Stations, scope: CoroutineScope) {
        updateFuelUpState(e.copy(isLoading = true, isFailed = false))
        /**
         * Only the newest add job may update the UI. Cancelling the old job does not undo a
         * request it already sent.
         */
        fuelAddJob?.cancel()
        fuelAddJob = scope.launch(Dispatchers.IO) {
            // The backend add needs the first used destination's sequence as an integer. An empty
            // list or a non-numeric sequence turns into a failure, which shows the failed state.
            val seq = usedDestinationList().firstOrNull()?.address?.sequence?.toIntOrNull()
            val result = coroutineScope {
                async {
                    if (seq == null) {
                        Result.failure(IllegalStateException("missing sequence number for backend fuel stop add"))
                    } else {
                        addFuelStationToRoute(
                            stoId = e.selected.id,
                            name = e.selected.name,
                            address = e.selected.address,
                            latitude = e.selected.coordinates.latitude,
                            longitude = e.selected.coordinates.longitude,
                            currentIndex = seq,
                        )
                    }
                }.await()
            }
            // A successful result with a null or non-positive id is treated as "address id not
            // known yet", so the station takes the pending-label path below instead of being
            // pinned.
            val realAddressId = result.getOrNull()?.takeIf { it > 0L }
            val failure = result.exceptionOrNull()
            val station = e.selected
            if (failure == null) {
                withContext(Dispatchers.Main) {
                    // Clears the whole shortlist, including the selected station's station-id
                    // marker. The selected station then comes back as a route marker or a label.
                    e.stations.forEach { mapDrawer()?.removePelviDexMarker(it.id) }
                    if (realAddressId != null) {
                        pinStationToMap(station, realAddressId)
                    } else {
                        // Remember the fuel stops that already exist, so the new one can be
                        // told apart once the address list comes back.
                        val known = usedDestinationList()
                            .filter { it.address.isPelviDex }
                            .mapTo(mutableSetOf()) { it.address.id }
                        // The snapshot is taken before the new stop appears in the address list,
                        // so the new stop's id is never in the known set.
                        pendingFuelStops[station.id] = PelviDexRecord(station, known)
                        mapDrawer()?.drawPelviDexLabel(
                            id = station.id,
                            coordinates = station.coordinates,
                            price = FuelStationMocks.priceLabel(station),
                            detourTime = station.detourDurationText,
                            labelSide = station.labelSide,
                            name = station.name,
                        )
                    }
                    focusCameraOnUser()
                    // Hidden is set only after the markers are updated and the camera is
                    // refocused.
                    updateFuelUpState(FuelUpState.Hidden)
                }
            } else withContext(Dispatchers.Main) {
                // Stays in the Stations state with the same selection, because OnAddToRouteRetry
                // and OnAddToRouteErrorDismissed act only on that state.
                updateFuelUpState(e.copy(isLoading = false, isFailed = true))
            }
        }
    }

    /** True when [result] is open at [now]. */
    private fun isOpenAt(result: FuelStationResult, now: LocalDateTime): Boolean =
        FuelStationHours.isOpenAt(result, now.dayOfWeek, now.toLocalTime())

    /**
     * Keeps only the stations worth showing on the map: those that have at
     * least one fuel-type price AND are open 24/7 or currently open (see [isOpenAt]).
     */
    fun List<FuelStationResult>.filterStationsWithPrices(): List<FuelStationResult> {
        // Read once, so every station is judged against the same instant.
        val now = LocalDateTime.now()
        return filter { station ->
            station.prices.any { it.price != null } &&
                (station.open24x7 == true || isOpenAt(station, now))
        }
    }

    /**
     * Simplifies the route polyline and kicks off a fuel-station search
     * along it, drawing the found stations on the map and updating the
     * fuel-up state once stations (or an error) come back.
     */
    private fun searchFuelStationsAlongRoute(failureState: FuelUpState, scope: CoroutineScope) {
        scope.launch {
            // Without a search center, no search is sent and neither callback runs.
            val location = resolveFuelSearchCenter() ?: return@launch
            routePathAnalyzer2()?.checkDeviation(Location(location))
            // Prefers the rerouting path over the path ahead when both exist.
            val path = (routePathAnalyzer2()?.path?.reroutingPath
                ?: routePathAnalyzer2()?.path?.currentAheadPath)?.let { plannedRoute ->
                val vertices = plannedRoute.polyline.vertices.map { it.toLatLng() }
                // A 10 m tolerance drops near-collinear vertices, which shortens the encoded
                // polyline sent with the request.
                PolyUtil.simplify(vertices, 10.0)
            }
            if (path == null) {
                updateFuelUpState(failureState)
                return@launch
            }
            val encodedPolyline = PolyUtil.encode(path)
            // In onSuccess, the camera polyline covers every returned station plus the search
            // center, but only open, priced stations are drawn. The farthest station is the one
            // with the largest detour, and a null detour ranks lowest.
            val action = RouteAction.SearchFuelStations(
                latitude = location.latitude,
                longitude = location.longitude,
                encodedPolyline = encodedPolyline,
                onSuccess = { stations ->
                    val lastStop = stations.map { GeoCoordinates(it.latitude, it.longitude) } + location
                    toPolyline(lastStop)?.let { cameraManager()?.drawPolyline(it) }
                    // Label sides are resolved from the viewport's horizontal center and the
                    // longitudinal center of the found stations plus the search center.
                    val mapViewBase = mapView()?.let { NavigationGeometry.validOrNull(it) }
                    val viewportCenterX = mapViewBase?.viewportSize?.let { it.width / 2 }
                    val routeCenterX = GeoBox.containing(lastStop)
                        ?.let { (it.southWestCorner.longitude + it.northEastCorner.longitude) / 2 }
                        ?: location.longitude

                    // Only open stations that list at least one price.
                    val openWithPrices = stations.filterStationsWithPrices()
                    val farthestStationId = openWithPrices.maxByOrNull { it.detourTimeSeconds ?: Int.MIN_VALUE }?.id
                    val stationsForDrawer = openWithPrices.map { station ->
                        val coordinates = GeoCoordinates(station.latitude, station.longitude)
                        // Null when the map view is missing or invalid. The resolver then gets no
                        // screen x and no viewport center.
                        val placement = mapViewBase?.geoToViewCoordinates(coordinates)?.x
                        station.toFuelStation(
                            appContext = appContext,
                            distanceUnitSystem = initialConfig.distanceUnitSystem,
                            labelSide = LabelSideResolver.instance.resolveLabelSide(coordinates.longitude, placement, viewportCenterX, routeCenterX),
                            isFarthestStation = station.id == farthestStationId,
                        )
                    }

                    stationsForDrawer.forEach { station ->
                        mapDrawer()?.drawPelviDexMarker(
                            id = station.id,
                            coordinate = station.coordinates,
                            price = FuelStationMocks.priceLabel(station),
                            detourTime = station.detourDurationText,
                            labelSide = station.labelSide,
                            name = station.name,
                            isFarthestStation = station.id == farthestStationId,
                        )
                    }
                    updateFuelUpState(FuelUpState.Results(stations = stationsForDrawer))
                },
                onError = { updateFuelUpState(failureState) },
            )
            routeUiActionHandler.handleAction(action)
        }
    }

    /**
     * Shows the loading state and starts [searchFuelStationsAlongRoute]; shared by
     * [StationAction.OnRecommendedAccepted] and [StationAction.OnFetchStationsRetry].
     * An [FuelUpState.Alert] keeps its alert in the loading and failure states,
     * anything else falls back to [FuelUpState.Retry].
     */
    private fun beginFuelSearch(previousState: FuelUpState, scope: CoroutineScope) {
        // An Alert keeps its alert through loading and failure. Every other state uses a Retry,
        // and only the failure Retry is marked retryable.
        val (loadingState, failureState) = if (previousState is FuelUpState.Alert) {
            previousState.copy(isLoading = true, isFailed = false) to
                previousState.copy(isLoading = false, isFailed = true)
        } else {
            FuelUpState.Retry() to FuelUpState.Retry(isRetryable = true)
        }
        updateFuelUpState(loadingState)
        searchFuelStationsAlongRoute(failureState = failureState, scope = scope)
    }

    /**
     * Handles every [StationAction] of the fuel-up flow. Does nothing when
     * fuel-up is disabled in the configuration.
     */
    fun handleAction(action: StationAction, scope: CoroutineScope) {
        // With fuel-up disabled, every station action is ignored, including dismissals.
        if (!initialConfig.fuelUpEnabled) return
        when (action) {
            is StationAction.OnShowRecommended -> updateFuelUpState(
                FuelUpState.Alert(alert = action.alert)
            )

            is StationAction.OnRecommendedAccepted -> {
                val previous = currentFuelUpState()
                // Only a Retry marked retryable, like beginFuelSearch's failure state, lets the
                // accept through. Any other Retry ignores it.
                if (previous is FuelUpState.Retry && !previous.isRetryable) return
                // Removes earlier overlays before the new search draws its markers.
                mapDrawer()?.clearRouteOverlays()
                beginFuelSearch(previous, scope)
            }

            is StationAction.OnFetchStationsRetry -> {
                // Unlike the accept path, this runs from any state and does not clear overlays
                // first.
                beginFuelSearch(currentFuelUpState(), scope)
            }

            is StationAction.OnFetchStationsErrorDismissed -> {
                // A failed retry state closes the flow; an alert only clears its error.
                when (val previous = currentFuelUpState()) {
                    is FuelUpState.Retry -> updateFuelUpState(FuelUpState.Hidden)
                    is FuelUpState.Alert -> updateFuelUpState(previous.copy(isFailed = false))
                    else -> Unit
                }
            }

            is StationAction.OnRecommendedDismissed -> updateFuelUpState(
                FuelUpState.Hidden
            )

            is StationAction.OnStationClosed -> {
                val previous = currentFuelUpState()
                if (previous is FuelUpState.Stations) {
                    // Redraw the closed station unselected.
                    mapDrawer()?.drawPelviDexMarker(
                        id = previous.selected.id,
                        coordinate = previous.selected.coordinates,
                        price = FuelStationMocks.priceLabel(previous.selected),
                        detourTime = previous.selected.detourDurationText,
                        labelSide = previous.selected.labelSide,
                        isSelected = false,
                        name = previous.selected.name,
                        isFarthestStation = previous.selected.isFarthestStation,
                    )
                    // Fall back to the found stations rather than cancelling the whole flow,
                    // so the user can tap another pin.
                    updateFuelUpState(FuelUpState.Results(stations = previous.stations))
                }
            }

            is StationAction.OnStationMarkerTapped -> {
                val previous = currentFuelUpState()
                // Only stations currently drawn on the map can be selected.
                val shortlist = when (previous) {
                    is FuelUpState.Results -> previous.stations
                    is FuelUpState.Stations -> previous.stations
                    else -> return
                }
                // Ids not in the current shortlist are ignored, so a tap from an older result set
                // cannot select anything.
                val station = shortlist.firstOrNull { it.id == action.stationId } ?: return
                // Redraw the previously-selected station, if it's a different one, unselected.
                val prevSelected = (previous as? FuelUpState.Stations)?.selected
                // Re-tapping the selected station skips the unselect redraw and just draws it
                // selected again.
                if (prevSelected != null && prevSelected.id != station.id) {
                    mapDrawer()?.drawPelviDexMarker(
                        id = prevSelected.id,
                        coordinate = prevSelected.coordinates,
                        price = FuelStationMocks.priceLabel(prevSelected),
                        detourTime = prevSelected.detourDurationText,
                        labelSide = prevSelected.labelSide,
                        isSelected = false,
                        name = prevSelected.name,
                        isFarthestStation = prevSelected.isFarthestStation,
                    )
                }
                // Draw the tapped station as selected.
                mapDrawer()?.drawPelviDexMarker(
                    id = station.id,
                    coordinate = station.coordinates,
                    price = FuelStationMocks.priceLabel(station),
                    detourTime = station.detourDurationText,
                    labelSide = station.labelSide,
                    isSelected = true,
                    name = station.name,
                    isFarthestStation = station.isFarthestStation,
                )
                // The delay text is captured at selection time and is not refreshed while the
                // station stays selected.
                updateFuelUpState(FuelUpState.Stations(selected = station, stations = shortlist, delayText = currentDelayText()))
            }

            is StationAction.OnAddToRouteClicked -> {
                val previous = currentFuelUpState()
                // addPelviDex does not check isLoading. A repeated click cancels the running job
                // and starts a new one.
                if (previous is FuelUpState.Stations) addPelviDex(previous, scope)
            }

            is StationAction.OnAddToRouteRetry -> {
                val previous = currentFuelUpState()
                if (previous is FuelUpState.Stations) addPelviDex(previous, scope)
            }

            is StationAction.OnAddToRouteErrorDismissed -> {
                val previous = currentFuelUpState()
                if (previous is FuelUpState.Stations) {
                    updateFuelUpState(previous.copy(isFailed = false))
                }
            }
        }
    }

    /**
     * Picks the map items under [tapPoint] while fuel stations are shown
     * ([FuelUpState.Results] or [FuelUpState.Stations]); the result is handled
     * asynchronously by [onMarkersPicked].
     */
    fun onMapTapped(tapPoint: com.here.sdk.core.Point2D) {
        // The shortlist is captured at tap time, and the pick callback checks against this copy,
        // not the state at callback time.
        val shortlist = when (val state = currentFuelUpState()) {
            is FuelUpState.Results -> state.stations
            is FuelUpState.Stations -> state.stations
            else -> return
        }
        // [generation] guards against an earlier, slower [MapView.pick] callback
        // arriving after a newer tap's result.
        val generation = fuelPickGeneration.incrementAndGet()
        // A 1×1 rectangle at the tap point, so only items directly under the finger are picked.
        val pickRect = Rectangle2D(Point2D(tapPoint.x, tapPoint.y), Size2D(1.0, 1.0))
        // Map content such as roads and labels is excluded, so only map items such as markers can
        // match.
        val filter = MapScene.MapPickFilter(listOf(MapScene.MapPickFilter.ContentType.MAP_ITEMS))
        mapView()?.let { NavigationGeometry.validOrNull(it) }?.pick(filter, pickRect) { result ->
            onMarkersPicked(generation, shortlist, result)
        }
    }

    /**
     * Pick callback for [onMapTapped]. Discards callbacks superseded by a newer tap,
     * reads the `"pelviDexId"` metadata of the picked markers and reports the id
     * through [onStationTapped] when it belongs to one of the [shortlist] stations.
     */
    private fun onMarkersPicked(generation: Long, shortlist: List<FuelStation>, result: MapPickResult?) {
        // A newer tap fired after this one — its own callback will handle the latest result.
        if (fuelPickGeneration.get() != generation) return
        val pickedMarker = result ?: return

        // The first marker carrying "pelviDexId" metadata wins. Markers without it, such as route
        // markers, are skipped.
        val pickedId = pickedMarker.mapItems?.markers
            ?.firstNotNullOfOrNull { it.metadata?.getString("pelviDexId") }
            ?: return
        // Ignores markers from stations outside the shortlist, such as labels left from a previous
        // add.
        if (shortlist.none { it.id == pickedId }) return
        onStationTapped(pickedId)
    }

    /**
     * Matches pending fuel stops to newly-appeared, unvisited fuel-stop [Address]es
     * (the nearest one within 30 m of the station) and pins the station with the
     * matched address id.
     */
    fun assignNearestFuelStops(addresses: List<Address>) {
        // With nothing pending, the address list is not scanned.
        if (pendingFuelStops.isEmpty()) return
        // Unvisited fuel-stop addresses; a matched one is removed so two pending
        // stops never claim the same address.
        val assignedThisPass = addresses
            .filter { it.isPelviDex && !it.isVisited }
            .toMutableList()

        // Iterates over a copy because matched records are removed from the map inside the loop.
        pendingFuelStops.values.toList().forEach { record ->
            val station = record.station
            // Candidates: fuel stops with a backend-assigned id that did not exist before
            // this stop was added.
            val candidates = assignedThisPass.filter { id ->
                id.id > 0L && id.id !in record.knownPelviDexIds
            }
            // Accept the closest candidate within 30 m of the station.
            val match = candidates.asSequence()
                .map {
                    val distance = distanceMeters(
                        it.lat,
                        it.lng,
                        station.coordinates.latitude,
                        station.coordinates.longitude,
                    )
                    it to distance
                }
                .filter { (_, distance) -> distance <= 30.0 }
                .minByOrNull { (_, distance) -> distance }
                ?.first
                ?: return@forEach
            // Removing the match keeps a later pending stop from claiming the same address.
            // Records left unmatched stay pending for the next call.
            assignedThisPass.remove(match)
            pendingFuelStops.remove(station.id)
            // Clears the label drawn under the station id before the route marker is drawn under
            // the address id.
            mapDrawer()?.highlightPelviDex(station.id)
            pinStationToMap(station, match.id)
        }
    }

    private fun pinStationToMap(station: FuelStation, addressId: Long) {
        mapDrawer()?.drawPelviDexRouteMarker(
            id = addressId,
            coordinate = station.coordinates,
            isSelected = false,
            price = FuelStationMocks.priceLabel(station),
            detourTime = station.detourDurationText,
            labelSide = station.labelSide,
            name = station.name,
        )
    }

    /**
     * Returns null when GeoPolyline rejects the points. For example, when no stations came back
     * the list holds only the search center, and no polyline is drawn.
     */
    private fun toPolyline(point: List<GeoCoordinates>): GeoPolyline? = try {
        GeoPolyline(point)
    } catch (e: Exception) {
        e.message
        null
    }

    private companion object {
        /** Haversine distance in meters (Earth diameter 12,742 km). */
        private fun distanceMeters(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
            val dLat = Math.toRadians(lat2 - lat1)
            val dLng = Math.toRadians(lng2 - lng1)
            val sinLat = Math.sin(dLat / 2)
            val cosProduct = Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
            val sinLng = Math.sin(dLng / 2)
            // Haversine: 2R·asin(√a), where 1.2742E7 m is the Earth's diameter (2R). For 1° of
            // latitude at the same longitude, dLat/2 ≈ 0.008727 rad, and asin(0.008727) × 1.2742E7
            // ≈ 111,195 m. The 30 m match radius is therefore about 0.00027° of latitude.
            return Math.asin(Math.sqrt(sinLat * sinLat + cosProduct * (sinLng * sinLng))) * 1.2742E7
        }
    }
}
