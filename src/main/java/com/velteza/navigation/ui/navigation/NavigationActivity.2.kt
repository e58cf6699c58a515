package com.velteza.navigation.ui.navigation

import core.AvoidOptions
import core.MapController
import core.NavigationState
import core.PreferenceKeys
import core.VolumeState
import core.filterRepeats
import databinding.NavigationBinding
import model.GuidanceUpdate
import model.ManeuverUpdate
import model.RouteSection
import model.RouteStyle
import components.NavigationManager
import components.DestinationAdapter
import sc.B0_2

import android.animation.ValueAnimator
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.here.sdk.core.Angle
import com.here.sdk.core.GeoCoordinates
import com.here.sdk.core.Point2D
import com.here.sdk.gestures.DoubleTapListener
import com.here.sdk.gestures.GestureState
import com.here.sdk.gestures.PanListener
import com.here.sdk.gestures.PinchRotateListener
import com.here.sdk.gestures.TapListener
import com.here.sdk.gestures.TwoFingerPanListener
import com.here.sdk.gestures.TwoFingerTapListener
import com.here.sdk.location.LocationStatusListener
import com.here.sdk.mapview.MapCameraListener
import com.here.sdk.mapview.MapMarker
import com.here.sdk.mapview.MapPolyline
import com.here.sdk.mapview.MapScheme
import com.here.sdk.navigation.ManeuverProgress
import com.here.sdk.navigation.Milestone
import com.here.sdk.navigation.MilestoneStatus
import com.here.sdk.navigation.MilestoneStatusListener
import com.here.sdk.navigation.NavigableLocation
import com.here.sdk.navigation.NavigableLocationListener
import com.here.sdk.navigation.RouteDeviation
import com.here.sdk.navigation.RouteDeviationListener
import com.here.sdk.navigation.RouteProgress
import com.here.sdk.navigation.RouteProgressListener
import com.here.sdk.navigation.SectionProgress
import com.here.sdk.navigation.SpeedLimit
import com.here.sdk.navigation.SpeedLimitListener
import com.here.sdk.navigation.SpeedWarningListener
import com.here.sdk.navigation.SpeedWarningStatus
import com.here.sdk.navigation.VisualNavigator
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

/**
 * Screen that runs turn-by-turn navigation. It exposes navigator, map gesture, speech and
 * animation callbacks as flows that register on collection and unregister when closed.
 */
class NavigationActivity : AppCompatActivity() {
    private lateinit var binding: NavigationBinding
    private var navigationManager: NavigationManager? = null
    private var job: B0_2? = null
    private val defaultScope by lazy {
        createDefaultScope()
    }
    private val defaultScope2 by lazy {
        createDefaultScope2()
    }
    private var muted = false
    /**
     * Each of these lazy values is built on first access, not when the activity is constructed.
     */
    private val lazyVisualNavigator: Lazy<Any> = lazy { createVisualNavigatorSetup() }
    private val distanceLazy: Lazy<Any> = lazy { createLocationEngine() }
    private val etaLazy: Lazy<Any> = lazy { createRoutingEngine() }
    private val instructionLazy: Lazy<Any> = lazy { createOfflineRoutingEngine() }
    private val lanesLazy: Lazy<Any> = lazy { getRouteOptions(this) }
    private val timeLazy: Lazy<Any> = lazy { getCameraZoom(this) }
    private val mapMarkers = ArrayList<MapMarker>()
    private var mapScheme = MapScheme.NORMAL_DAY
    private val iconLazy: Lazy<Any> = lazy { createVisualNavigator() }
    private val junctionLazy: Lazy<Any> = lazy { getTransportMode(this) }
    private val laneGuidanceLazy: Lazy<Any> = lazy { createLaneGuidance() }
    private val routeFormatter: Lazy<Any> = lazy { createRouteFormatter() }
    private val cameraLazy: Lazy<Any> = lazy { createCameraPrefs() }
    /**
     * Runs from 0.1 down to 0.0 over 500 ms, easing in and out.
     */
    private val doubleTapAnimator = ValueAnimator.ofFloat(0.1f, 0.0f).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 500L
    }
    /**
     * Same 0.1 to 0.0 range and 500 ms timing as the double-tap animator.
     */
    private val twoFingerTapAnimator = ValueAnimator.ofFloat(0.1f, 0.0f).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 500L
    }
    private val polylines: MutableList<MapPolyline> = mutableListOf()
    private val navigationState = NavigationState()
    private var selectedIndex = -1
    private val offlineRouter: Lazy<Any> = lazy { createRouteBuilder() }

    /**
     * Each callbackFlow here is cold: its listener is registered only while a collector is active,
     * and it is removed in awaitClose when collection ends.
     */
    private val mapCameraListener = callbackFlow<Unit> {
                MapCameraListener {
                    trySend(Unit)
                }.let {
                    binding.mapView.camera.addListener(it)
                    awaitClose {
                        binding.mapView.camera.removeListeners()
                    }
                }

            }

    private val callBackRouteListener = callbackFlow<GuidanceUpdate> {
                RouteProgressListener { routeProgress: RouteProgress ->
                    val nextManeuverProgress: ManeuverProgress? =
                        routeProgress.maneuverProgress.firstOrNull()

                    // Requires sectionProgress to be non-empty, since indexing lastIndex of an
                    // empty list throws before the maneuver checks below run. The last section's
                    // remaining values are what is left to the final destination.
                    val lastSectionProgress = routeProgress.sectionProgress[routeProgress.sectionProgress.lastIndex]

                    // If no maneuver lies ahead, nothing is emitted for this progress update.
                    if (nextManeuverProgress == null) {
                        Log.d("NavigationActivity", "No next maneuver progress available")
                        return@RouteProgressListener;
                    }

                    val nextMayerIndex = nextManeuverProgress.maneuverIndex

                    val nextMayer = getVisualNavigator(this@NavigationActivity).getManeuver(nextMayerIndex)

                    // If the index cannot be resolved to a maneuver, the update is skipped rather
                    // than sending partial guidance.
                    if (nextMayer == null) {
                        Log.d("NavigationActivity", "No next maneuver available.")
                        return@RouteProgressListener;
                    }

                    val currentAction: String = nextMayer.action.name.lowercase()
                    // Uses the road name when there is one, otherwise the road number with
                    // direction. It is null when neither is available.
                    val currentManeuvar: String? = nextMayer.nextRoadTexts.names.defaultValue ?: nextMayer.nextRoadTexts.numbersWithDirection.defaultValue

                    Log.d("NavigationActivity", "RoadName is -> ${nextMayer.nextRoadTexts.names.defaultValue} ${nextMayer.nextRoadTexts.names.items.map { it.locale to it.text }}")

                    // This is the action of the maneuver after the next one. It is null when fewer
                    // than two maneuvers remain or that maneuver cannot be looked up.
                    val currentAction2: String? = routeProgress.maneuverProgress.getOrNull(1)?.let {
                        getVisualNavigator(this@NavigationActivity).getManeuver(it.maneuverIndex)?.action?.name?.lowercase()
                    }
                    // Durations are truncated to whole minutes, so 119 seconds becomes 1. The list
                    // holds one remaining-minutes value per section, in section order.
                    trySend(
                        GuidanceUpdate(
                            currentManeuvar,
                            routeProgress.sectionProgress.last().remainingDistanceInMeters,
                            lastSectionProgress.remainingDuration.toMinutes(),
                            routeProgress.sectionProgress.map { sp: SectionProgress -> sp.remainingDuration.toMinutes() },
                            nextManeuverProgress.remainingDistanceInMeters,
                            currentAction,
                            currentAction2
                        )
                    )
                }.let {
                    // The navigator holds a single listener per setter. A second collector would
                    // replace the first, and closing either one clears it with null.
                    getVisualNavigator(this@NavigationActivity).setRouteProgressListener(it)
                    awaitClose { getVisualNavigator(this@NavigationActivity).setRouteProgressListener(null) }
                }
            }

    private val routeDeviationListenerCallbackFlow = callbackFlow<ManeuverUpdate> {
                RouteDeviationListener { currentRouteDeviation: RouteDeviation ->

                    val currentLocation = currentRouteDeviation.currentLocation
                    // Prefers the map-matched position and falls back to the raw GPS fix.
                    val currentGeoCoordinates =
                        currentLocation.mapMatchedLocation?.coordinates ?: currentLocation.originalLocation.coordinates

                    val lastLocationOnRoute = currentRouteDeviation.lastLocationOnRoute
                    // Before any location has been matched on the route, the distance is measured
                    // from the departure point of the first section.
                    val currentGeoCoordinatesOnRoute: GeoCoordinates? = if (lastLocationOnRoute != null) {
                        lastLocationOnRoute.mapMatchedLocation?.coordinates
                            ?: lastLocationOnRoute.originalLocation.coordinates
                    } else {
                        val navigator: VisualNavigator = getVisualNavigator(this@NavigationActivity)
                        navigator.route?.sections?.firstOrNull()?.departurePlace?.originalCoordinates
                    }

                    // With no reference point on the route, the distance defaults to the threshold
                    // itself. Because the check below uses a strict "<", that case is always
                    // reported as a deviation. For example, with a threshold of 50 the distance
                    // becomes 50 and is not dropped.
                    val distanceInMetersInt: Int =
                        currentGeoCoordinatesOnRoute?.let { currentGeoCoordinates.distanceTo(it).toInt() } ?: getDeviationThreshold(
                            this@NavigationActivity
                        )

                    // Deviations shorter than the threshold are dropped, so brief map-matching
                    // jitter near the route does not emit a ManeuverUpdate.
                    if (distanceInMetersInt < getDeviationThreshold(this@NavigationActivity)) {
                        return@RouteDeviationListener;
                    }

                    val lastTraveledSectionIndex = currentRouteDeviation.lastTraveledSectionIndex
                    // Caps the travelled distance at the section's length. For example, a 1200 m
                    // section with 1250 m travelled gives 1200. If there is no route or no section
                    // at that index, the length is 0, so the result is at most 0.
                    val traveledDistanceOnLastSectionInMeteres: Int = minOf(getVisualNavigator(this@NavigationActivity).route?.sections?.getOrNull(lastTraveledSectionIndex)?.lengthInMeters ?: 0, currentRouteDeviation.traveledDistanceOnLastSectionInMeters)
                    val coordinates =
                        currentLocation.mapMatchedLocation?.coordinates ?: currentRouteDeviation.currentLocation.originalLocation.coordinates
                    // The bearing is null whenever there is no map-matched location, even though
                    // the coordinates above still fall back to the raw fix.
                    val double = currentLocation.mapMatchedLocation?.bearingInDegrees

                    trySend(
                        ManeuverUpdate(
                            coordinates,
                            double,
                            lastTraveledSectionIndex,
                            traveledDistanceOnLastSectionInMeteres,
                        )
                    )
                }.let {
                    getVisualNavigator(this@NavigationActivity).setRouteDeviationListener(it)
                    awaitClose { getVisualNavigator(this@NavigationActivity).setRouteDeviationListener(null) }
                }
            }.filterRepeats(3)


    /**
     * Forwards every speed-warning status unchanged while collected.
     */
    private val speedWarningListenerCallbackFlow = callbackFlow<SpeedWarningStatus> {
                SpeedWarningListener {
                    this.trySend(it)
                }.let {
                    getVisualNavigator(this@NavigationActivity).setSpeedWarningListener(it)
                    awaitClose { getVisualNavigator(this@NavigationActivity).setSpeedWarningListener(null) }
                }
            }
    /**
     * Forwards each speed-limit update unchanged while collected.
     */
    private val speedLimitListenerCallbackFlow = callbackFlow<SpeedLimit> {
                SpeedLimitListener {
                    trySend(it)
                }.let {
                    getVisualNavigator(this@NavigationActivity).setSpeedLimitListener(it)
                    awaitClose { getVisualNavigator(this@NavigationActivity).setSpeedLimitListener(null) }
                }
            }
    /**
     * Forwards every navigable location unchanged while collected.
     */
    private val navigableLocationListenerCallbackFlow = callbackFlow<NavigableLocation> {
                NavigableLocationListener {
                    trySend(it)
                }.let {
                    getVisualNavigator(this@NavigationActivity).setNavigableLocationListener(it)
                    awaitClose {
                        getVisualNavigator(this@NavigationActivity).setNavigableLocationListener(
                            null
                        )
                    }
                }
            }
    private val stopReachedListenerCallbackFlow = callbackFlow<RouteStyle> {
                MilestoneStatusListener { milestone: Milestone, milestoneStatus: MilestoneStatus ->

                    Log.d(
                        "NavigationActivity",
                        "milestone.waypointIndex -> ${milestone.waypointIndex}, milestone.sectionIndex -> ${milestone.sectionIndex}, status -> $milestoneStatus, original coordinates -> ${milestone.originalCoordinates?.latitude}, ${milestone.originalCoordinates?.longitude}, map matched coordinates -> ${milestone.mapMatchedCoordinates.latitude}, ${milestone.mapMatchedCoordinates.longitude}, diff -> ${milestone.originalCoordinates?.distanceTo(milestone.mapMatchedCoordinates)}"
                    )
                    val originalCoordinates = milestone.originalCoordinates ?: return@MilestoneStatusListener
                    // The waypoint is resolved from the milestone's original coordinates rather
                    // than milestone.waypointIndex. A milestone with no original coordinates, or
                    // one that matches no waypoint, is ignored.
                    val waypointIndex: Int = getRouteFormatter(this@NavigationActivity).findWaypointIndex(originalCoordinates) ?: return@MilestoneStatusListener

                    // Only REACHED and MISSED become RouteStyle events, each keyed by the resolved
                    // waypoint index.
                    when (milestoneStatus) {
                        MilestoneStatus.REACHED -> {
                            val currentMilestoneInfo: RouteStyle = RouteStyle.Reached(waypointIndex)
                            trySend(currentMilestoneInfo)
                        }

                        MilestoneStatus.MISSED -> {
                            val currentMilestoneInfo: RouteStyle = RouteStyle.Missed(waypointIndex)
                            trySend(currentMilestoneInfo)
                        }
                    }
                }.let {
                    getVisualNavigator(this@NavigationActivity).setMilestoneStatusListener(it)
                    awaitClose { getVisualNavigator(this@NavigationActivity).setMilestoneStatusListener(null) }
                }
            }


    /**
     * Any tap, pan, two-finger pan or pinch-rotate emits the same Unit, so collectors learn that
     * the user touched the map but not how.
     */
    private val gesturesListenerCallbackFlow = callbackFlow<Unit> {
                val tapListener = TapListener { _: Point2D ->
                    trySend(Unit)
                }
                val twoFingerPanListener = TwoFingerPanListener { state: GestureState, origin: Point2D, translation: Point2D, delta: Double ->
                    trySend(Unit)
                }
                val pinchRotateListener = PinchRotateListener { state: GestureState, pinchOrigin: Point2D, rotationOrigin: Point2D, twoFingerDistance: Double, rotationChange: Angle ->
                    trySend(Unit)
                }
                val panListener = PanListener { state: GestureState, origin: Point2D, translation: Point2D, velocity: Double ->
                    trySend(Unit)
                }

                binding.mapView.getGestures().setTapListener(tapListener)
                binding.mapView.getGestures().setTwoFingerPanListener(twoFingerPanListener)
                binding.mapView.getGestures().setPinchRotateListener(pinchRotateListener)
                binding.mapView.getGestures().setPanListener(panListener)

                awaitClose {
                    binding.mapView.getGestures().setTapListener(null)
                    binding.mapView.getGestures().setTwoFingerPanListener(null)
                    binding.mapView.getGestures().setTwoFingerTapListener(null)
                    binding.mapView.getGestures().setPinchRotateListener(null)
                    binding.mapView.getGestures().setPanListener(null)
                }
            }


    /**
     * Emits once when the TextToSpeech engine finishes initialising. On ERROR it only logs, so
     * collectors never receive a value. The engine is created each time collection starts.
     */
    private val textToSpeechListenerCallbackFlow = callbackFlow<Unit> {
                TextToSpeech.OnInitListener { status: Int ->
                    if (status == TextToSpeech.ERROR) {
                        Log.d(
                            "NavigationActivity",
                            "ERROR: Initialization of Android's TextToSpeech failed."
                        )
                    } else {
                        trySend(Unit)
                    }
                }.let {
                    setTextToSpeech(this@NavigationActivity, TextToSpeech(applicationContext, it))
                    awaitClose {
                        channel.close()
                    }
                }
            }


    /**
     * Emits the screen point of each double tap while collected.
     */
    private val doubleTapCallbackFlow = callbackFlow<Point2D> {
                DoubleTapListener {
                    trySend(it)
                }.let {
                    binding.mapView.getGestures().setDoubleTapListener(it)
                    awaitClose { binding.mapView.getGestures().setDoubleTapListener(null) }
                }
            }

    /**
     * Emits the screen point of each two-finger tap while collected.
     */
    private val twoFingerTapCallbackFlow = callbackFlow<Point2D> {
                TwoFingerTapListener {
                    trySend(it)
                }.let {
                    binding.mapView.getGestures().setTwoFingerTapListener(it)
                    awaitClose { binding.mapView.getGestures().setTwoFingerTapListener(null) }
                }
            }

    private val doubleTapAnimationFlow = callbackFlow<Float> {
                ValueAnimator.AnimatorUpdateListener { animator: ValueAnimator ->
                    val animatedValue = animator.animatedValue as Float * 1 + 1f

                    trySend(animatedValue)
                }.let {
                    getRotationAnimator(this@NavigationActivity).addUpdateListener(it)
                    awaitClose { getRotationAnimator(this@NavigationActivity).removeUpdateListener(it) }
                }
            }

    private val twoFingerTapAnimationFlow = callbackFlow<Float> {
                ValueAnimator.AnimatorUpdateListener { animator: ValueAnimator ->
                    val animatedValue = animator.animatedValue as Float
                    // Maps the animator's 0.1 to 0.0 run onto a 0.9 to 1.0 factor, the mirror of
                    // the double-tap flow.
                    val animatedValue2 = animatedValue * -1 + 1f

                    trySend(animatedValue2)
                }.let {
                    getAnimator(this@NavigationActivity).addUpdateListener(it)
                    awaitClose { getAnimator(this@NavigationActivity).removeUpdateListener(it) }
                }
            }

    private lateinit var locationEngineHolder: MapController

    private var routePolyline: MapPolyline? = null
    private var currentMarker: MapMarker? = null
    private var currentSegmentIndex = 0
    private lateinit var routeRenderer: DestinationAdapter
    private var isMapFollowing = true
    private var distanceUnitSystem: PreferenceKeys? = null
    private var audioHelper: AvoidOptions? = null

    private val lazyRoutingInterface =
        lazy { createRoutingInterface(this) }
    /**
     * Starts in light mode until a value is posted.
     */
    private val isDarkModeLiveData = MutableLiveData(false)
    /**
     * Starts with the volume on.
     */
    private val navigationStateLiveData = MutableLiveData(VolumeState.VOLUME_ON)
    private var destinations = mutableMapOf<Int, RouteSection>()

    private val locationStatusListener: LocationStatusListener = LocationStatusLogger()
    private val activityCallback = ActivityCallback(this)
    private val activityObserver = ActivityObserver(this)


    companion object
}
