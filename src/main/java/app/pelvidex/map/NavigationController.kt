/*
 * Bridges a VisualNavigator and its map view to the app's NavigationDataSource, turning navigator
 * and gesture callbacks into Kotlin flows. startNavigation sets up the camera, location indicator,
 * location engine and traffic layers on a MapView, and setRoute hands a route to the navigator.
 * Each observe/project method is a channelFlow that installs one listener when collected and
 * clears it in awaitClose, so each navigator or gesture slot holds at most one listener and a
 * later collector replaces an earlier one. setRoute and route progress both record section, span
 * and restriction status in a shared state flow, which isRerouting and observeNavigationActive
 * read. A restriction counts as violated when a span from the current span onward in the current
 * section lists the section's violated-vehicle-restriction notice.
 */
package app.pelvidex.map

import android.os.SystemClock
import com.google.android.gms.location.FusedLocationProviderClient
import com.here.sdk.core.Anchor2D
import com.here.sdk.core.Color
import com.here.sdk.core.Point2D
import com.here.sdk.gestures.DoubleTapListener
import com.here.sdk.gestures.GestureState
import com.here.sdk.gestures.PanListener
import com.here.sdk.gestures.PinchRotateListener
import com.here.sdk.gestures.TapListener
import com.here.sdk.gestures.TwoFingerPanListener
import com.here.sdk.gestures.TwoFingerTapListener
import com.here.sdk.location.LocationEngine
import com.here.sdk.mapview.LocationIndicator
import com.here.sdk.mapview.MapContentSettings
import com.here.sdk.mapview.MapMeasure
import com.here.sdk.mapview.MapView
import com.here.sdk.navigation.DynamicCameraBehavior
import com.here.sdk.navigation.LaneRecommendationState
import com.here.sdk.navigation.ManeuverProgress
import com.here.sdk.navigation.ManeuverViewLaneAssistance
import com.here.sdk.navigation.ManeuverViewLaneAssistanceListener
import com.here.sdk.navigation.Milestone
import com.here.sdk.navigation.MilestoneStatus
import com.here.sdk.navigation.MilestoneStatusListener
import com.here.sdk.navigation.NavigableLocation
import com.here.sdk.navigation.NavigableLocationListener
import com.here.sdk.navigation.RouteDeviation
import com.here.sdk.navigation.RouteDeviationListener
import com.here.sdk.navigation.RouteProgress
import com.here.sdk.navigation.RouteProgressColors
import com.here.sdk.navigation.RouteProgressListener
import com.here.sdk.navigation.SpeedLimit
import com.here.sdk.navigation.SpeedLimitListener
import com.here.sdk.navigation.VisualNavigator
import com.here.sdk.routing.Maneuver
import com.here.sdk.routing.ManeuverAction
import com.here.sdk.routing.Route
import com.here.sdk.routing.SectionNoticeCode
import com.here.sdk.routing.SectionTransportMode
import com.here.time.Duration
import com.velteza.alvevik.feature.route.api.route.RoutePathType
import app.navigation.NavigationDataSource
import flows.everyNth
import app.navigation3.NavigationGeometry
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import app.route.stop.LaneInfo
import app.route.model.MilestoneEvent
import app.route.model.NavigationUpdate
import app.route.model.RouteConfigurator
import app.route.model.RouteDeviationParameters
import app.route.model.RouteState

/**
 * Takes the navigator it drives, the route configuration whose vehicle type sets the deviation
 * margin, and a fused location client kept as a field.
 */
class NavigationController(
    private val navigator: VisualNavigator,
    private val vehicleOptions: RouteConfigurator,
    private val locationProvider: FusedLocationProviderClient
) : NavigationDataSource {

    companion object {
        /**
         * Applied through a static MapContentSettings call in startNavigation, so it is a map-wide
         * setting rather than one tied to the given view.
         */
        private val TRAFFIC_REFRESH_PERIOD: Duration = Duration.ofMinutes(5)

    }

    /**
     * Latest matched section, span and restriction flag. setRoute and each route progress update
     * write it, and isRerouting and observeNavigationActive read it.
     */
    private val _state = MutableStateFlow(RouteState())

    /**
     * Minimum distance, in meters, between the current position and the last on-route point before
     * a deviation is sent. It is also used as the distance when no reference point exists, so that
     * case passes the check. Because it is lazy, vehicleType is read once, at the first deviation.
     * Example: a truck 40 m off route gives 40 < 50, and nothing is sent.
     */
    private val safetyMarginMeters: Int by lazy {
        val vehicleType = vehicleOptions.vehicleType
        when (vehicleType) {
            is RouteConfigurator.VehicleType.CarType -> 20
            is RouteConfigurator.VehicleType.TruckType -> 50
        }
    }

    /**
     * Builds a fresh RouteState, so any field not passed here takes its default. tryEmit on a
     * MutableStateFlow never fails, and a value equal to the current one is not re-emitted.
     */
    private fun updateState(
        sectionIndex: Int,
        spanIndex: Int,
        isViolating: Boolean
    ) {
        _state.tryEmit(
            RouteState(
                sectionIndex = sectionIndex,
                spanIndex = spanIndex,
                isOffRoute = isViolating
            )
        )
    }

    /**
     * Returns early when NavigationGeometry.validOrNull rejects the map view. The navigator is
     * registered as the engine's listener before the last known location is replayed into it, so
     * it gets a position right away rather than at the next engine update.
     */
    override fun startNavigation(
        mapView: MapView,
        locationEngine: LocationEngine?,
        isLiveTrafficOverlayEnabled: Boolean
    ) {
        NavigationGeometry.validOrNull(mapView) ?: return

        // Below, an existing camera behavior has its principal point moved to 0.85 of its vertical
        // value, so 0.6 becomes 0.51. Each further call scales the already-moved point again. When
        // no behavior exists, a new DynamicCameraBehavior is set and keeps its own default point,
        // unscaled.
        navigator.isDebugModeEnabled = false

        /**
         * Scale the vertical position of the camera principal point by 0.85.
         */
        navigator.cameraBehavior?.let { cameraBehavior ->

            cameraBehavior.normalizedPrincipalPoint = Anchor2D(
                cameraBehavior.normalizedPrincipalPoint.horizontal,
                cameraBehavior.normalizedPrincipalPoint.vertical * 0.85,
            )
        } ?: run { navigator.cameraBehavior = DynamicCameraBehavior() }

        // The navigator draws this indicator instead of its own, and enable attaches it to the
        // given map view.
        val locationIndicator = NavigationGeometry.createLocationIndicator()
        locationIndicator.locationIndicatorStyle = LocationIndicator.IndicatorStyle.NAVIGATION
        navigator.customLocationIndicator = locationIndicator
        locationIndicator.enable(mapView)

        /**
         * Disable location extrapolation and hide the off-road destination.
         */
        navigator.isExtrapolationEnabled = false
        navigator.isOffRoadDestinationVisible = false

        // Rendering starts whether or not an engine was given. With a null engine, nothing in this
        // method feeds the navigator positions.
        navigator.startRendering(mapView)

        // The navigator itself is the listener, so every engine update goes straight into it.
        locationEngine?.addLocationListener(navigator)

        // startIfNeeded runs after the listener is added, so positions the engine produces once
        // started reach the navigator.
        locationEngine?.let { NavigationGeometry.startIfNeeded(it) }

        // Replays the cached fix so the navigator has a position before the next update. This step
        // is skipped when the engine has none.
        locationEngine?.lastKnownLocation?.let {
            navigator.onLocationUpdated(it)
        }

        // Refresh traffic data every 5 minutes.
        try {
            // A rejected period throws TrafficRefreshPeriodException, which is caught so that the
            // overlay step below still runs.
            MapContentSettings.setTrafficRefreshPeriod(TRAFFIC_REFRESH_PERIOD)
        } catch (e: MapContentSettings.TrafficRefreshPeriodException) {
            e.error.name
        }
        // Show or hide the live traffic overlay.
        if (isLiveTrafficOverlayEnabled) {
            // Turning the overlay on enables only the flow feature, while turning it off disables
            // both flow and incidents, so incidents are hidden even though this branch never
            // enables them.
            mapView.mapScene.enableFeatures(
                mapOf(
                    "traffic flow" to "with free flow"
                )
            )
        } else {
            mapView.mapScene.disableFeatures(
                listOf(
                    "traffic flow",
                    "traffic incidents"
                )
            )
        }
    }


    /**
     * Emits the isOffRoute flag from the shared state. StateFlow already drops equal states, and
     * distinctUntilChanged also drops repeats caused by section or span changes alone.
     */
    override fun observeNavigationActive(): Flow<Boolean> =
        _state.map { it.isOffRoute }.distinctUntilChanged()

    /**
     * Each navigator callback goes through emitLanes. The single listener slot is cleared when
     * this flow closes.
     */
    override fun observeManeuvers(): Flow<List<LaneInfo>> = channelFlow {
        val listener = ManeuverViewLaneAssistanceListener { data ->
            emitLanes(data)
        }

        navigator.maneuverViewLaneAssistanceListener = listener
        awaitClose { navigator.maneuverViewLaneAssistanceListener = null }
    }

    /**
     * Example: lanes with directions [left, straight] and [straight], whose on-route directions
     * are the same lists, send an empty list. If one lane has [left, straight] with only
     * [straight] on route, the icon list is sent instead.
     */
    private fun ProducerScope<List<LaneInfo>>.emitLanes(data: ManeuverViewLaneAssistance) {
        // Lanes are cleared when every lane keeps all of its directions on the route.
        var shouldClear = true
        val lanes = data.lanesForNextManeuver.map { lane ->
            val isEnabled = lane.recommendationState != LaneRecommendationState.NOT_RECOMMENDED

            // Once any lane has more directions than on-route directions, the flag stays false.
            // Only the sizes are compared, not the directions themselves.
            if (shouldClear)
                shouldClear = lane.directions.size == lane.directionsOnRoute.size

            // The icon comes from the first on-route direction and falls back to the first listed
            // direction. A lane with neither, or whose direction has no icon, is dropped rather
            // than shown blank.
            val resId = (
                    lane.directionsOnRoute.firstOrNull()
                        ?: lane.directions.firstOrNull()
                    )
                ?.let(NavigationGeometry::getLaneIcon)
                ?: return@map null

            // Any recommendation state other than NOT_RECOMMENDED counts as active.
            LaneInfo(isActive = isEnabled, drawableId = resId)
        }.filterNotNull()

        // The empty list is sent even when some lanes were dropped for lack of icons, because
        // shouldClear is evaluated for every lane.
        if (shouldClear) {
            trySend(emptyList())
            return
        }

        // trySend drops the list instead of suspending if the channel cannot take it.
        trySend(lanes)
    }

    /**
     * Emits the screen origin of every single-finger pan callback and every two-finger pan and
     * pinch callback. It also emits taps that are neither inside a multi-finger gesture nor within
     * 100 ms of one ending.
     */
    override fun projectVehiclePoint(mapView: MapView?): Flow<Point2D> =
        channelFlow {
            // Written by the two-finger pan and pinch listeners and read by the tap listener. The
            // zero deadline below never suppresses, because elapsedRealtime counts up from boot.
            var isGesturing = false
            var suppressTapUntil = 0L


            // Example: a pinch ending at 5000 ms sets the deadline to 5100, so a tap at 5060 is
            // dropped and a tap at 5120 is sent.
            val tapListener = TapListener { origin ->
                val inDebounce = SystemClock.elapsedRealtime() < suppressTapUntil
                if (!isGesturing && !inDebounce) {
                    trySend(origin)
                }
            }

            val fingerPanGestureListener =
                TwoFingerPanListener { state, origin, translation, velocity ->
                    when (state) {
                        // Every state, including END and CANCEL, still emits the origin below. The
                        // flags only affect taps.
                        GestureState.BEGIN, GestureState.UPDATE -> isGesturing = true
                        GestureState.END, GestureState.CANCEL -> {
                            isGesturing = false
                            suppressTapUntil = SystemClock.elapsedRealtime() + 100L
                        }
                    }

                    trySend(origin)
                }

            val pinchGestureListener =
                PinchRotateListener { state, origin, rotationOrigin, distance, rotation ->
                    when (state) {
                        GestureState.BEGIN, GestureState.UPDATE -> isGesturing = true
                        GestureState.END, GestureState.CANCEL -> {
                            isGesturing = false
                            suppressTapUntil = SystemClock.elapsedRealtime() + 100L
                        }
                    }
                    trySend(origin)
                }

            // Single-finger pans neither set isGesturing nor start the tap delay.
            val panGestureListener = PanListener { state, origin, translation, velocity ->
                trySend(origin)
            }

            // Each assignment re-runs validOrNull, and a rejected view gets no listener, so the
            // flow stays silent until cancelled. These listeners replace any the view already had
            // for the same gestures.
            mapView?.let { NavigationGeometry.validOrNull(it) }?.gestures?.tapListener = tapListener
            mapView?.let { NavigationGeometry.validOrNull(it) }?.gestures?.twoFingerPanListener =
                fingerPanGestureListener
            mapView?.let { NavigationGeometry.validOrNull(it) }?.gestures?.pinchRotateListener =
                pinchGestureListener
            mapView?.let { NavigationGeometry.validOrNull(it) }?.gestures?.panListener = panGestureListener

            // The listeners are removed when the collector cancels, with the same validity check
            // applied.
            awaitClose { clearGestureListeners(mapView) }
        }

    /**
     * Nulls each gesture slot, which removes whatever listener is there at that moment.
     */
    private fun clearGestureListeners(mapView: MapView?) {
        mapView?.let { NavigationGeometry.validOrNull(it) }?.gestures?.tapListener = null
        mapView?.let { NavigationGeometry.validOrNull(it) }?.gestures?.twoFingerPanListener = null
        mapView?.let { NavigationGeometry.validOrNull(it) }?.gestures?.pinchRotateListener = null
        mapView?.let { NavigationGeometry.validOrNull(it) }?.gestures?.panListener = null
    }


    /**
     * Each progress callback goes through emitProgress, which updates the shared state before
     * deciding what to send.
     */
    override fun observeRouteProgress(): Flow<NavigationUpdate> = channelFlow {
        val listener = RouteProgressListener { progress: RouteProgress ->
            emitProgress(progress)
        }

        navigator.routeProgressListener = listener
        awaitClose { navigator.routeProgressListener = null }
    }

    /**
     * For each update, it records the position and restriction status, then sends ViolationRoute
     * if a violated restriction lies ahead in the current section. Otherwise it builds a Data
     * update from the first two maneuver progress entries. Nothing is sent when there is no
     * maneuver progress or the chosen maneuver is not found.
     */
    private fun ProducerScope<NavigationUpdate>.emitProgress(progress: RouteProgress) {
        val sectionIndex = progress.routeMatchedLocation.sectionIndex
        val spanIndex = progress.routeMatchedLocation.spanIndex

        // The state flag here and the event check below apply the same rule. Span notice indexes
        // point into sectionNotices, so the -1 case matches no span and gives false.
        val isViolating = hasRestrictionViolation(
            route = navigator.route,
            sectionIndex = sectionIndex,
            spanIndex = spanIndex
        )

        updateState(sectionIndex = sectionIndex, spanIndex = spanIndex, isViolating = isViolating)

        // Attempt to locate a vehicle restriction notice within the current section.
        // This index is -1 if no such notice exists and *null* if the section is missing.
        val vehicleRestrictionNoticeIndex = navigator.route
            ?.sections
            ?.getOrNull(progress.routeMatchedLocation.sectionIndex)
            ?.sectionNotices
            ?.indexOfFirst { it.code == SectionNoticeCode.VIOLATED_VEHICLE_RESTRICTION }

        // Only the spans from the current match index onward are relevant
        val isViolatedSectionAhead = navigator.route
            ?.let { route ->
                route.sections
                    .getOrNull(progress.routeMatchedLocation.sectionIndex)
                    ?.spans
                    ?.filterIndexed { spanIndex, _ ->
                        spanIndex >= progress.routeMatchedLocation.spanIndex
                    }
                    ?.any { span -> vehicleRestrictionNoticeIndex in span.noticeIndexes }
            }

        // Emit the violation event only when needed.
        if (isViolatedSectionAhead == true) {
            // Returning skips maneuver data for this update. Example: notices [speed, violated]
            // give index 1, and with spans 0 to 4 and current span 3, spans 3 and 4 are checked; a
            // span listing 1 sends this.
            trySend(NavigationUpdate.ViolationRoute)
            return
        }


        // Entry 0 is treated as the maneuver being approached, and entry 1, if present, as the one
        // after it.
        val manueuversProgressList: List<ManeuverProgress> =
            progress.maneuverProgress

        val primaryManeuver: ManeuverProgress =
            manueuversProgressList.getOrNull(0) ?: return

        val secondaryManeuverProgress: ManeuverProgress? = manueuversProgressList.getOrNull(1)

        var currentManeuverIndex: Int = primaryManeuver.maneuverIndex

        var currentManeuver: Maneuver? =
            navigator.getManeuver(primaryManeuver.maneuverIndex)

        var nextManeuver: Maneuver? =
            secondaryManeuverProgress?.maneuverIndex?.let { navigator.getManeuver(it) }

        // A DEPART maneuver is never shown: the next maneuver takes its place and no following
        // icon is given. Without a second entry, currentManeuver becomes null and the update is
        // dropped.
        if (currentManeuver?.action == ManeuverAction.DEPART) {
            currentManeuverIndex = secondaryManeuverProgress?.maneuverIndex ?: currentManeuverIndex
            currentManeuver = nextManeuver
            nextManeuver = null
        }

        currentManeuver ?: return

        val countryCode = currentManeuver.countryCode

        // Road numbers come from the following maneuver when one exists, but use the current
        // maneuver's country code.
        val roadNumberLabels = NavigationGeometry.getRoadNumbers(
            maneuver = nextManeuver ?: currentManeuver,
            countryCode = countryCode
        )

        // The last section entry supplies time to destination, and the first supplies distance to
        // the next stop. With one section, both read the same entry.
        val currentSectionProgress = progress.sectionProgress[progress.sectionProgress.lastIndex]

        // The arrival side of the current section is passed to the icon lookup together with the
        // maneuver.
        val side = navigator.route
            ?.sections
            ?.getOrNull(progress.routeMatchedLocation.sectionIndex)
            ?.arrivalPlace
            ?.sideOfDestination

        val maneuverIcon = NavigationGeometry.getManeuverIcon(currentManeuver, side)
        val nextRoadName = NavigationGeometry.getRoadName(currentManeuver)
        val exitSign = NavigationGeometry.getExitSign(currentManeuver)
        val distanceToNextManeuver = primaryManeuver.remainingDistanceInMeters

        // A following icon is given only for non-DEPART maneuvers that either have no roundabout
        // angle or are roundabout entries, so other angled maneuvers give null. It uses the same
        // section's arrival side.
        val followingManeuverIcon: Int? =
            nextManeuver?.takeIf {
                it.action != ManeuverAction.DEPART &&
                        (it.roundaboutAngleInDegrees == null ||
                                it.action == ManeuverAction.RIGHT_ROUNDABOUT_ENTER ||
                                it.action == ManeuverAction.LEFT_ROUNDABOUT_ENTER)
            }
                ?.let { nextManeuver ->
                    val sideOfDestination = navigator.route?.sections?.getOrNull(progress.routeMatchedLocation.sectionIndex)?.arrivalPlace?.sideOfDestination
                    NavigationGeometry.getManeuverIcon(nextManeuver, sideOfDestination)
                }

        // nextManeuverIndex carries the adjusted index, so after a DEPART it points at the
        // maneuver shown rather than at DEPART.
        trySend(
            NavigationUpdate.Data(
                nextManeuverIndex = currentManeuverIndex,
                roadName = nextRoadName,
                roadNumbers = roadNumberLabels,
                exitNumber = exitSign,
                remainingDistanceToNextStop = progress.sectionProgress.firstOrNull()?.remainingDistanceInMeters,
                remainingTimeToDestination = currentSectionProgress.remainingDuration.toMinutes(),

                nextManeuverDistance = distanceToNextManeuver,
                nextManeuverIconId = maneuverIcon,
                nextNextManeuverIconId = followingManeuverIcon
            )
        )
    }

    /**
     * The rerouting flag picks the wrong-path palette. Only the traveled and not-traveled colors
     * vary, while the first and third slots always get the same fixed value. The colors apply only
     * to the given transport mode.
     */
    override fun configureRouteStyle(
        isDarkMode: Boolean,
        isReroutingPath: Boolean,
        transportMode: SectionTransportMode,
        isColorShadingEnabled: Boolean,
    ) {
        val style = if (isReroutingPath) RoutePathType.BEHIND_WRONG_PATH else RoutePathType.BEHIND
        NavigationGeometry
            .getRoutePathColors(
                isDarkMode,
                routePathType = style,
                isColorShadingEnabled = isColorShadingEnabled
            )
            .let { (traveledColor, notTraveledColor) ->
                navigator.colors.setRouteProgressColors(
                    transportMode,
                    RouteProgressColors(
                        Color.valueOf(0),
                        Color.valueOf(traveledColor),
                        Color.valueOf(0),
                        Color.valueOf(notTraveledColor),
                    )
                )
            }
    }

    /**
     * Forwards every navigable location unchanged. The single listener is cleared when collection
     * stops.
     */
    override fun observeNavigableLocation(): Flow<NavigableLocation> = channelFlow {
        val listener = NavigableLocationListener { navigableLocation: NavigableLocation ->
            trySend(navigableLocation)
        }

        navigator.navigableLocationListener = listener

        awaitClose { navigator.navigableLocationListener = null }
    }

    /**
     * Emits the point of each double tap. Nothing is installed if the view fails validOrNull.
     */
    override fun projectNextManeuverPoint(mapView: MapView?): Flow<Point2D> =
        channelFlow {
            val listener = DoubleTapListener { tapPoint: Point2D ->
                trySend(tapPoint)
            }

            mapView?.let { NavigationGeometry.validOrNull(it) }?.gestures?.doubleTapListener = listener

            awaitClose {
                mapView?.let { NavigationGeometry.validOrNull(it) }?.gestures?.doubleTapListener = null
            }
        }

    /**
     * Re-runs the restriction check at the last recorded section and span instead of reading
     * isOffRoute, so it uses whatever route the navigator holds now.
     */
    override fun isRerouting(): Boolean =
        hasRestrictionViolation(
            route = navigator.route,
            sectionIndex = _state.value.sectionIndex,
            spanIndex = _state.value.spanIndex
        )

    /**
     * Each deviation callback goes through emitDeviation, which may send nothing, and the result
     * is then passed through everyNth(3).
     */
    override fun observeDeviation(): Flow<RouteDeviationParameters> =
        channelFlow {
            val listener = RouteDeviationListener { event: RouteDeviation ->
                emitDeviation(event)
            }

            navigator.routeDeviationListener = listener

            awaitClose { navigator.routeDeviationListener = null }
        }.everyNth(3)

    /**
     * Sends a deviation only once the vehicle is at least safetyMarginMeters from the last
     * on-route point. Without that point, the route's departure place is used. With neither, the
     * distance equals the margin and the deviation is sent.
     */
    private fun ProducerScope<RouteDeviationParameters>.emitDeviation(event: RouteDeviation) {
        // Prefers the map-matched position and falls back to the raw one.
        val currentLocation =
            event.currentLocation.mapMatchedLocation?.coordinates
                ?: event.currentLocation.originalLocation.coordinates




        val lastLocationOnRouteCoordinates =
            event.lastLocationOnRoute
                ?.let { it.mapMatchedLocation?.coordinates ?: it.originalLocation.coordinates }
                ?: navigator.route?.sections?.firstOrNull()?.departurePlace?.originalCoordinates

        // toInt truncates. Example for a car: 35.7 m gives 35, which is not below 20, so the event
        // is sent; 19.9 m gives 19 and is dropped.
        val distanceRemainingMeters = lastLocationOnRouteCoordinates
            ?.let { currentLocation.distanceTo(it).toInt() }
            ?: safetyMarginMeters


        if (distanceRemainingMeters < safetyMarginMeters) return

        val originalLocationsLastTraveledSection = event.lastTraveledSectionIndex

        // An unknown section index gives a length of 0, which caps the traveled distance below at
        // 0 for non-negative input.
        val originalGeometryLastSectionLength =
            navigator.route?.sections?.getOrNull(originalLocationsLastTraveledSection)?.lengthInMeters
                ?: 0

        // Caps the reported distance at the section length, so 1200 m reported on a 1000 m section
        // gives 1000.
        val originalLastTraveledDistanceMeters = minOf(
            originalGeometryLastSectionLength,
            event.traveledDistanceOnLastSectionInMeters
        )

        // Unlike the distance check, this uses only the map-matched point, so it is null when that
        // point is missing, even if a raw coordinate exists.
        val onRouteLocation = event.lastLocationOnRoute?.mapMatchedLocation?.coordinates

        // The bearing comes only from the map-matched current location, so it is null whenever
        // currentLocation came from the raw fix.
        trySend(
            RouteDeviationParameters(
                lastLocationOnRoute = onRouteLocation,
                currentLocation = currentLocation,
                bearingInDegrees = event.currentLocation.mapMatchedLocation?.bearingInDegrees,
                lastTraveledSectionIndex = originalLocationsLastTraveledSection,
                traveledDistanceOnLastSectionInMeters = originalLastTraveledDistanceMeters,
            )
        )
    }

    /**
     * Read from the navigator on every call; nothing is cached here.
     */
    override fun getMeasureDependentWidth(): Map<MapMeasure, Double> = navigator.measureDependentWidth

    /**
     * Emits reached and missed milestone events, filtered by emitMilestone.
     */
    override fun observeCameraState(): Flow<MilestoneEvent> = channelFlow {
        val listener = MilestoneStatusListener { milestone, status ->
            emitMilestone(milestone, status)
        }

        navigator.milestoneStatusListener = listener
        awaitClose { navigator.milestoneStatusListener = null }
    }

    /**
     * Reports only milestones in section 0 that have original coordinates, mapping REACHED to
     * Arrived and MISSED to Skipped with those coordinates. The when is used as an expression, so
     * it must cover every status value.
     */
    private fun ProducerScope<MilestoneEvent>.emitMilestone(milestone: Milestone, status: MilestoneStatus ) {
        val originalCoordinatesTmp = milestone.originalCoordinates

        if (originalCoordinatesTmp == null) { return }

        if (milestone.sectionIndex != 0) { return }

        val event = when (status) {
            MilestoneStatus.REACHED -> MilestoneEvent.Arrived(originalCoordinatesTmp)
            MilestoneStatus.MISSED -> MilestoneEvent.Skipped(originalCoordinatesTmp)
        }

        trySend(event)
    }


    /**
     * Forwards each speed limit as the navigator delivers it, with no filtering here.
     */
    override fun observeSpeedLimit(): Flow<SpeedLimit> = channelFlow {
        val listener = SpeedLimitListener { limit ->
            trySend(limit)
        }

        navigator.speedLimitListener = listener

        awaitClose { navigator.speedLimitListener = null }
    }

    /**
     * Emits the point of each two-finger tap. The listener is cleared when collection stops.
     */
    override fun projectCameraTarget(mapView: MapView?): Flow<Point2D> = channelFlow {
        val listener = TwoFingerTapListener { tapPoint: Point2D ->
            trySend(tapPoint)
        }

        mapView?.let { NavigationGeometry.validOrNull(it) }?.gestures?.twoFingerTapListener = listener

        awaitClose {
            mapView?.let { NavigationGeometry.validOrNull(it) }?.gestures?.twoFingerTapListener = null
        }
    }


    /**
     * Setting an equal route again changes nothing. A new route, or null, resets the state to
     * section 0, span 0, and hides maneuver arrows when a violation lies ahead in the first
     * section. A null route counts as no violation.
     */
    override fun setRoute(route: Route?) {
        if (route == navigator.route) { return }

        // Checked against the incoming route before the navigator receives it, so the result
        // belongs to the new route.
        val isViolating = hasRestrictionViolation(route = route)

        navigator.route = route
        navigator.isManeuverArrowsVisible = !isViolating
        updateState(sectionIndex = 0, spanIndex = 0, isViolating = isViolating)
    }

    /**
     * Negative indexes, including the defaults, are treated as 0, so a call with only a route
     * checks every span of the first section. It returns false for a null route or an out-of-range
     * section. Example: notices [speed, violated] give index 1, and with spanIndex 2, spans 2
     * onward are searched for 1.
     */
    fun hasRestrictionViolation(route: Route?, sectionIndex: Int = -1, spanIndex: Int = -1): Boolean {
        val normalizedSectionIndex = if (sectionIndex < 0) 0 else sectionIndex

        // This is -1 when the section has no such notice. Span notice indexes point into
        // sectionNotices, so -1 matches none and the result is false.
        val vehicleRestrictionNoticeIndex =
            route
                ?.sections
                ?.getOrNull(normalizedSectionIndex)
                ?.sectionNotices
                ?.indexOfFirst { it.code == SectionNoticeCode.VIOLATED_VEHICLE_RESTRICTION }

        val section = route
            ?.sections
            ?.getOrNull(normalizedSectionIndex)
            ?: return false

        val normalizedSpanIndex = if (spanIndex < 0) 0 else spanIndex


        // The lambda's spanIndex is each span's own position, compared with the normalized
        // starting span.
        val isViolatedSectionAhead =
            section
                .spans
                .filterIndexed { spanIndex, _ ->
                    spanIndex >= normalizedSpanIndex
                }
                .any { span ->
                    vehicleRestrictionNoticeIndex in span.noticeIndexes
                }

        return isViolatedSectionAhead
    }
}
