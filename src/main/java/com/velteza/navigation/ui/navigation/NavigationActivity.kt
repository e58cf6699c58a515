/*
 * Runs a turn-by-turn navigation screen on the HERE SDK. It turns stored route nodes into one of
 * two routing inputs: waypoints to calculate, or locations and stops to import. That input goes to
 * the online or offline routing engine, and the resulting route is handed to a VisualNavigator
 * that renders on the map view. Navigator, gesture, camera and text-to-speech callbacks are
 * wrapped in callbackFlow values, and callListeners collects event flows in lifecycleScope to
 * drive the maneuver panel, bottom sheet, speed views and voice output. Shared state includes a
 * window of at most 25 destinations, the currentSegmentIndex retry counter, the volume state and
 * the camera following mode. onCreate must read the intent extras and inflate the binding before
 * any view or routing work, and every routing result passes through afterRouteCalculation, which
 * starts navigation on the first route and swaps the navigator's route on later ones.
 */
package com.velteza.navigation.ui.navigation

import core.AvoidOptions
import core.MapController
import core.NavigationOptions
import core.NavigationState
import core.OptimizationType
import core.PreferenceKeys
import core.RouteListener
import databinding.NavigationBinding
import guidance.GuidanceUpdate
import guidance.ManeuverUpdate
import guidance.RouteSection
import guidance.RouteStyle
import components.DestinationAdapter
import components.VoiceAssistant
import android.Manifest
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.speech.tts.TextToSpeech
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.here.sdk.core.Point2D
import com.here.sdk.location.LocationStatusListener
import com.here.sdk.mapview.MapMarker
import com.here.sdk.mapview.MapPolyline
import com.here.sdk.mapview.MapScheme
import com.here.sdk.navigation.CameraBehavior
import com.here.sdk.navigation.NavigableLocation
import com.here.sdk.navigation.SpeedLimit
import com.here.sdk.navigation.SpeedWarningStatus
import core.VolumeState
import core.filterRepeats
import components.NavigationManager
import android.util.Log
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.MutableLiveData
import com.here.sdk.core.Angle
import com.here.sdk.core.GeoCoordinates
import com.here.sdk.gestures.DoubleTapListener
import com.here.sdk.gestures.GestureState
import com.here.sdk.gestures.PanListener
import com.here.sdk.gestures.PinchRotateListener
import com.here.sdk.gestures.TapListener
import com.here.sdk.gestures.TwoFingerPanListener
import com.here.sdk.gestures.TwoFingerTapListener
import com.here.sdk.mapview.MapCameraListener
import com.here.sdk.navigation.ManeuverProgress
import com.here.sdk.navigation.Milestone
import com.here.sdk.navigation.MilestoneStatus
import com.here.sdk.navigation.MilestoneStatusListener
import com.here.sdk.navigation.NavigableLocationListener
import com.here.sdk.navigation.RouteDeviation
import com.here.sdk.navigation.RouteDeviationListener
import com.here.sdk.navigation.RouteProgress
import com.here.sdk.navigation.RouteProgressListener
import com.here.sdk.navigation.SectionProgress
import com.here.sdk.navigation.SpeedLimitListener
import com.here.sdk.navigation.SpeedWarningListener
import com.here.sdk.navigation.VisualNavigator
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import android.os.Build
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.here.sdk.location.LocationAccuracy
import com.here.sdk.location.LocationEngine
import com.here.sdk.mapview.LocationIndicator
import com.here.sdk.routing.Route
import com.here.sdk.routing.SectionTransportMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import core.NavigationSession
import core.applyTransportMode
import core.dpToPx
import core.gone
import core.invisible
import core.visible
import model.RouteOptions
import res.DrawableIds
import res.StringIds
import common.hide
import common.show
import model.RouteStopEntry
import resources.R
import androidx.core.content.ContextCompat
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.here.sdk.core.Location
import com.here.sdk.routing.RouteStop
import com.here.sdk.routing.Waypoint
import com.here.sdk.routing.WaypointType
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import utils.PreferenceStore
import utils.RouteProfile
import utils.darkRouteColor
import utils.hide
import utils.isDarkTheme
import utils.lightRouteColor
import utils.setStatusBarColor
import utils.showError
import model.getSavedStops
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import com.here.sdk.consent.Consent
import com.here.sdk.consent.ConsentEngine
import com.here.sdk.core.Anchor2D
import com.here.sdk.core.AngleRange
import com.here.sdk.core.Color
import com.here.sdk.core.GeoPolyline
import com.here.sdk.core.engine.SDKBuildInformation
import com.here.sdk.core.engine.SDKNativeEngine
import com.here.sdk.core.engine.SDKOptions
import com.here.sdk.core.errors.InstantiationErrorException
import com.here.sdk.mapview.LineCap
import com.here.sdk.mapview.MapMarker3DModel
import com.here.sdk.mapview.MapMeasure
import com.here.sdk.mapview.MapMeasureDependentRenderSize
import com.here.sdk.mapview.RenderSize
import com.here.sdk.navigation.DynamicCameraBehavior
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.here.sdk.mapview.MapError
import com.here.sdk.mapview.MapImageFactory
import com.here.sdk.routing.OfflineRoutingEngine
import com.here.sdk.routing.RoutingError
import kotlinx.coroutines.flow.flow
import util.RouteProgressTracker
import util.TimeFormatter
import util.hide
import util.show
import com.here.sdk.core.LanguageCode
import com.here.sdk.routing.CarOptions
import com.here.sdk.routing.RefreshRouteOptions
import com.here.sdk.routing.RoutingEngine
import com.here.sdk.routing.TruckOptions
import common.AudioHelper
import common.LocationEngineHolder
import common.LocationUpdater
import common.StopsTracker
import common.isDarkMode
import common.showMessage
import databinding.ActivityNavigationBinding
import guidance.LanguageCodeConverter
import guidance.RouteRenderer
import model.Destination
import model.NavigationSettings
import model.RoutingType
import java.util.Locale
import kotlin.math.abs
import viewutils.visibleView
import androidx.activity.viewModels
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import android.content.Intent
import android.graphics.RenderEffect
import android.graphics.Shader
import androidx.recyclerview.widget.LinearLayoutManager
import com.here.sdk.core.UnitSystem
import com.here.sdk.navigation.ManeuverNotificationOptions
import com.here.sdk.routing.RoutingInterface
import com.here.sdk.routing.SectionNoticeCode
import core.SdkComponent
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive
import navigation.getSdkComponent
import navigationui.LocaleMapper
import utils.NetworkUtils
import utils.forImperial
import utils.forMetric
import utils.formatDistance
import utils.formatDistanceUnit
import utils.hideView
import utils.setRecyclerHeight
import utils.setTextSizeForRoad
import utils.showView
import resources.ColorIds
import resources.ThemeAttrs
import com.velteza.navigation.common.DistanceUnitSystem
import com.velteza.navigation.common.ProgressColors
import com.velteza.navigation.common.ThemeUtils
import com.velteza.navigation.common.configureNavigator
import com.velteza.navigation.common.formatDistance
import com.velteza.navigation.common.formatDistanceWithUnit
import com.velteza.navigation.common.formatDuration
import com.velteza.navigation.common.setCornerRadius
import com.velteza.navigation.common.setStatusBarStyle
import com.velteza.navigation.common.speedInImperial
import com.velteza.navigation.common.speedInMetric
import com.velteza.navigation.common.tintIcon
import android.content.res.Configuration
import android.os.Bundle
import kotlinx.coroutines.MainScope

class NavigationActivity : AppCompatActivity() {
    private lateinit var mapController: MapController
    /**
     * Speaks event texts, stops speech and is shut down at the end. callListeners and onDestroy
     * check isInitialized before using it, while onVolumeButtonClicked, getLanguageCodeForDevice
     * and setupVoiceGuidance assume it has already been assigned.
     */
    private lateinit var voiceAssistant: NavigationManager
    private lateinit var avoidOptions: AvoidOptions
    private lateinit var preferenceKeys: PreferenceKeys
    /**
     * Assigned in setupBottomSheet, which onCreate calls. onDestroy removes two callbacks from it
     * without an isInitialized check, so it has to be set before the activity can be destroyed
     * without a lateinit failure.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    /**
     * Created in setupDestinationList. goToNextStopSetup pushes new rows into it, and
     * updateDestinationTimes uses its item count to pad the time list so that every row gets a
     * value.
     */
    private lateinit var destinationAdapter: DestinationAdapter

    //HERE SDK

    private lateinit var cameraBehavior: CameraBehavior

    private var mapMarker: MapMarker? = null

    private var isCameraFollowing: Boolean = true
    private lateinit var navigationViewModel: Lazy<*>

    private var zoomLevel = 5
    private lateinit var locationProvider: Lazy<*>

    /**
     * Cycled by onVolumeButtonClicked through VolumeState.next() and mirrored into
     * navigationStateLiveData. updateVolumeIcon picks the on or off icon by reading this field.
     */
    private lateinit var navigationState: VolumeState
    private var routeSections: Map<Int, RouteSection>? = null
    private lateinit var routeRepository: Lazy<*>
    private lateinit var settingsRepository: Lazy<*>

    private lateinit var navigationStateData: LiveData<NavigationState>
    private lateinit var mapStyleProvider: Lazy<*>
    private lateinit var speedFormatter: Lazy<*>
    private lateinit var distanceFormatter: Lazy<*>
    private lateinit var durationFormatter: Lazy<*>
    private lateinit var markerIconFactory: Lazy<*>
    private lateinit var soundPlayer: Lazy<*>
    private lateinit var analyticsTracker: Lazy<*>
    private lateinit var permissionHelper: Lazy<*>
    private lateinit var optimizationType: OptimizationType

    /**
     * Collects every marker built by addMarker. addRouteMarkers hands the whole list to the map
     * scene in one call once the markers for the current destinations have been built.
     */
    private val mapMarkers: ArrayList<MapMarker> = arrayListOf()
    private var mapScheme: MapScheme? = null

    private var isRerouting: Boolean = false
    /**
     * Holds the route line that this class last put on the scene. updateRoutePolyline removes it
     * before adding the replacement, so the field always refers to the line currently drawn.
     */
    private var routePolyline: MapPolyline? = null
    private lateinit var progressPolyline: MapPolyline
    private lateinit var textToSpeech: TextToSpeech


    private lateinit var showAnimator: ValueAnimator
    private lateinit var hideAnimator: ValueAnimator
    private lateinit var polylines: List<MapPolyline>
    /**
     * Server time in seconds, taken from the IN_APP_NAVIGATION_TIME_ON_SERVER extra through
     * getSecondsExtra. afterRouteCalculation compares it with the current epoch second to choose
     * between the outdated-route message and the no-route message.
     */
    private var lastUpdateTime: Long = 0
    private lateinit var routeListener: RouteListener
    private var currentSectionIndex = 0
    private var isMapLoaded = false

    private lateinit var progressDialog: Dialog
    private lateinit var alertDialog: Dialog
    private var isArrived = false
    private var stopIndex = 0
    private lateinit var navigationOptions: NavigationOptions
    private lateinit var networkMonitor: Lazy<*>
    private lateinit var collectJob: Job
    private lateinit var refreshJob: Job
    private var isNavigationStarted = false
    private lateinit var context: Context

    private lateinit var binding: NavigationBinding
    private lateinit var loadingState: LiveData<Boolean>
    private var lastLocation: NavigableLocation? = null
    private val localScope = lazy { localCoroutinesScope() }
    private val sharedScope = lazy { sharedCoroutinesScope() }
    private var isVoiceGuidanceEnabled = true
    private lateinit var guidanceUpdates: Flow<GuidanceUpdate>
    private lateinit var maneuverUpdates: Flow<ManeuverUpdate>
    private lateinit var updateEvents: Flow<Unit>
    private lateinit var speedWarnings: Flow<SpeedWarningStatus>
    private lateinit var speedLimits: Flow<SpeedLimit>
    private lateinit var locationUpdates: Flow<NavigableLocation>
    private lateinit var routeStyles: Flow<RouteStyle>
    private lateinit var recenterEvents: Flow<Unit>
    private lateinit var finishEvents: Flow<Unit>
    private lateinit var mapTapPoints: Flow<Point2D>

    private lateinit var mapLongPressPoints: Flow<Point2D>
    private lateinit var zoomChanges: Flow<Float>
    private lateinit var bearingChanges: Flow<Float>
    /**
     * Registered with the location engine in addLocationListeners, next to the navigator itself,
     * which is registered as the location listener.
     */
    private val locationStatusListener: LocationStatusListener = LocationStatusLogger()
    private lateinit var navigationEventListener: NavigationEventListener
    private lateinit var routeProgressListener: RouteProgressListener
    private var navigationManager: NavigationManager? = null
    private var job: Job? = null
    /**
     * Scope on Dispatchers.Default that is not tied to the activity lifecycle. The hold-to-end
     * progress loop and the auto-hide timer of showHoldToEndLayout run here. showHoldToEndLayout
     * cancels this scope's children before it starts a new timer.
     */
    private val defaultScope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Default)
    }

    private val defaultScope2 by lazy {
        createDefaultScope2()
    }
    private var muted = false
    /**
     * Backs the routeNodes property: an empty map keyed by node number. It is created on first
     * access and then shared by every reader.
     */
    private val lazyVisualNavigator: Lazy<HashMap<Int, RouteSection>> =
        lazy { hashMapOf() }
    private val distanceLazy: Lazy<Any> = lazy { createLocationEngine() }
    private val etaLazy: Lazy<Any> = lazy { createRoutingEngine() }
    private val instructionLazy: Lazy<Any> = lazy { createOfflineRoutingEngine() }
    /**
     * Builds RouteOptions once, from hasTruckParams, routeProfile, optimizationType and
     * avoidOptions as they stand at the first getRouteOptions call. Later changes to those fields
     * are not picked up.
     */
    private val lanesLazy: Lazy<RouteOptions> = lazy { createRouteOptions() }
    private val timeLazy: Lazy<Any> = lazy { getCameraZoom(this) }
    /**
     * getVisualNavigator returns this instance, created on the first call and reused afterwards.
     * startGuidance, loadMapScene, ensureCameraBehavior, updateRouteInfo and
     * onConfigurationChanged therefore all act on the same navigator object.
     */
    private val iconLazy: Lazy<VisualNavigator> = lazy { createVisualNavigator() }
    /**
     * Caches the result of sectionTransportMode on first access. onCreate must read hasTruckParams
     * from the intent before anything calls getSectionTransportMode; otherwise CAR stays cached
     * for the rest of the activity's life.
     */
    private val junctionLazy: Lazy<SectionTransportMode> = lazy { sectionTransportMode() }
    /**
     * Backs defaultTiltRange, which updateCameraLimits applies as the tilt limit when the camera
     * is not in following mode.
     */
    private val laneGuidanceLazy: Lazy<AngleRange> = lazy {
        AngleRange(
            posInfinity,
            posInfinity
        )
    }
    private val routeFormatter: Lazy<Any> = lazy { createRouteFormatter() }
    private val cameraLazy: Lazy<Any> = lazy { createCameraPrefs() }
    /**
     * Runs from 0.1 down to 0.0 over 500 ms on an ease-in-out curve. twoFingerTapAnimator below
     * uses the same range, curve and duration.
     */
    private val doubleTapAnimator = ValueAnimator.ofFloat(0.1f, 0.0f).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 500L
    }
    private val twoFingerTapAnimator = ValueAnimator.ofFloat(0.1f, 0.0f).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 500L
    }
    private var selectedIndex = -1
    /**
     * RouteProgressTracker obtained through getInstance with this activity. routeProgressTracker
     * reads it, and addRouteMarkers uses its segment count to tell whether the destination window
     * reaches the end of all nodes.
     */
    private val offlineRouter: Lazy<RouteProgressTracker> = lazy {
        RouteProgressTracker
            .getInstance(
                this@NavigationActivity
            )
    }
    /**
     * Cold flow. The camera listener is added when a collector starts and removed through
     * awaitClose when that collector is cancelled, so each collector registers its own listener
     * and receives Unit for every camera change.
     */
    private val mapCameraListener = callbackFlow<Unit> {
                MapCameraListener {
                    trySend(Unit)
                }.let {
                    binding.mapView.camera.addListener(it)
                    awaitClose {
                        binding.mapView.camera.removeListener(it)
                    }
                }

            }

    /**
     * Turns each RouteProgress into one GuidanceUpdate. The navigator listener is installed when
     * collection starts and cleared in awaitClose. Progress events without a resolvable next
     * maneuver are logged and dropped instead of being sent.
     */
    private val callBackRouteListener = callbackFlow<GuidanceUpdate> {
                RouteProgressListener { routeProgress: RouteProgress ->
                    val nextManeuverProgress: ManeuverProgress? =
                        routeProgress.maneuverProgress.firstOrNull()

                    // The last section progress entry supplies the total remaining minutes, and
                    // the last entry also gives the remaining distance below. Indexing by
                    // lastIndex requires at least one section entry in the progress.
                    val lastSectionProgress = routeProgress.sectionProgress[routeProgress.sectionProgress.lastIndex]

                    // With no upcoming maneuver nothing is sent for this event; the listener
                    // simply waits for the next progress update.
                    if (nextManeuverProgress == null) {
                        Log.d("NavigationActivity", "No next maneuver progress available")
                        return@RouteProgressListener;
                    }

                    val nextMayerIndex = nextManeuverProgress.maneuverIndex

                    // The maneuver index from the progress is resolved against the navigator's
                    // route. A null result also ends this event without sending anything.
                    val nextMayer = getVisualNavigator(this@NavigationActivity).getManeuver(nextMayerIndex)

                    if (nextMayer == null) {
                        Log.d("NavigationActivity", "No next maneuver available.")
                        return@RouteProgressListener;
                    }

                    // The lowercased action name becomes the maneuver identifier, which
                    // updateManeuversInfo later looks up as a drawable name. LEFT_TURN, for
                    // example, becomes left_turn.
                    val currentAction: String = nextMayer.action.name.lowercase()
                    // Prefers the road name and falls back to the road number with direction. Both
                    // can be null, in which case the update carries no street name and the panel
                    // shows the unnamed road text.
                    val currentManeuvar: String? = nextMayer.nextRoadTexts.names.defaultValue ?: nextMayer.nextRoadTexts.numbersWithDirection.defaultValue

                    Log.d("NavigationActivity", "RoadName is -> ${nextMayer.nextRoadTexts.names.defaultValue} ${nextMayer.nextRoadTexts.names.items.map { it.locale to it.text }}")

                    // Action of the maneuver after the next one, taken from the second maneuver
                    // progress entry. It is null when only one maneuver progress entry is left or
                    // when the navigator cannot resolve that index.
                    val currentAction2: String? = routeProgress.maneuverProgress.getOrNull(1)?.let {
                        getVisualNavigator(this@NavigationActivity).getManeuver(it.maneuverIndex)?.action?.name?.lowercase()
                    }
                    // The call is positional, so the order is fixed: street name, total remaining
                    // distance, total remaining minutes, remaining minutes per section, distance
                    // to the next maneuver, and then the two action identifiers.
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
                    // The listener is set, not added, so a second collector would replace the
                    // first one's listener, and closing either collector sets it back to null.
                    getVisualNavigator(this@NavigationActivity).setRouteProgressListener(it)
                    awaitClose { getVisualNavigator(this@NavigationActivity).setRouteProgressListener(null) }
                }
            }

    /**
     * Emits a ManeuverUpdate only when the current position is at least the deviation threshold
     * away from the route. The result then passes through filterRepeats(3) before collectors see
     * it.
     */
    private val routeDeviationListenerCallbackFlow = callbackFlow<ManeuverUpdate> {
                RouteDeviationListener { currentRouteDeviation: RouteDeviation ->

                    val currentLocation = currentRouteDeviation.currentLocation
                    // Map-matched coordinates are preferred; the original location is used when
                    // the fix could not be matched to a road.
                    val currentGeoCoordinates =
                        currentLocation.mapMatchedLocation?.coordinates ?: currentLocation.originalLocation.coordinates

                    val lastLocationOnRoute = currentRouteDeviation.lastLocationOnRoute
                    // Reference point on the route. It is the last on-route location when one
                    // exists, otherwise the departure place of the route's first section. It is
                    // null when the navigator has no route or no sections.
                    val currentGeoCoordinatesOnRoute: GeoCoordinates? = if (lastLocationOnRoute != null) {
                        lastLocationOnRoute.mapMatchedLocation?.coordinates
                            ?: lastLocationOnRoute.originalLocation.coordinates
                    } else {
                        val navigator: VisualNavigator = getVisualNavigator(this@NavigationActivity)
                        navigator.route?.sections?.firstOrNull()?.departurePlace?.originalCoordinates
                    }

                    // Distance in whole meters between the current position and the reference
                    // point. With no reference point the threshold itself is used; that value is
                    // not below the threshold, so the deviation is still reported.
                    val distanceInMetersInt: Int =
                        currentGeoCoordinatesOnRoute?.let { currentGeoCoordinates.distanceTo(it).toInt() } ?: getDeviationThreshold(
                            this@NavigationActivity
                        )

                    // Example with a threshold of 50 m: a 30 m gap returns here and sends nothing,
                    // while a 75 m gap goes on to build an update.
                    if (distanceInMetersInt < getDeviationThreshold(this@NavigationActivity)) {
                        return@RouteDeviationListener;
                    }

                    val lastTraveledSectionIndex = currentRouteDeviation.lastTraveledSectionIndex
                    // Traveled distance on the last traveled section is capped at that section's
                    // length; for example, 1300 m traveled on a 1200 m section gives 1200. An
                    // index with no matching section gives a cap of 0.
                    val traveledDistanceOnLastSectionInMeteres: Int = minOf(getVisualNavigator(this@NavigationActivity).route?.sections?.getOrNull(lastTraveledSectionIndex)?.lengthInMeters ?: 0, currentRouteDeviation.traveledDistanceOnLastSectionInMeters)
                    val coordinates =
                        currentLocation.mapMatchedLocation?.coordinates ?: currentRouteDeviation.currentLocation.originalLocation.coordinates
                    // The bearing comes only from a map-matched location and is null when the fix
                    // was not matched.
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
     * Forwards every speed warning status from the navigator unchanged. The listener exists only
     * while a collector is active.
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
     * Same pattern for speed limits: each SpeedLimit is sent as is, and the listener is cleared
     * when the collector closes.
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
     * Emits every navigable location the navigator reports. Each object carries both the original
     * fix and, when available, the map-matched one.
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
    /**
     * Reports reached or missed stops as RouteStyle values keyed by the waypoint index from
     * findWaypointIndex, not by the SDK's own milestone index.
     */
    private val stopReachedListenerCallbackFlow = callbackFlow<RouteStyle> {
                MilestoneStatusListener { milestone: Milestone, milestoneStatus: MilestoneStatus ->

                    Log.d(
                        "NavigationActivity",
                        "milestone.waypointIndex -> ${milestone.waypointIndex}, milestone.sectionIndex -> ${milestone.sectionIndex}, status -> $milestoneStatus, original coordinates -> ${milestone.originalCoordinates?.latitude}, ${milestone.originalCoordinates?.longitude}, map matched coordinates -> ${milestone.mapMatchedCoordinates.latitude}, ${milestone.mapMatchedCoordinates.longitude}, diff -> ${milestone.originalCoordinates?.distanceTo(milestone.mapMatchedCoordinates)}"
                    )
                    // A milestone without original coordinates cannot be matched to a waypoint, so
                    // it is skipped after being logged.
                    val originalCoordinates = milestone.originalCoordinates ?: return@MilestoneStatusListener
                    // findWaypointIndex maps the stop's original coordinates back to a waypoint
                    // index. When the coordinates match no waypoint, nothing is sent.
                    val waypointIndex: Int = getRouteFormatter(this@NavigationActivity).findWaypointIndex(originalCoordinates) ?: return@MilestoneStatusListener

                    // Each status becomes the RouteStyle subtype of the same name, carrying the
                    // same waypoint index.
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
     * Emits Unit for any single tap, one-finger pan, two-finger pan or pinch-rotate. Collectors
     * learn only that the user touched the map, with no position or gesture details.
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

                // Each setter replaces any earlier listener of the same kind on the map view.
                // awaitClose clears all four together when the collector stops.
                binding.mapView.getGestures().setTapListener(tapListener)
                binding.mapView.getGestures().setTwoFingerPanListener(twoFingerPanListener)
                binding.mapView.getGestures().setPinchRotateListener(pinchRotateListener)
                binding.mapView.getGestures().setPanListener(panListener)

                awaitClose {
                    binding.mapView.getGestures().setTapListener(null)
                    binding.mapView.getGestures().setTwoFingerPanListener(null)
                    binding.mapView.getGestures().setPinchRotateListener(null)
                    binding.mapView.getGestures().setPanListener(null)
                }
            }


    /**
     * Emits once text-to-speech initialization succeeds; on ERROR only a log line is written and
     * nothing is sent. The engine is created inside the flow, so it exists only while the flow is
     * collected and is shut down in awaitClose.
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
                    val engine = TextToSpeech(applicationContext, it)
                    // The engine is handed on right away, before the init callback has reported
                    // its status.
                    setTextToSpeech(this@NavigationActivity, engine)
                    awaitClose {
                        engine.shutdown()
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

    /**
     * Maps each animated value v to v * 1 + 1. With values running from 0.1 to 0.0 this gives 1.1
     * falling to 1.0.
     */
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
                    // Maps v to 1 - v. Values running from 0.1 to 0.0 therefore come out as 0.9
                    // rising to 1.0.
                    val animatedValue2 = animatedValue * -1 + 1f

                    trySend(animatedValue2)
                }.let {
                    getAnimator(this@NavigationActivity).addUpdateListener(it)
                    awaitClose { getAnimator(this@NavigationActivity).removeUpdateListener(it) }
                }
            }

    /**
     * Read from the VEHICLE_MEASURES extra with a safe cast, so it stays null when the extra is
     * missing or has another type.
     */
    private var locationEngineHolder: MapController? = null
    private var currentMarker: MapMarker? = null

    private var currentSegmentIndex: Int = 0


    private lateinit var routeRenderer: DestinationAdapter
    private var isMapFollowing = true
    private lateinit var distanceUnitSystem: PreferenceKeys
    /**
     * Read from the AVOID_OPTION extra in onCreate with a non-null cast, so that extra has to be
     * present when the activity starts.
     */
    private var audioHelper: AvoidOptions? = null
    private val lazyRoutingInterface: Lazy<PreferenceStore> = lazy {
        PreferenceStore.getInstance(
            this@NavigationActivity
        )
    }
    private val isDarkModeLiveData = MutableLiveData(false)
    /**
     * Observed by observeVolumeState. onVolumeButtonClicked sets it directly on the main thread,
     * while defineVolumeLayoutState posts to it.
     */
    private val navigationStateLiveData = MutableLiveData<VolumeState>()
    private var destinations: Map<Int, RouteSection> = emptyMap()
    private val activityCallback = ActivityCallback(this)
    private val activityObserver = ActivityObserver(this)


    private lateinit var _context: Context
    /**
     * Cancelled when the next batch of stops is set up and again in onDestroy.
     */
    private var audioPlayer: Job? = null
    private var navigationSession: NavigationSession? = null
    /**
     * Comes from IS_NAVIGATION_PATH_FOLLOWING with a default of true. When it is set, loadMapScene
     * draws the past route after the scene loads, and hasIntermediateDestinations can return true.
     */
    private var isNavigating = false
    /**
     * Flipped by the recenter button. When true, updateCameraLimits removes the navigator's camera
     * behavior and fixes the bearing and tilt ranges; when false, it enables the behavior again.
     */
    private var followingMode = false
    private val animator: ValueAnimator

    private val speedWarningFlow: Flow<SpeedWarningStatus>
    private val speedLimitFlow: Flow<SpeedLimit> = sharedEventFlow.filterNotNull()

    private val locationFlow: Flow<NavigableLocation> = locationEvents.filterNotNull()

    private val guidanceFlow: Flow<RouteStyle> = bannerEvents.filterNotNull()

    private val arrivalFlow: Flow<Unit>
    private val arrivalFlow2: Flow<Unit> = arrivalEventFlow.filterNotNull()

    private val cameraTargetFlow: Flow<Point2D> = cameraTargetState.filterNotNull()

    private val positionFlow: Flow<Point2D>
    private val bearingFlow: Flow<Float>

    private val guidanceListener: BottomSheetBehavior.BottomSheetCallback

    /**
     * Reads isMapFollowing before flipping it. A true value expands the sheet and leaves the flag
     * false; a false value collapses the sheet and leaves the flag true.
     */
    private fun toggleBottomSheet(activity: NavigationActivity, view: View) {
        if (activity.isMapFollowing) {
            activity.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            activity.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        activity.isMapFollowing = !activity.isMapFollowing
    }

    /**
     * Peek height is 102 dp converted to pixels, and the sheet starts collapsed. The callback
     * calls setBottomSheetCollapsed and swaps the toggle icon only for the fully expanded and
     * collapsed states. Dragging, settling and all other states leave both untouched.
     */
    private fun setupBottomSheet() {
        val activity = this
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet.bottomSheetRoot)
        bottomSheetBehavior.peekHeight = dpToPx(102f, activity).toInt()
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

        binding.bottomSheet.toggleSheetButton.setOnClickListener {
            toggleBottomSheet(activity, it)
        }

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        setBottomSheetCollapsed(false)
                        binding.bottomSheet.toggleSheetButton.setImageResource(DrawableIds.collapseIcon)
                    }

                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        setBottomSheetCollapsed(true)
                        binding.bottomSheet.toggleSheetButton.setImageResource(DrawableIds.expandIcon)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    private fun getSectionTransportMode(): SectionTransportMode {
        return junctionLazy.value
    }

    /**
     * Posting defers the change until the view's message queue runs, which is after the current
     * layout pass.
     */
    private fun showRecenterCardLater() {
        binding.reCenterCard.post {
            binding.reCenterCard.visible()
        }
    }

    private fun getRouteOptions(): RouteOptions {
        return lanesLazy.value
    }

    private fun setupVolumeButton() {
        val activity = this
        binding.maneuverPanel.volumeControl.volumeButton.setOnClickListener {
            onVolumeButtonClicked(activity, it)
        }
    }

    private fun getVisualNavigator(): VisualNavigator {
        return iconLazy.value
    }

    /**
     * Swaps the route details for the arrival layout and expands the sheet so that the destination
     * name and the button are visible. showDestinationInfo performs the reverse step.
     */
    private fun showDestinationArrived(destinationName: String, buttonText: String) {

        binding.bottomSheet.destinationInfoLayout.invisible()
        binding.bottomSheet.lineView.invisible()
        binding.bottomSheet.recyclerDestinations.gone()

        binding.bottomSheet.arrivedBottomDragLayout.visible()
        binding.bottomSheet.arrivedDestinationText.text = destinationName
        binding.bottomSheet.arrivedButton.text = buttonText

        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Advances to the next volume state and publishes it, which redraws the icon through
     * observeVolumeState. When the new state is VOLUME_OFF, the voice assistant stops speaking at
     * once and the text-to-speech engine is stopped from a Default-dispatcher coroutine.
     */
    private fun onVolumeButtonClicked(
        activity: NavigationActivity,
        view: View?
    ) {
        val nextState = activity.navigationState.next()
        activity.navigationState = nextState
        activity.navigationStateLiveData.value = activity.navigationState
        if (activity.navigationState == VolumeState.VOLUME_OFF) {
            activity.voiceAssistant.stopSpeaking()
        }
        activity.lifecycleScope.launch(Dispatchers.Default) {
            if (activity.navigationState == VolumeState.VOLUME_OFF) {
                activity.textToSpeech?.stop()
            }
        }
    }

    /**
     * Moves the screen on to the next batch of stops. It reloads destinations when needed,
     * refreshes the list and times, and shows the calculating state with the reroute spinner. It
     * also makes sure locating runs, and it re-imports the route when a new batch was loaded or
     * needToReImport asks for it.
     */
    fun goToNextStopSetup(
        needToReImport: Boolean = false,
    ) {
        audioPlayer?.cancel()

        val completedStops = getStopProgress().completedCount()
        // Loads the next batch of up to 25 stops unless enough are listed or the list already reaches the end.
        var hasNextChunk = true
        // Example with 60 route nodes and 25 completed: 3 listed destinations give 28, not 60, so
        // the slice from 25 up to 50 is loaded. With 6 listed destinations loading is skipped,
        // because more than 5 are still listed.
        if (destinations.size > 5 || destinations.size + getStopProgress().completedCount() == routeNodes().size) {
            hasNextChunk = false
        }
        if (hasNextChunk) {
            // Slices the entries by position, in the order routeNodes() returns them, so the
            // completed stops are expected to be the leading entries. The end of the slice is
            // capped at the total count; for example, 25 + 25 with 40 nodes stops at 40.
            destinations = routeNodes()
                .entries
                .toList()
                .subList(completedStops, (completedStops + 25).coerceAtMost(routeNodes().size))
                .associate { it.key to it.value }
        }

        // The adapter is refreshed with the current destinations even when no new batch was
        // loaded.
        destinationAdapter.setDestinations(destinations.toList().map { it.second })

        onDestinationsChanged()
        lifecycleScope.launch(Dispatchers.Main) {
            refreshNextStop()
        }
        showDestinationInfo()
        // Shows the calculating-route text until a new route result replaces it.
        updateRouteInfo(getString(StringIds.calculatingRoute))

        binding.maneuverPanel.nextManeuverInfoLayout.gone()
        binding.maneuverPanel.afterNextManeuverInfoLayout.gone()
        // The maneuver rows stay hidden and the reroute spinner stays visible until
        // updateManeuversInfo shows the rows again for the next guidance update.
        binding.maneuverPanel.rerouteProgress.visible()

        // Detaches guidanceListener from the sheet while the next batch is being prepared.
        bottomSheetBehavior.removeBottomSheetCallback(guidanceListener)

        // Uses the extension below, which starts locating only when the engine is not already
        // running.
        resolveLocationEngine().startLocationEngine()

        if (hasNextChunk || needToReImport) {
            importRoutes(false)
        }
    }

    /**
     * Both hold buttons share one handler, each with its own small progress indicator.
     * startHoldToEnd's result tells Android whether the long click was consumed.
     */
    private fun setupEndNavigationLongPress() {
        val activity = this
        binding.bottomSheet.holdToEndNavigation.holdButton.setOnLongClickListener {
            activity.startHoldToEnd(
                it,
                activity.binding.bottomSheet.holdToEndNavigation.smallHoldToEndNavigationProgress
            )
        }
        binding.bottomSheet.arrivedHoldToEndNavigation.holdButton.setOnLongClickListener {
            activity.startHoldToEnd(
                it,
                activity.binding.bottomSheet.arrivedHoldToEndNavigation.smallHoldToEndNavigationProgress
            )
        }
    }

    /**
     * Checking isStarted first means an engine that is already delivering locations is not started
     * a second time. NAVIGATION is the accuracy level requested for guidance.
     */
    private fun LocationEngine.startLocationEngine() {
        if (!isStarted) {
            start(LocationAccuracy.NAVIGATION)
        }
    }

    /**
     * Undoes applyBlurOrTransparentBackground. From Android 12 (API 31) the blur render effect is
     * cleared. Older versions have no RenderEffect, so the transparent overlay is hidden instead.
     */
    private fun applyBackgroundEffect() {
        val transparentBackgroundLayout: View
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            binding.contentLayout.setRenderEffect(
                null
            )
        } else {
            transparentBackgroundLayout = binding.transparentBackgroundLayout
            transparentBackgroundLayout.gone()
        }
    }

    /**
     * Order matters here. The navigation-style location indicator is attached first. Extrapolation
     * is disabled and the transport mode is applied before setRoute. Rendering then starts on the
     * map view, and only after that are listeners, UI and location feeds connected, so every
     * position reaches a navigator that already has its route.
     */
    private fun startGuidance(route: Route) {
        val indicator = getLocationIndicator()
        indicator.enable(binding.mapView)
        indicator.setLocationIndicatorStyle(LocationIndicator.IndicatorStyle.NAVIGATION)
        getVisualNavigator().setCustomLocationIndicator(indicator)

        binding.progressLayout.gone()

        val navigator = getVisualNavigator()
        navigator.setExtrapolationEnabled(false)
        navigator.applyTransportMode(_context, getSectionTransportMode())
        navigator.setRoute(route)
        navigator.startRendering(binding.mapView)

        registerNavigationListeners()
        setupNavigationUi()
        addLocationListeners(route)
    }

    private fun showDestinationInfo() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

        binding.bottomSheet.destinationInfoLayout.visible()
        binding.bottomSheet.lineView.visible()
        binding.bottomSheet.recyclerDestinations.visible()

        binding.bottomSheet.arrivedBottomDragLayout.gone()
    }

    /**
     * VisualNavigator acts as a location listener, so every fix from the engine goes straight into
     * guidance. The status listener is added to the same engine.
     */
    private fun addLocationListeners(route: Route) {
        resolveLocationEngine().addLocationListener(getVisualNavigator())
        resolveLocationEngine().addLocationStatusListener(locationStatusListener)
    }

    private fun setupDismissLongPress() {
        val activity = this
        binding.endNavigationPanel.holdButton.setOnLongClickListener {
            onHoldProgressTouch(activity, it)
        }
    }

    private var hasTruckParams = false
    private var dialog: Dialog? = null
    /**
     * Seconds before the arrival dialog hides itself, read from the intent with a default of 5.
     * timeInterval converts it to milliseconds once, on first access; for example, 5 gives 5000.
     */
    private var autoHideArrivalDialogSec = 5
    private val speedFlow: Flow<Float> = combined.filterNotNull()

    /**
     * Cancels the defaultScope2 work, shows the hold card, and fills both progress views from 1 to
     * 100 in 20 ms steps, about two seconds in all. Reaching 100 finishes the activity. The view
     * updates go through runOnUiThread because the loop runs on Dispatchers.Default.
     */
    private fun holdToEndNavigationSetup(progressIndicator: CircularProgressIndicator) {
        defaultScope2.coroutineContext.cancel()
        binding.layoutHoldToEndNavigation.cardHoldToEndNavigation.show()
        progressIndicator.show()
        defaultScope.launch {
            repeat(100) {
                delay(20)
                runOnUiThread {
                    binding.layoutHoldToEndNavigation.holdToEndNavigationProgress.setProgress(it + 1)
                    progressIndicator.setProgress(it + 1)
                }
                if (it + 1 == 100) {
                    finish()
                }
            }
        }
    }

    /**
     * Derives the mode from hasTruckParams. junctionLazy caches the first result, so later changes
     * to the flag do not change the mode.
     */
    private fun sectionTransportMode(): SectionTransportMode =
        if (hasTruckParams) SectionTransportMode.TRUCK else SectionTransportMode.CAR

    /**
     * Uses the progress indicator of whichever control set is showing: the full controls when
     * their indicator is visible, otherwise the compact controls.
     */
    private fun onEndNavigationLongClick(view: View): Boolean {
        return if (binding.bottomSheet.navigationControls.smallHoldToEndNavigationProgress.visibility == View.VISIBLE) {
            startHoldToEndNavigation(view, binding.bottomSheet.navigationControls.smallHoldToEndNavigationProgress)
        } else {
            startHoldToEndNavigation(view, binding.bottomSheet.navigationControlsCompact.smallHoldToEndNavigationProgress)
        }
    }

    /**
     * Returns false both when no job was ever started and when the last one has finished or been
     * cancelled.
     */
    private fun isJobActive() = job?.isActive == true

    /**
     * Fills the maneuver panel from one guidance update. It shows the rows, hides the reroute
     * spinner, sets the distance and street name, and resolves the two maneuver icons by drawable
     * name.
     */
    private fun updateManeuversInfo(routeProgressData: GuidanceUpdate) {
        binding.layoutManeuver.relativeWholeManeuver.show()
        binding.layoutManeuver.afterNextManeuverInfoLayout.show()
        binding.layoutManeuver.nextManeuverInfoLayout.show()
        binding.layoutManeuver.rerouteProgress.hide()
        binding.layoutManeuver.currentManeuverInfoLayout.background =
            ContextCompat.getDrawable(this@NavigationActivity, R.drawable.maneuver_background)
        // A missing next-turn distance is shown as 0. The value is truncated to whole meters
        // before being widened to Long.
        sntDistance(routeProgressData.nextTurnDistance?.toInt()?.toLong() ?: 0)
        // A null street name falls back to the unnamed_road string.
        setManeuverText(routeProgressData.streetName ?: getString(R.string.unnamed_road))
        // getIdentifier looks up a drawable whose name equals the maneuver identifier and returns
        // 0 when none exists. An IllegalStateException while setting the icon hides the
        // next-maneuver row instead of propagating. When the update has no first identifier at
        // all, the same row is hidden by the elvis branch.
        routeProgressData.maneuverIdentifier0?.let {
            try {
                setManeuverIconById(
                    resources.getIdentifier(
                        it,
                        "drawable",
                        packageName
                    )
                )
            } catch (e: IllegalStateException) {
                binding.layoutManeuver.nextManeuverInfoLayout.hide()
                Log.d("NavigationActivity", "updateManeuversInfo: ${e.message}")
            }
        }
            ?: binding.layoutManeuver.nextManeuverInfoLayout.hide()

        // The second identifier drives the after-next row. When it is null, or the lookup throws,
        // updateAfterNextManeuverView sets up that row instead.
        routeProgressData.maneuverIdentifier1?.let {
            try {
                val secondManeuverIconId = resources.getIdentifier(
                    it,
                    "drawable",
                    packageName
                )
                binding.layoutManeuver.afterNextManeuverInfoLayout.show()
                setManeuverIcon(secondManeuverIconId)
            } catch (e: Exception) {
                updateAfterNextManeuverView()
            }
        } ?: updateAfterNextManeuverView()
    }

    private fun setEndNavigationListener() {
        binding.buttonEndNavigation.setOnClickListener {
            onEndNavigationClicked(it)
        }
    }


    /**
     * The button hides itself first, so it cannot be pressed again while endNavigation runs.
     */
    private fun onEndNavigationClicked(root: View) {
        root.hide()
        endNavigation()
    }

    /**
     * Builds the routing input for all completed nodes plus the current destinations, then starts
     * an asynchronous route request. Outside sections mode it makes one stopover Waypoint per
     * node, preceded by the last known position. In sections mode it lays out every point as a
     * Location and adds a RouteStop for each node not yet completed, pointing at one location
     * index.
     */
    private fun importRoutes(
        overviewNoDest: Boolean,
    ) {
        val locations = mutableListOf<Any>()
        val stops = mutableListOf<RouteStopEntry>()
        // Completed nodes come first and the current destinations follow, so completed stops keep
        // their place in the geometry.
        val routeNodes = getRouteNodes().toList().subList(0, getOfflineRouter().completedCount) + destinations.toList()
        val sectionsMode = isSectionsMode()
        val withCurrentLocation = !sectionsMode
        // First point of the node right after this batch in the full node list, or null when the
        // batch reaches the end. When it exists, it becomes the end point of the imported
        // geometry.
        val trailingPoint = getRouteNodes().toList().getOrNull(routeNodes.size)?.second?.points?.firstOrNull()

        if (!sectionsMode) {
            // Without a known position the list starts directly at the first stop. stopCoordinates
            // below then keeps its first entry, because the list is no longer longer than the node
            // list.
            val lastKnownLocation = resolveLocationEngine().lastKnownLocation
            if (lastKnownLocation != null) {
                locations.add(
                    Waypoint(
                        GeoCoordinates(
                            lastKnownLocation.coordinates.latitude,
                            lastKnownLocation.coordinates.longitude
                        )
                    )
                )
            } else {
                Log.d("NavigationActivity", "importRoutes: Location engine returns null")
            }
        }

        routeNodes.forEachIndexed { routeIndex, (id, section) ->
            if (!sectionsMode) {
                val waypoint = Waypoint(GeoCoordinates(section.latitude, section.longitude))
                waypoint.type = WaypointType.STOPOVER
                locations.add(waypoint)
            } else {
                // Every point of the node's geometry becomes one Location, in the order the points
                // are stored.
                for ((latitude, longitude) in section.points) {
                    locations.add(Location(GeoCoordinates(latitude, longitude)))
                }
                // Completed nodes add geometry but no stop. Example for a node whose points sit at
                // indices 0 to 2: a non-last node gets index 3, which is the next node's first
                // point. A last node with a trailing point appends that point twice and gets the
                // first copy at 3. A last node without one appends its end coordinates twice and
                // also gets the first copy.
                if (!getOfflineRouter().isCompleted(id)) {
                    // The last stop is followed by a duplicated end point; other stops point at the next location
                    val locationIndex = if (routeIndex == routeNodes.lastIndex && trailingPoint != null) {
                        locations.add(Location(GeoCoordinates(trailingPoint.first, trailingPoint.second)))
                        locations.add(locations.last())
                        locations.lastIndex - 1
                    } else if (routeIndex != routeNodes.lastIndex) {
                        locations.lastIndex + 1
                    } else {
                        val endLocation = Location(GeoCoordinates(section.endLatitude, section.endLongitude))
                        locations.addAll(listOf(endLocation, endLocation))
                        locations.lastIndex - 1
                    }
                    stops.add(
                        RouteStopEntry(
                            identity = id,
                            stop = RouteStop(locationIndex),
                        ),
                    )
                }
            }
        }

        locations.logItems("locations: size=${locations.size}") { formatLocation(it) }
        stops.logItems("stops: size=${stops.size}") { formatStop(it) }

        // Coordinates of each stop, handed to showImportedRoute with the result. Outside sections
        // mode they are keyed by position among the waypoints, and position 0 is dropped when the
        // list holds more entries than nodes, meaning the current position was prepended. In
        // sections mode they are keyed by node id, and stops whose index has no Location are
        // skipped.
        val stopCoordinates = if (!sectionsMode) {
            locations.filterIsInstance<Waypoint>().mapIndexedNotNull { index, waypoint ->
                if (locations.size > routeNodes.size && index == 0) {
                    null
                } else {
                    index to waypoint.coordinates
                }
            }
        } else {
            stops.mapNotNull { entry ->
                (locations.getOrNull(entry.stop.locationIndex) as? Location)?.let { location ->
                    entry.identity to location.coordinates
                }
            }
        }

        // Routing runs on Dispatchers.IO and only the first emitted result is used; the UI step
        // then runs on Main. The job is stored in job so that isJobActive can tell whether a
        // request is still pending.
        job = lifecycleScope.launch(Dispatchers.IO) {
            val result = calculateRoute(locations, stops.map { it.stop }).firstOrNull()
            val routingError = result?.first
            val route = result?.second
            withContext(Dispatchers.Main) {
                showImportedRoute(overviewNoDest, withCurrentLocation, routingError, route, stopCoordinates)
            }
        }
    }

    /**
     * Fills the panels from the route's first section before any progress event arrives; onResume
     * calls this every time the screen returns. Distance and duration cover only the first
     * section. Without a route or sections it logs an error and returns.
     */
    private fun updateRouteInfo() {
        val firstSection = getVisualNavigator().route?.sections?.firstOrNull()
        if (firstSection == null) {
            Log.e("NavigationActivity", "Route or sections list is null/empty")
            return
        }
        val maneuverList = firstSection.maneuvers

        // Uses the same name fallback as the progress listener: road name first, then road number
        // with direction.
        val firstRoadName =
            maneuverList.firstOrNull()?.nextRoadTexts?.names?.defaultValue ?: firstSection.maneuvers.firstOrNull()?.nextRoadTexts?.numbersWithDirection?.defaultValue

        val totalDistance = firstSection.lengthInMeters
        val eta = getArrivalTimes()
        val dist0 = firstSection.maneuvers.firstOrNull()?.lengthInMeters
        val maneuverIdentifier0 = firstSection.maneuvers.firstOrNull()?.action?.name?.lowercase()
        val maneuverIdentifier1 = firstSection.maneuvers.getOrNull(1)?.action?.name?.lowercase()

        updateRouteProgress(
            GuidanceUpdate(
                streetName = firstRoadName,
                totalDistance = totalDistance,
                durationMin = firstSection.duration.toMinutes(),
                etaTime = eta,
                nextTurnDistance = dist0,
                maneuverIdentifier0 = maneuverIdentifier0,
                maneuverIdentifier1 = maneuverIdentifier1,
            ),
            true
        )
    }

    /**
     * Only Location and Waypoint carry coordinates to print; anything else is logged as
     * unsupported.
     */
    private fun formatLocation(location: Any): String {
        return when (location) {
            is Location -> {
                "${location.coordinates.latitude},${location.coordinates.longitude}"
            }
            is Waypoint -> {
                "${location.coordinates.latitude},${location.coordinates.longitude}"
            }
            else -> "Unsupported type"
        }
    }

    private lateinit var routeErrorDialog: Dialog
    private lateinit var exitDialog: Dialog

    private var forceOrderOfStops = true
    /**
     * Writes a single debug entry: the prefix on its own line, followed by one transformed item
     * per line.
     */
    private fun <T> List<T>.logItems(
        prefix: String,
        transform: (T) -> String
    ) {
        Log.d("NavigationActivity", joinToString("\n", prefix + "\n", transform = transform))
    }

    /**
     * Example: with three rows and times formatted as one entry, 5 min, the list becomes that
     * entry three times. An empty list stays empty, and times beyond the row count are passed on
     * unchanged.
     */
    private fun updateDestinationTimes(times: List<Long>, isTimeListForPerSection: Boolean) {
        val list = formatRemainingTimes(times, isTimeListForPerSection).toMutableList()
        // Repeat the last time until every destination row has one
        if (list.isNotEmpty()) {
            while (destinationAdapter.itemCount > list.size) {
                list.add(list.last())
            }
        }
        destinationAdapter.updateTimes(list)
    }

    /**
     * The label is the RouteStop's location index as text; for example, index 3 gives "3".
     */
    private fun stopIndexLabel(entry: RouteStopEntry): String {
        return entry.routeStop.locationIndex.toString()
    }

    /**
     * Read once through lanesLazy, so the options reflect the field values at that moment only.
     */
    private fun createRouteOptions(): RouteOptions {
        return RouteOptions(hasTruckParams, routeProfile, optimizationType, avoidOptions, hasRouteRestrictions())
    }

    /**
     * Builds a fresh non-cancelable dialog on each call. Its continue button is the only way out
     * of it, and that button closes both the dialog and the activity.
     */
    private fun showRouteErrorDialog(errorTitle: String, errorDescription: String) {
        routeErrorDialog = Dialog(this)
        routeErrorDialog.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.route_error_dialog)
            setCancelable(false)
            window?.apply {
                setStatusBarColor(_context)
                setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
                setBackgroundDrawableResource(android.R.color.transparent)
                setWindowAnimations(R.style.DialogAnimation)
            }
            val errorHead = this.findViewById<TextView>(R.id.errorHead)
            val errorDesc = this.findViewById<TextView>(R.id.errorDesc)
            val continueBtn = this.findViewById<RelativeLayout>(R.id.continueBtn)
            errorHead.text = errorTitle
            errorDesc.text = errorDescription
            continueBtn.setOnClickListener {
                routeErrorDialog.cancel()
                finish()
            }
            show()
        }
    }

    /**
     * Leaves an existing navigator behavior untouched and otherwise installs the one stored by
     * loadMapScene. cameraBehavior must already be set, or the lateinit read throws.
     */
    private fun ensureCameraBehavior() {
        if (getVisualNavigator().cameraBehavior == null) {
            getVisualNavigator().cameraBehavior = cameraBehavior
        }
    }

    private fun createVisualNavigator(): VisualNavigator {
        return VisualNavigator()
    }

    /**
     * Creates the process-wide SDK engine from the given options and logs its version. A creation
     * failure is rethrown as RuntimeException carrying the error name, so startup cannot continue
     * without the engine.
     */
    private fun initializeHereSdk() {
        val options = SDKOptions("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET")
        try {
            SDKNativeEngine.makeSharedInstance(this, options)
            Log.d("NavigationActivity","HERE SDK version: ${SDKBuildInformation.sdkVersion().versionName}")
        } catch (e: InstantiationErrorException) {
            throw RuntimeException("Initialization of HERE SDK failed: ${e.error.name}")
        }
    }

    /**
     * Only the first call builds the dialog; later calls show the same instance again. Cancel
     * dismisses it and end closes the activity. Dialog.cancel also dismisses, so on either path
     * the dismiss listener restores the background and runs signOutDialogWindowSetup.
     */
    private fun showExitDialog() {
        if (::exitDialog.isInitialized) {
            exitDialog.show()
            return
        }
        exitDialog = Dialog(this)
        exitDialog.let { dialog ->
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.end_route_alert_box)
            dialog.window?.apply {
                setStatusBarColor(_context)
                setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
                setBackgroundDrawableResource(android.R.color.transparent)
                setWindowAnimations(R.style.DialogAnimation)
            }
            val cancelBtn = dialog.findViewById<TextView>(R.id.cancelAlertTextView)
            val endBtn = dialog.findViewById<TextView>(R.id.endAlertTextView)
            cancelBtn.setOnClickListener { dialog.dismiss() }
            endBtn.setOnClickListener {
                dialog.cancel()
                finish()
            }
            dialog.setOnDismissListener {
                applyBackgroundEffect()
                lifecycleScope.launch { signOutDialogWindowSetup() }
            }
            dialog.show()
        }
    }

    /**
     * Loads the scheme chosen by updateMapScheme into the navigation view's map. On success it
     * adjusts the camera principal point, enables the traffic layers and handles user consent. On
     * failure it logs the error name and shows the map load error.
     */
    private fun loadMapScene() {
        binding.navigationViewId.mapScene.loadScene(mapScheme) { mapError ->
            if (mapError == null) {
                val behavior = getVisualNavigator().cameraBehavior?.apply {
                    val current = normalizedPrincipalPoint
                    // Scales the vertical principal point by 0.85 and keeps the horizontal part;
                    // for example, 0.5 becomes 0.425. When the navigator has no behavior, a new
                    // DynamicCameraBehavior is stored without scaling.
                    normalizedPrincipalPoint = Anchor2D(current.horizontal, current.vertical * 0.85)
                } ?: DynamicCameraBehavior()
                cameraBehavior = behavior

                lifecycleScope.launch(Dispatchers.Main) { loadMapSceneCoroutine() }
                enableTrafficFeatures()

                val consentEngine = ConsentEngine()
                when {
                    // Consent is requested only while the user has not answered yet; otherwise the
                    // delayed-hide coroutine runs directly.
                    consentEngine.userConsentState == Consent.UserReply.NOT_HANDLED -> {
                        consentEngine.requestUserConsent()
                        lifecycleScope.launch { consentLoadCoroutine(consentEngine) }
                    }
                    else -> lifecycleScope.launch { delayedHideCoroutine() }
                }
                if (isNavigating) drawPastRouteMapPathOnMap()
            } else {
                Log.d("loadMapScene()", "Loading map failed: mapError: " + mapError.name)
                showError(getString(R.string.mapLoadError))
            }
        }
    }

    /**
     * Returns a new engine on each call, so distanceLazy and locationEngineLazy each hold their
     * own instance.
     */
    private fun createLocationEngine(): LocationEngine {
        return LocationEngine()
    }

    /**
     * Uses a 3D model and its texture given by file name, at scale 3.5, as the navigation marker
     * type of the indicator.
     */
    private fun createLocationIndicator(): LocationIndicator {
        val marker = MapMarker3DModel("ic_navigation.obj", "ic_navigation_shader.png")
        val indicator = LocationIndicator()
        indicator.setMarker3dModel(
            marker,
            3.5,
            LocationIndicator.MarkerType.NAVIGATION
        )
        return indicator
    }

    /**
     * Starts the hold-to-end sequence, blocks the other controls, and then waits for the finger to
     * lift.
     */
    private fun setupHoldToEndTouch(
        view: View,
        progressBar: CircularProgressIndicator
    ): Boolean {
        prepareHoldToEnd()
        setupHoldToEndNavigation(progressBar)
        disableViewInteractions()

        // Action 1 is MotionEvent.ACTION_UP. On release it cancels the running progress, restores
        // the background and controls, resets the bar, hides the card, and removes this touch
        // listener so the next hold starts clean. Any other event returns false and is passed on.
        view.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == 1) {
                getRouteSettings().coroutineContext.cancel()
                applyBackgroundEffect()
                enableViewInteractions()
                Log.d("NavigationActivity", "clickedLongPressEndNavigationLayout: Action Up")
                lifecycleScope.launch(Dispatchers.Default) { progressResetCoroutine(progressBar) }
                binding.turnByTurnLayoutModeLayoutId.cardHoldToEndNavigation.hide()
                progressBar.hide()
                view.setOnTouchListener(null)
                true
            } else {
                false
            }
        }
        // Returning true consumes the long click.
        return true
    }

    /**
     * Draws a 25-pixel-wide line with round caps, coloured for the current day or night theme.
     */
    private fun GeoPolyline.createPastRoutePolyline(): MapPolyline {
        val pastRoute = MapPolyline(
            this,
            MapPolyline.SolidRepresentation(
                MapMeasureDependentRenderSize(RenderSize.Unit.PIXELS, 25.0),
                if (isDarkTheme(_context)) Color.valueOf(darkRouteColor()) else Color.valueOf(lightRouteColor()),
                LineCap.ROUND
            )
        )
        return pastRoute
    }

    private fun createActionScope(): CoroutineScope {
        return CoroutineScope(Dispatchers.Default)
    }

    /**
     * Two or more lines use 28 sp and one line uses 32 sp. Before layout lineCount is 0, which
     * also gives 32.
     */
    private fun adjustTextSize(button: TextView) {
        val lines = button.lineCount
        val textSize = if (lines >= 2) 28f else 32f
        button.textSize = textSize
        button.setTextColor(android.graphics.Color.WHITE)
    }

    /**
     * Centers the camera on the last known location at zoom level 16. Without a known location the
     * camera stays where it is.
     */
    private fun lookAtCurrentLocation() {
        var zoomLevel = 16.0
        val mapMeasureZoom = MapMeasure(MapMeasure.Kind.ZOOM_LEVEL, zoomLevel)
        val currentLocation = resolveLocationEngine().lastKnownLocation
        if (currentLocation != null) {
            Log.d(
                "NavigationActivity",
                "lookAtCurrentLocation: Current location coordinates are " +
                    "${currentLocation.coordinates.latitude},${currentLocation.coordinates.longitude}"
            )
            binding.navigationViewId.camera.lookAt(GeoCoordinates(currentLocation.coordinates.latitude, currentLocation.coordinates.longitude), mapMeasureZoom)
        }
    }

    private fun createPreferenceStore(): PreferenceStore {
        return PreferenceStore(this)
    }

    /**
     * Tilt may range from 0 to 70 degrees. The two ranges below both allow only 0.
     */
    private fun createTiltAngleRange(): AngleRange {
        return AngleRange(0.0, 70.0)
    }

    private fun createZeroAngleRange(): AngleRange {
        return AngleRange(0.0, 0.0)
    }

    private fun createFlatAngleRange(): AngleRange {
        return AngleRange(0.0, 0.0)
    }

    /**
     * Reads VOICE_STATE from the store. A missing value or the VOLUME_ON code gives VOLUME_ON, the
     * VOLUME_OFF code gives VOLUME_OFF, and any other value keeps the current volumeState.
     * postValue is used because this suspend function may resume off the main thread.
     */
    private suspend fun defineVolumeLayoutState() {
        if (getLocationHelper().readValue("VOICE_STATE") == null)
            volumeState = VolumeState.VOLUME_ON
        if(getLocationHelper().readValue("VOICE_STATE") as Int? == VolumeState.VOLUME_ON.code)
            volumeState = VolumeState.VOLUME_ON
        else if (getLocationHelper().readValue("VOICE_STATE") as Int? == VolumeState.VOLUME_OFF.code)
            volumeState = VolumeState.VOLUME_OFF

        navigationStateLiveData.postValue(volumeState)
    }

    /**
     * A missing saved map gives an empty HashMap, so callers never receive null.
     */
    private fun loadSavedStops() = getSavedStops() ?: HashMap()

    /**
     * Observing with the activity as lifecycle owner stops icon updates once the activity is
     * destroyed.
     */
    private fun observeVolumeState() {
        navigationStateLiveData.observe(this) {
            updateVolumeIcon(this,it)
        }
    }

    /**
     * Disposes the shared engine and clears the shared slot. Nothing happens when no engine
     * exists.
     */
    private fun disposeHereSdk() {
        SDKNativeEngine.getSharedInstance()?.let {
            it.dispose()
            SDKNativeEngine.setSharedInstance(null)
        }
    }

    private var routeProfile: RouteProfile? = null
    private lateinit var volumeState: VolumeState
    private val actionScope by lazy { createActionScope() }
    private lateinit var locationUpdater: NavigationOptions
    private var routePolyline2: MapPolyline? = null
    private lateinit var expandAnimator: ValueAnimator
    private lateinit var alternativeRoutes: List<MapPolyline>
    private lateinit var guidanceFlow2: Flow<GuidanceUpdate>
    /**
     * Removed from the sheet in onDestroy together with guidanceListener.
     */
    private val collapseCallback = BottomSheetDraggingExpander(this)

    /**
     * Draws the text, centered, in white bold at 14 dp on the decoded label background and returns
     * the bitmap. On any exception it returns null, and addMarker then adds no marker.
     */
    private fun createLabelBitmap(text: String): Bitmap? {
        return try {
            val density = resources.displayMetrics.density
            val bitmapOptions = BitmapFactory.Options().apply {
                // inMutable lets the Canvas draw on the decoded bitmap, and inScaled false keeps
                // the resource's pixel size on every screen density.
                inMutable = true
                inScaled = false
            }
            val bitmap = BitmapFactory.decodeResource(
                resources,
                DrawableIds.labelBackground,
                bitmapOptions
            )
            val canvas = Canvas(bitmap)
            val paint = Paint().apply {
                color = android.graphics.Color.WHITE
                textSize = 14 * density
                textAlign = Paint.Align.CENTER
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            }
            val x = canvas.width / 2
            // Baseline example for a 92 px tall bitmap with ascent -13 and descent 4: 92 / 2.3 =
            // 40, minus (4 - 13) / 2 = -4.5, gives 44.5, truncated to 44. The glyphs are then
            // centered around 40 px, above the middle.
            val y = (canvas.height / 2.3 - (paint.descent() + paint.ascent()) / 2).toInt()
            canvas.drawText(text, x.toFloat(), y.toFloat(), paint)
            bitmap
        } catch (e: Exception) {
            null
        }
    }

    /**
     * repeatOnLifecycle runs the block each time the activity reaches STARTED and cancels it when
     * the activity drops below that state.
     */
    private fun drawPastRouteMapPathOnMap() {
        lifecycleScope.launch(Dispatchers.Main) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                PastRouteLauncher(this@NavigationActivity)
            }
        }
    }

    /**
     * In following mode the navigator's camera behavior is removed, and bearing and tilt are held
     * in angleRange and tiltRange. Otherwise the behavior is enabled again, the bearing limits are
     * cleared, and tilt uses defaultTiltRange.
     */
    private fun updateCameraLimits() {
        val mapCamera = binding.mapView.camera

        if (followingMode) {
            visualNavigator.cameraBehavior = null
            mapCamera.limits.bearingRange = angleRange
            mapCamera.limits.tiltRange = tiltRange
            return
        }

        enableCameraBehavior()
        mapCamera.limits.clearBearingRanges()
        mapCamera.limits.tiltRange = defaultTiltRange
    }

    /**
     * Enables the traffic flow and traffic incident layers on the map scene through its feature
     * map.
     */
    private fun enableTrafficFeatures() {
        val mapFeatures: MutableMap<String, String> = HashMap()
        mapFeatures["traffic flow"] = "with free flow"
        mapFeatures["traffic incidents"] = ""
        binding.mapView.mapScene.enableFeatures(mapFeatures)
    }

    /**
     * Adds a label marker for each destination. A single destination is labelled with the stop
     * string. Otherwise each destination gets its number, except the last key, which gets the stop
     * string when the batch ends the whole route.
     */
    private fun addRouteMarkers() {
        if (destinations.size == 1) {
            val geoCoordinates = GeoCoordinates(
                destinations[destinations.keys.first()]!!.latitude(),
                destinations[destinations.keys.first()]!!.longitude()
            )
            addMarker(geoCoordinates, getString(StringIds.stop))
        } else {
            destinations.keys.forEach { number ->
                val intValue = number.toInt()
                // Example: 30 nodes, 25 completed segments and destination keys 26 to 30 give 30 =
                // 5 + 25, so key 30 gets the stop label. With 40 nodes, key 30 would show "30".
                if (intValue == destinations.keys.last()
                        .toInt() && routeNodes.size == destinations.size + routeProgressTracker.segmentCount()
                ) {
                    val geoCoordinates = GeoCoordinates(
                        destinations[intValue]!!.latitude(),
                        destinations[intValue]!!.longitude()
                    )
                    addMarker(geoCoordinates, getString(StringIds.stop))
                } else {
                    val geoCoordinates = GeoCoordinates(
                        destinations[intValue]!!.latitude(),
                        destinations[intValue]!!.longitude()
                    )
                    addMarker(geoCoordinates, intValue.toString())
                }
            }
        }
        binding.mapView.mapScene.addMapMarkers(mapMarkers)
    }

    /**
     * Creates the permission helper with the location and internet permissions and request code 1.
     * onRequestPermissionsResult forwards every result to it.
     */
    private fun requestPermissions() {
        locationUpdater = NavigationOptions(
            this,
            permissions,
            1
        )
        locationUpdater.permissionListener =
            object : NavigationOptions.PermissionListener {
                override fun onPermissionGranted(isGranted: Boolean) {
                }
            }
    }

    /**
     * Turns off taps and long presses on the zoom, recenter and stop controls while a hold-to-end
     * is running. enableViewInteractions turns them back on.
     */
    private fun disableViewInteractions() {
        binding.zoomControls.clickArea.apply {
            isLongClickable = false
            isClickable = false
        }
        binding.bottomPanel.recenterButton.clickArea.apply {
            isLongClickable = false
            isClickable = false
        }
        binding.bottomPanel.stopButton.clickArea.apply {
            isLongClickable = false
            isClickable = false
        }
    }

    private fun createRouteFlow(
        lastRoute: Route,
        params: ManeuverUpdate
    ): Flow<Pair<RoutingError, List<Route>>> = flow {
        RerouteCoroutine(params, this@NavigationActivity, lastRoute)
    }

    private fun enableViewInteractions() {
        binding.zoomControls.clickArea.apply {
            isLongClickable = true
            isClickable = true
        }
        binding.bottomPanel.recenterButton.clickArea.apply {
            isLongClickable = true
            isClickable = true
        }
        binding.bottomPanel.stopButton.clickArea.apply {
            isLongClickable = true
            isClickable = true
        }
    }

    /**
     * Sets up the after-next row, shows the next-maneuver and road-name rows, and hides the
     * nextManeuverLayout root when that view exists in the layout.
     */
    private fun showNavigationInfoLayouts() {
        updateAfterNextManeuverView()
        binding.navigationInfo.apply {
            nextManeuverInfoLayout.show()
            roadNameLayout.show()
        }

        binding.navigationInfo.nextManeuverLayout?.root?.hide()
    }

    // With isPerSection the running total up to each stop is formatted, otherwise each segment's own duration.
    private fun formatRemainingTimes(
        times: List<Long>,
        isPerSection: Boolean
    ): List<String> {
        // Example with times [5, 7, -2] minutes: a negative value counts as 0, so per-section mode
        // gives 5, 12, 12 and the other mode gives 5, 7, 0. Destinations without a time are
        // dropped, which makes the list shorter than the destination count.
        var cumulativeDuration: Long = 0
        return destinations.values.mapIndexedNotNull { index, _ ->
            val destDuration = times.getOrNull(index)?.let { duration ->
                val segmentDuration = duration.coerceAtLeast(0L)
                cumulativeDuration += segmentDuration
                TimeFormatter.format(if (isPerSection) cumulativeDuration.toInt() else segmentDuration.toInt())
            }
            destDuration
        }
    }

    private val routeProgressTracker: RouteProgressTracker
        get() = offlineRouter.value

    private fun newInstance(): PreferenceStore = lazyRoutingInterface.value

    /**
     * Clears the bearing limits, then turns the compass by 360 minus the camera bearing. For
     * example, a bearing of 90 gives 270, so the compass rotates against the map.
     */
    private fun updateCompassRotation() {
        binding.mapView.camera.limits.clearBearingRanges()
        val compassRotation =
            360f - binding.mapView.camera.state.orientationAtTarget.bearing.toFloat()

        binding.navigationInfo.compass.rotation = compassRotation
    }


    private val defaultTiltRange: AngleRange get() = laneGuidanceLazy.value

    /**
     * Only collects the marker; addRouteMarkers adds the list to the scene. When the label bitmap
     * cannot be made, nothing is added.
     */
    private fun addMarker(markerCoordinate: GeoCoordinates, text: String) {
        val markerBitmap = createLabelBitmap(text)
        markerBitmap?.let {
            val mapImage = MapImageFactory.fromBitmap(it)
            val mapMarker = MapMarker(markerCoordinate, mapImage)
            currentMarker = mapMarker
            mapMarkers.add(mapMarker)
        }
    }

    // Map scene load errors are ignored.
    private fun handleMapError(optional: MapError?) {
    }

    private val routeNodes: HashMap<Int, RouteSection>
        get() = lazyVisualNavigator.value


    private fun createOfflineRoutingEngine(): OfflineRoutingEngine {
        val offlineRoutingEngine = OfflineRoutingEngine()

        return offlineRoutingEngine
    }


    private val locationEngineLazy: Lazy<LocationEngine> = lazy { createLocationEngine() }

    private val angleRangeLazy: Lazy<AngleRange> = lazy { createTiltAngleRange() }


    /**
     * Falls back twice. It switches to en-US when the voice assistant cannot speak the device
     * locale, and to EN_US when no maneuver voice exists for the converted code. A locale that
     * speech supports can therefore still end at EN_US.
     */
    private fun getLanguageCodeForDevice(
        supportedVoiceSkins: List<LanguageCode>,
    ): LanguageCode {
        var localLanguageCode = Locale.getDefault()
        if (!voiceAssistant.isLanguageSupported(localLanguageCode)) {
            Log.e(
                LOG_TAG, "TextToSpeech engine does not support: $localLanguageCode, " +
                        "falling back to EN_US."
            )
            localLanguageCode = Locale("en", "US")
        }
        Log.d(
            LOG_TAG, "getLanguageCodeForDevice: Available -> " +
                    textToSpeech.isLanguageAvailable(Locale.getDefault())
        )

        var languageCode: LanguageCode =
            LanguageCodeConverter.toLanguageCode(
                localLanguageCode
            )
        if (!supportedVoiceSkins.contains(languageCode)) {
            Log.e(
                LOG_TAG,
                "No voice skins available for $languageCode, falling back to EN_US."
            )
            languageCode = LanguageCode.EN_US
        }
        return languageCode
    }

    private fun locationEngine(): LocationEngine = locationEngineLazy.value

    private fun updateThemeIcons() {
        val bindingValue = binding.panelLayout
        if (isDarkMode(context = _context)) {
            bindingValue.panelIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_panel_night))
            binding.controlsLayout.controlsIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_controls_night
                )
            )
        } else {
            bindingValue.panelIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_panel_day))
            binding.controlsLayout.controlsIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_controls_day
                )
            )
        }

    }

    /**
     * Handles one routing result. currentSegmentIndex works as the retry counter: it is reset to 0
     * on success and increased after each failure. The first route starts navigation. Later routes
     * replace the navigator's route, refresh the per-section arrival times and make sure locating
     * runs.
     */
    private suspend fun afterRouteCalculation(
        isFirstTime: Boolean,
        shouldUseRouteCalculation: Boolean,
        routingError: RoutingError?,
        newRoute: Route?,
        stops: Map<Int, GeoCoordinates>,
    ) {
        if (routingError == null) {
            newRoute?.let {
                // When checking is requested, a route for which hasRouteErrors returns true is
                // shown as an error instead of being used.
                if (shouldUseRouteCalculation && hasRouteErrors(it)) {
                    showRouteError(getString(R.string.route_check_error_title), getString(R.string.route_check_error_description))
                } else {
                    currentSegmentIndex = 0
                    // The stops tracker receives the stop coordinates sent with the request and
                    // the original arrival coordinates of every section. Sections without such
                    // coordinates are left out.
                    stopsTracker().updateStops(
                        previousStops = stops,
                        arrivalPlaces = it.sections.mapNotNull { section -> section.arrivalPlace.originalCoordinates },
                    )
                    // Only the first route sets the tilt limit and calls startNavigation. Later
                    // routes reuse the running navigator.
                    if (isFirstTime) {
                        binding.mapView.camera.limits.setTiltRange(tiltRange())
                        updateRoutePolyline(geoPolyline = it.geometry)
                        startNavigation(route = it)
                    } else {
                        // The route is cleared before the new polyline is drawn, and the new route
                        // is set afterwards.
                        visualNavigator().setRoute(null)
                        updateRoutePolyline(geoPolyline = it.geometry)
                        visualNavigator().setRoute(it)
                        perSectionTimes()?.let { t -> updateArrivalTimes(t, true) }
                        locationEngine().startLocating()
                    }

                }
            }
        } else {
            when (routingError) {
                RoutingError.NO_ROUTE_FOUND,
                RoutingError.IMPORT_FAILED,
                -> {
                    // Example: now 1000000 s and a server time of 999800 s differ by 200 s, more
                    // than 120, so the outdated-route message is shown. abs makes a server time
                    // more than 120 s ahead count as well, and a missing extra, read as 0, always
                    // counts as outdated.
                    val currentTimeInSeconds = System.currentTimeMillis() / 1_000
                    val lastRouteTime = currentTimeInSeconds - lastUpdateTime
                    val (title, description) = when {
                        abs(lastRouteTime) > 2 * 60 -> {
                            Pair(R.string.outdated_route_error_title, R.string.outdated_route_error_description)
                        }

                        else -> {
                            Pair(R.string.no_route_error_title, R.string.no_route_error_description)
                        }
                    }
                    showRouteError(
                        errorTitle = getString(title),
                        errorDescription = getString(description)
                    )
                    // The counter still increases after this error is shown, so a later failure of
                    // another kind no longer shows the retry toast.
                    currentSegmentIndex++
                    return
                }

                else -> {
                    // The retry toast appears only on the first failure. A counter from 0 to 4
                    // waits 1000 ms and recalculates, which allows five retries; at 5 the no-route
                    // error is shown instead.
                    if (currentSegmentIndex < 1) {
                        showMessage(
                            this,
                            getString(R.string.route_calculation_retry)
                        )
                    }
                    // Retries the calculation a limited number of times before showing an error.
                    if (currentSegmentIndex < MAX_RECALCULATION_RETRIES) {
                        delay(DELAY_IN_MILLISECONDS)
                        calculateRoute(isFirstTime)
                        currentSegmentIndex++
                    } else {
                        showRouteError(
                            getString(R.string.no_route_error_title),
                            getString(R.string.no_route_error_description)
                        )
                        currentSegmentIndex++
                    }
                }
            }
        }
    }


    /**
     * Wraps one routing request in a flow whose callback sends the first route, or null, together
     * with any error. An empty list counts as all Location objects and is imported. A list mixing
     * other types sends INTERNAL_ERROR instead of making a request.
     */
    private fun routingCallbackFlow(
        locations: List<Any>,
        legStops: List<RouteStop>
    ): Flow<Pair<RoutingError?, Route?>> = callbackFlow {

        val routeCallback: (RoutingError?, List<Route>?) -> Unit = { error, routes ->
            trySend(Pair(error, routes?.firstOrNull()))
        }

        val optionType = navigationSettings().vehicleOptions

        // A list of Location objects is imported, a list of Waypoint objects is calculated.
        val routingType = when {
            locations.all { it is Location } -> RoutingType.IMPORT
            else -> {
                for (item in locations) {
                    if (item !is Waypoint) {
                        Log.d(LOG_TAG, "Wrong routing type, check location list")
                        trySend(Pair(RoutingError.INTERNAL_ERROR, null))
                        return@callbackFlow
                    }
                }
                RoutingType.CALCULATE
            }
        }

        when (optionType) {

            is NavigationSettings.VehicleOptions.Car -> {
                when (routingType) {
                    RoutingType.IMPORT -> {
                        importRouteWithStops(
                            this@NavigationActivity,
                            legStops,
                            locations,
                            routeCallback,
                            optionType.options,
                        )
                    }

                    RoutingType.CALCULATE -> {
                        calculateCarRoute(
                            this@NavigationActivity,
                            locations,
                            routeCallback,
                            optionType.options,
                        )
                    }
                }
            }

            is NavigationSettings.VehicleOptions.Truck -> {
                when (routingType) {
                    RoutingType.IMPORT -> {
                        importRouteWithStops(
                            this@NavigationActivity,
                            legStops,
                            locations,
                            routeCallback,
                            optionType.options,
                        )
                    }

                    RoutingType.CALCULATE -> {
                        calculateTruckRoute(
                            this@NavigationActivity,
                            locations,
                            routeCallback,
                            optionType.options,
                        )
                    }
                }
            }
        }

        // The flow stays open after its single result until the collector cancels; in
        // importRoutes, firstOrNull does this after the first value.
        awaitClose { channel.close() }
    }

    /**
     * The unchecked cast relies on routingCallbackFlow having verified that the list holds only
     * Waypoint objects. routingInterface picks the online or offline engine at call time.
     */
    private fun calculateCarRoute(
        activity: NavigationActivity,
        locations: List<Any>,
        routeCallback: (RoutingError?, List<Route>?) -> Unit,
        carOptions: CarOptions
    ) {
        activity.routingInterface().calculateRoute(
            locations as List<Waypoint>,
            carOptions,
            routeCallback
        )
    }

    /**
     * Works like calculateCarRoute, with truck options passed to the same engine choice.
     */
    private fun calculateTruckRoute(
        activity: NavigationActivity,
        locations: List<Any>,
        routeCallback: (RoutingError?, List<Route>?) -> Unit,
        truckOptions: TruckOptions
    ) {
        activity.routingInterface().calculateRoute(
            locations as List<Waypoint>,
            truckOptions,
            routeCallback
        )
    }

    /**
     * When AvoidOptions.isEnabled is true, the locations are imported, with leg stops when there
     * are any. Otherwise the current route is refreshed through its handle, and the locations are
     * not used.
     */
    private fun importRouteWithStops(
        activity: NavigationActivity,
        legStops: List<RouteStop>,
        locations: List<Any>,
        routeCallback: (RoutingError?, List<Route>?) -> Unit,
        routeOptions: Any?
    ) {
        if (AvoidOptions.isEnabled(activity)) {
            if (legStops.isNotEmpty()) {
                importWithStopsByOptions(activity, locations, legStops, routeCallback, routeOptions)
            } else {
                importRouteWithoutStops(activity, locations, routeCallback, routeOptions)
            }
        } else {
            refreshImportedRoute(activity, routeCallback, routeOptions)
        }
    }

    /**
     * Only Car and Truck options make a request. For any other type routeCallback is never called,
     * so the flow waiting on it receives no value.
     */
    private fun importRouteWithoutStops(
        activity: NavigationActivity,
        locations: List<Any>,
        routeCallback: (RoutingError?, List<Route>?) -> Unit,
        routeOptions: Any?
    ) {
        when (routeOptions) {
            is CarOptions -> {
                activity.routingEngine().importRoute(
                    locations as List<Location>,
                    routeOptions,
                    routeCallback
                )
            }

            is TruckOptions -> {
                activity.routingEngine().importRoute(
                    locations as List<Location>,
                    routeOptions,
                    routeCallback
                )
            }
        }
    }

    /**
     * Works like importRouteWithoutStops but also passes the leg stops to importRoute. Other
     * option types again make no call.
     */
    private fun importWithStopsByOptions(
        activity: NavigationActivity,
        locations: List<Any>,
        legStops: List<RouteStop>,
        routeCallback: (RoutingError?, List<Route>?) -> Unit,
        routeOptions: Any?
    ) {
        when (routeOptions) {
            is CarOptions -> {
                activity.routingEngine().importRoute(
                    locations as List<Location>,
                    legStops,
                    routeOptions,
                    routeCallback
                )
            }

            is TruckOptions -> {
                activity.routingEngine().importRoute(
                    locations as List<Location>,
                    legStops,
                    routeOptions,
                    routeCallback
                )
            }
        }
    }

    // Re-imports the current route by its handle through the offline routing engine.
    private fun refreshImportedRoute(
        activity: NavigationActivity,
        routeCallback: (RoutingError?, List<Route>?) -> Unit,
        routeOptions: Any?
    ) {
        // Needs a current route with a handle. A missing handle, options other than car or truck,
        // or a null result from importRoute each report IMPORT_FAILED with an empty route list.
        val route = activity.visualNavigator().route
        val routeHandle = route?.routeHandle
        if (routeHandle != null) {
            val options = when (routeOptions) {
                is CarOptions -> {
                    RefreshRouteOptions(routeOptions)
                }

                is TruckOptions -> {
                    RefreshRouteOptions(routeOptions)
                }

                else -> {
                    routeCallback(RoutingError.IMPORT_FAILED, emptyList())
                    return
                }
            }
            val importedRoute = activity.offlineRoutingEngine().importRoute(
                routeHandle,
                options,
                routeCallback,
            )
            if (importedRoute != null) return
        }
        routeCallback(RoutingError.IMPORT_FAILED, emptyList())
    }


    /**
     * Converts the geometry, removes the previous line if there is one, and adds the new line.
     */
    private fun updateRoutePolyline(geoPolyline: GeoPolyline) {
        val polyline = geoPolyline.toMapPolyline()
        routePolyline?.let {
            binding.mapView.mapScene.removeMapPolyline(it)
        }
        routePolyline = polyline
        binding.mapView.mapScene.addMapPolyline(polyline)
    }

    /**
     * Picks the night scheme in dark mode and the day scheme otherwise. loadMapScene and
     * onConfigurationChanged load whatever is set here.
     */
    private fun updateMapScheme() {
        _context.let { context ->
            mapScheme = if (isDarkMode(context = context))
                MapScheme.NORMAL_NIGHT
            else MapScheme.NORMAL_DAY
        }

    }

    private fun angleRange(): AngleRange = angleRangeLazy.value

    private fun createRoutingEngine(): RoutingEngine = RoutingEngine()

    private fun createStopsTracker(): StopsTracker = StopsTracker()
    // Shows the after-next maneuver row and switches the maneuver panel to its matching background.
    private fun updateAfterNextManeuverView() {
        with(binding.maneuverPanel) {
            afterNextManeuverInfoLayout.visibleView()
            maneuverInfoLayout.background = ContextCompat.getDrawable(this@NavigationActivity, DrawableIds.maneuverPanelBackground)
        }
    }
    private var dialog2: Dialog? = null
    private val eventFlow: Flow<Unit> =
        navigationEventsFlow?.filterNotNull() ?: emptyFlow()

    // Starts one coroutine per flow or navigator callback, each tied to the activity's lifecycle.
    private fun callListeners() {
        // The status and state flows use collectLatest, so a newer value cancels a handler that
        // has not finished yet.
        lifecycleScope.launch {
            getStatusFlow()
                .collectLatest(CallListenersCoroutine(this@NavigationActivity, null))
        }

        lifecycleScope.launch {
            getStateFlow()
                .collectLatest(SetupCoroutine(this@NavigationActivity, null))
        }

        // Each event is mapped to route state, and flatMapLatest switches to the newest inner
        // flow. Pairs equal in both parts are dropped, and collectLatest cancels unfinished
        // handling when a new pair arrives.
        lifecycleScope.launch {
            eventFlow
                .map(RouteStateMapper(this@NavigationActivity))
                .flatMapLatest(RouteFlatMapLatest(this@NavigationActivity))
                .distinctUntilChanged { old, new ->
                    old.first == new.first && old.second == new.second
                }
                .collectLatest(RerouteCallback(this@NavigationActivity, this, null))
        }

        lifecycleScope.launch {
            getRoutingFlow()
                .collectLatest(CameraResetContinuation(this@NavigationActivity, null))
        }

        // buffer with collect lets guidance events queue while the collector is busy, so each one
        // is handled in order rather than skipped.
        lifecycleScope.launch {
            guidanceFlow
                .buffer()
                .collect(DestinationListCollector(this@NavigationActivity))
        }

        lifecycleScope.launch {
            // Event text is spoken only when the voice assistant exists and the volume is on;
            // otherwise it is dropped.
            javaNavigator.setEventTextListener { eventText ->
                if (this@NavigationActivity::voiceAssistant.isInitialized &&
                    volumeState == VolumeState.VOLUME_ON
                ) {
                    voiceAssistant.speak(eventText.text)
                }
            }
        }

        lifecycleScope.launch {
            locationFlow
                .collectLatest(SpeedWarningHandler(this@NavigationActivity, null))
        }

        lifecycleScope.launch {
            speedLimitFlow
                .collectLatest(SpeedLimitHandler(this@NavigationActivity, null))
        }

        lifecycleScope.launch {
            getRouteFlow().collectLatest(
                LocationSpeedHandler(this, this@NavigationActivity, null)
            )
        }

        lifecycleScope.launch {
            arrivalFlow2.collectLatest(
                TtsInitCoroutine(this@NavigationActivity, null)
            )
        }

        // Location results are combined with the latest heading, so a new value from either side
        // triggers a camera update using the most recent value of both.
        lifecycleScope.launch {
            getLocationFlow()
                .map(CameraResetCoroutine(this@NavigationActivity, null))
                .combine(getHeadingFlow(), CameraZoomPairMapper(null))
                .collectLatest(CameraZoomCollector(this@NavigationActivity, null))
        }

        lifecycleScope.launch {
            speedFlow
                .map(CameraResetOnTapCoroutine(this@NavigationActivity, null))
                .combine(cameraTargetFlow, CameraZoomPairOnTapMapper(null))
                .collectLatest(CameraZoomOnTapCollector(this@NavigationActivity, null))
        }
    }
    private var updateJob: Job? = null
    private val routingEngine: RoutingEngine by lazy { RoutingEngine() }
    private val offlineRoutingEngine: OfflineRoutingEngine by lazy { OfflineRoutingEngine() }
    private val timeInterval: Int by lazy { autoHideArrivalDialogSec * 1000 }
    /**
     * Allows 0 to 70 degrees, the same as createTiltAngleRange. updateCameraLimits applies it as
     * the bearing limit in following mode.
     */
    private val angleRange: AngleRange by lazy { AngleRange(0.0, 70.0) }

    private val guidanceFlow3 = MutableSharedFlow<ManeuverUpdate>()
    private fun resizeDestinationList() {
        setRecyclerHeight(binding.bottomCard.recyclerDestinations, this, destinations.size, 5, 300F)
    }

    /**
     * Returns true as soon as any section carries a VIOLATED_VEHICLE_RESTRICTION notice.
     */
    private fun hasViolatedVehicleRestriction(route: Route): Boolean {
        return route.sections.any { section ->
            section.sectionNotices.any { it.code == SectionNoticeCode.VIOLATED_VEHICLE_RESTRICTION }
        }
    }

    /**
     * Fixed size tells the list that item changes do not alter its own size. A zero change
     * duration applies time updates without the default cross-fade.
     */
    private fun setupDestinationList() {
        destinationAdapter = DestinationAdapter(this, destinations.toList().map { it.second })
        resizeDestinationList()
        binding.bottomCard.recyclerDestinations.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@NavigationActivity, LinearLayoutManager.VERTICAL, false)
            itemAnimator?.changeDuration = 0L
            adapter = destinationAdapter
        }
    }

    /**
     * Reads the limit back from the text shown for the current unit system; blank or non-numeric
     * text leaves the warning as it is. With a threshold of 0.0 any excess shows the warning; for
     * example, a limit of 50 and a speed of 50.4 give 0.4.
     */
    private fun showSpeedLimitLayoutIfSpeedExceeded(currentSpeed: Double) {
        val speedWarningLayout = binding.speedWarningLayout
        val (speedLimitLayout, speedLimitTextView) = when (distanceUnitSystem) {
            PreferenceKeys.METRIC ->
                speedWarningLayout.metricWarningLayout to speedWarningLayout.tvSpeedLimitMetric
            PreferenceKeys.IMPERIAL ->
                speedWarningLayout.imperialWarningLayout to speedWarningLayout.tvSpeedLimitImperial
        }

        val allowedSpeed = speedLimitTextView.text.toString().toDoubleOrNull()

        if (allowedSpeed != null) {
            val currentSpeedInUnits = when (distanceUnitSystem) {
                PreferenceKeys.METRIC -> currentSpeed.forMetric()
                PreferenceKeys.IMPERIAL -> currentSpeed.forImperial()
            }

            if (currentSpeedInUnits - allowedSpeed > SPEED_THRESHOLD) {
                showView(speedLimitLayout)
            } else {
                hideView(speedLimitLayout)
            }
        }
    }

    // Durations in minutes of the route sections that end at a known destination.
    private fun destinationSectionDurations(): List<Long>? {
        // Returns null without a route. Sections whose arrival place has no original coordinates,
        // or whose coordinates match no destination, are left out.
        val route = visualNavigator().route ?: return null
        return route.sections
            .filter { section ->
                section.arrivalPlace.originalCoordinates?.let { destinationMatcher().findDestination(it) } != null
            }
            .map { it.duration.toMinutes() }
    }

    /**
     * Maneuver notifications use metric or US imperial units, following the unit setting, and a
     * language chosen from those the navigator offers. The same language, mapped to a Locale, is
     * set on the voice assistant, and a failure there is only logged.
     */
    private fun setupVoiceGuidance(visualNavigator: VisualNavigator) {
        val unitSystem =
            if (distanceUnitSystem == PreferenceKeys.METRIC) UnitSystem.METRIC else UnitSystem.IMPERIAL_US
        val languageCode = selectVoiceLanguage(VisualNavigator.getAvailableLanguagesForManeuverNotifications())
        Log.d("NavigationActivity", "setupVoiceGuidance: Language code -> $languageCode")
        visualNavigator.setManeuverNotificationOptions(ManeuverNotificationOptions(languageCode, unitSystem))
        val locale = LocaleMapper.toLocale(languageCode)
        if (voiceAssistant.setLanguage(locale)) {
            Log.d("NavigationActivity", "TextToSpeech engine uses this language: $locale")
        } else {
            Log.e("NavigationActivity", "TextToSpeech engine does not support this language: $locale")
        }
    }

    /**
     * The action depends on the button's label: the retry label recalculates, the close label
     * finishes the activity, and any other label does nothing.
     */
    private fun setupCloseButton() {
        binding.bottomCard.btnClose.setOnClickListener {
            val buttonText = binding.bottomCard.tvButtonLabel.text
            if (buttonText == getString(R.string.retry)) {
                updateRouteState()
            } else if (buttonText == getString(R.string.close)) {
                finish()
            }
        }
    }

    private fun sdkComponent(): SdkComponent {
        return getSdkComponent()
    }

    // True while navigating with at least two destinations and fewer destinations than intermediate waypoints.
    private fun hasIntermediateDestinations(): Boolean {
        if (isNavigating) {
            // Example: destinations holding 8 waypoints in total give a limit of 6. Three
            // destinations then return true, while 1 or 6 return false, because until excludes its
            // upper bound.
            val waypointLimit = destinations.values.flatMap { it.waypoints }.size - 2
            val destinationCount = destinations.size
            if (destinationCount in 2 until waypointLimit) {
                return true
            }
        }
        return false
    }

    private fun setupSmallCloseIcon(smallCloseIcon: View) {
        smallCloseIcon.setOnClickListener {
            applyBlurOrTransparentBackground()
            showHoldToEndLayout()
        }
    }

    /**
     * Remaining time is the sum of the per-section minutes, or null when the update has none. The
     * same per-section list also fills the times in the destination rows.
     */
    private fun updateProgressViews(routeProgressData: GuidanceUpdate, isTimeListForPerSection: Boolean = false) {
        updateRouteProgress(routeProgressData)
        showRemainingDistance(routeProgressData.remainingDistance)
        showRemainingTime(routeProgressData.remainingTimes?.sum())
        routeProgressData.remainingTimes?.let { updateDestinationTimes(it, isTimeListForPerSection) }
        showView(binding.bottomCard.bottomSheet)
    }

    /**
     * Checks the network on every call, so each request goes online when a connection exists and
     * offline otherwise.
     */
    private fun routingInterface(): RoutingInterface {
        return if (NetworkUtils.isNetworkAvailable(this)) routingEngine else offlineRoutingEngine
    }

    /**
     * Each press hides the recenter card, flips following mode and applies the matching camera
     * limits at once.
     */
    private fun setupRecenterButton() {
        with(binding) {
            maneuverContainer.btnCenter.setOnClickListener {
                hideView(reCenterCard)
                followingMode = !followingMode
                updateCameraLimits()
            }
        }
    }

    // The extra holds milliseconds; a missing or zero value yields 0.
    private fun Intent.getSecondsExtra(key: String): Long {
        // Integer division truncates; for example, 90500 ms gives 90 s.
        val value = getLongExtra(key, 0L)
        return if (value != 0L) value / 1000 else 0L
    }

    /**
     * From Android 12 the content is blurred with a 20 px radius. Older versions show the
     * transparent overlay instead.
     */
    private fun applyBlurOrTransparentBackground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            binding.contentLayout.setRenderEffect(
                RenderEffect.createBlurEffect(20f, 20f, Shader.TileMode.MIRROR)
            )
        } else {
            showView(binding.transparentBackgroundLayout)
        }
    }

    /**
     * Cancelling the earlier children restarts the 1.5 s timer on every press. The card therefore
     * hides 1.5 s after the last press, and onHoldToEndHidden then runs on the UI thread.
     */
    private fun showHoldToEndLayout() {
        if (defaultScope.isActive) {
            defaultScope.coroutineContext.cancelChildren()
        }
        showView(binding.holdEnd.cardHoldToEndNavigation)

        defaultScope.launch {
            delay(1_500)
            runOnUiThread {
                hideView(binding.holdEnd.cardHoldToEndNavigation)
                onHoldToEndHidden()
            }
        }
    }

    /**
     * A null limit, or one that converts to 0, hides the sign. Values of one or two digits use 27
     * sp on the metric sign and 28 sp on the imperial one; three digits, such as 120, use 24 sp.
     */
    fun showSpeedLimit(speed: Float?) {
        val speedWarningLayout = binding.speedWarningLayout
        when (distanceUnitSystem) {
            PreferenceKeys.METRIC -> {
                val speedValue = if (speed != null) speed.forMetric() else 0
                if (speedValue == 0) {
                    hideView(speedWarningLayout.euSpeedLayout)
                    return
                }
                val speedText = speedWarningLayout.tvSpeedLimitMetric
                speedText.text = speedValue.toString()
                speedText.textSize = if (speedValue.toString().length <= 2) 27F else 24F
                showView(speedWarningLayout.euSpeedLayout)
            }

            PreferenceKeys.IMPERIAL -> {
                val speedText = speedWarningLayout.tvSpeedLimitImperial
                val speedValue = if (speed != null) speed.forImperial() else 0
                if (speedValue == 0) {
                    hideView(speedWarningLayout.usaSpeedLayout)
                    return
                }
                speedText.text = speedValue.toString()
                speedText.textSize = if (speedValue.toString().length <= 2) 28F else 24F
                showView(speedWarningLayout.usaSpeedLayout)
            }
        }
    }

    fun createAndCalculateRoute() {
        lifecycleScope.launch(Dispatchers.Main) {
            updateRouteState(true)
        }
    }

    /**
     * Hides the maneuver text view and shows the road name. setTextSizeForRoad receives 20 for the
     * flyover and tunnel labels and 0 for all other names.
     */
    fun updateRoadName(roadName: String) {
        val maneuverContainer = binding.maneuverContainer
        maneuverContainer.maneuverTextView?.root?.let { hideView(it) }
        showView(maneuverContainer.roadNameLayout)
        Log.d("NavigationActivity", "currentRoadNameDuringNavigation: $roadName")

        val flyover = R.string.flyover
        val tunnel = R.string.tunnel
        setTextSizeForRoad(
            maneuverContainer.tvRoadName,
            this,
            if (listOf(getString(flyover), getString(tunnel)).contains(roadName)) 20F else 0F
        )

        val turnText = binding.maneuverContainer.tvRoadName
        if (roadName != getString(flyover) && roadName != getString(tunnel)) {
            setTextSizeForRoad(turnText, this, 0F)
        } else {
            setTextSizeForRoad(turnText, this, 20F)
        }
        // The text is replaced only when it differs, so repeated updates with the same name do not
        // hide and redraw it.
        if (turnText.text != roadName) {
            turnText.text = roadName
            turnText.setTextColor(android.graphics.Color.TRANSPARENT)
            turnText.textSize = 32F
            // Reveal the text once the view has been laid out with the new content
            turnText.post { turnText.setTextColor(ContextCompat.getColor(this, R.color.black)) }
        }
    }

    /**
     * The drawable is tinted black; a missing drawable clears the icon.
     */
    fun setManeuverIcon(resourceId: Int) {
        val drawable = ContextCompat.getDrawable(this, resourceId)
        drawable?.setTint(ContextCompat.getColor(this, R.color.black))
        binding.maneuverContainer.imgTurnIcon.setImageDrawable(drawable)
    }

    /**
     * A null distance sets both texts to null, which leaves them empty.
     */
    fun setManeuverDistance(maneuverDistance: Long?) {
        binding.maneuverContainer.tvManeuverDistance.text =
            maneuverDistance?.formatDistance(distanceUnitSystem)
        binding.maneuverContainer.tvManeuverDistanceUnit.text =
            maneuverDistance?.formatDistanceUnit(this, distanceUnitSystem)
    }
    private val mapViewProvider = RouteListener
    private var lastRouteIndex = 0
    private lateinit var permissionRequest: NavigationOptions


    /**
     * Shows the number and the unit joined by a space; a null distance clears the text.
     */
    fun updateRemainingDistance(destinationDistance: Int?) {
        Log.d("NavigationActivity", "remainingDistanceToDestination: $destinationDistance")
        binding.bottomSheet.remainingDistanceText.text = destinationDistance?.toLong()?.let {
            "${formatDistance(it, distanceUnitSystem)} ${formatDistanceWithUnit(it, this, distanceUnitSystem)}"
        } ?: ""
    }

     /**
      * A remaining time of 0 is shown as 1 in the remaining-time text, while the duration text
      * gets the raw value. A null time changes nothing.
      */
     fun updateRemainingTime(time: Long?) {
        time?.let {
            val remainingTime = if (it == 0L) 1L else it

            binding.bottomSheet.remainingTimeText.text = ThemeUtils.formatDurationMinutes(remainingTime.toInt())

            binding.bottomSheet.durationText.text = formatDuration(it.toInt())
        }
    }

    /**
     * A null speed clears the text of the active unit system.
     */
    fun updateSpeed(speed: Double?) {
        val speedPanel = binding.speedPanel
        when (distanceUnitSystem) {
            DistanceUnitSystem.METRIC -> speedPanel.speedMetricText.text = speed?.let { speedInMetric(it).toString() } ?: ""
            DistanceUnitSystem.IMPERIAL -> speedPanel.speedImperialText.text = speed?.let { speedInImperial(it).toString() } ?: ""
        }
    }

     fun updateManeuverIcon(resourceId: Int) {
        val drawable = ContextCompat.getDrawable(this, resourceId)
        drawable?.setTint(ContextCompat.getColor(this, ColorIds.maneuverIconTint))
        binding.maneuverPanel.maneuverIcon.setImageDrawable(drawable)
    }

    /**
     * super is not called, so a back press does only what prepareExit and handleBackNavigation do.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        prepareExit()
        handleBackNavigation()
    }

    /**
     * Reapplies locale, status bar, map and view colours after a configuration change such as a
     * switch between dark and light theme. The navigator is reconfigured for the transport mode,
     * and the map scheme is reloaded, with only a log entry on failure.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val context = _context
        ThemeUtils.applyLocale(context,this)
        setStatusBarStyle(window,context)


        // Runs only when a progress polyline exists. The line is removed, recoloured for the new
        // theme and added back to the scene.
        routePolyline2?.let { mapPolyline ->

            binding.mapView.mapScene.removeMapPolyline(mapPolyline)
            mapPolyline.progressColor = Color.valueOf(if (ThemeUtils.isDarkMode(context))
                    ProgressColors.darkProgressColor() else ProgressColors.lightProgressColor())
            binding.mapView.mapScene.addMapPolyline(mapPolyline)
            Log.d("NavigationActivity", "onConfigurationChanged: Progress color is -> ${mapPolyline.progressColor.toArgb()}")
        }

        val mapController = getVisualNavigator()
        configureNavigator(mapController, context, getSectionTransportMode())

        val colorCard = ThemeUtils.getThemeColor(this, ThemeAttrs.cardBackgroundColor)
        binding.bottomSheet.bottomSheetCard.setCardBackgroundColor(colorCard)
        binding.bottomSheet.bottomSheetContent.setBackgroundColor(colorCard)
        binding.maneuverPanel.maneuverCard.setCardBackgroundColor(colorCard)
        binding.maneuverPanel.volumeButton.volumeCard.setCardBackgroundColor(colorCard)

        val primaryColor = ThemeUtils.getThemeColor(this, ThemeAttrs.iconColor)
        binding.bottomSheet.titleText.setTextColor(primaryColor)
        binding.bottomSheet.holdToEnd.icClose.tintIcon(primaryColor)
        binding.bottomSheet.holdToEndSecondary.icClose.tintIcon(primaryColor)
        binding.bottomSheet.icDetailBottomSheet.tintIcon(primaryColor)
        binding.maneuverPanel.volumeButton.icVolumeUp.tintIcon(primaryColor)

        val appThemeColor = ThemeUtils.getThemeColor(this, ThemeAttrs.iconBackgroundColor)
        binding.bottomSheet.holdToEnd.icClose.background.setTint(appThemeColor)
        binding.bottomSheet.holdToEndSecondary.icClose.background.setTint(appThemeColor)

        val colorTextPrimary = ThemeUtils.getThemeColor(this, ThemeAttrs.textColor)
        binding.bottomSheet.remainingTimeText.setTextColor(colorTextPrimary)
        binding.bottomSheet.durationText.setTextColor(colorTextPrimary)
        binding.bottomSheet.remainingDistanceText.setTextColor(colorTextPrimary)
        binding.bottomSheet.subtitleText.setTextColor(colorTextPrimary)

        val colorTopCard = ThemeUtils.getThemeColor(this, ThemeAttrs.topCardBackgroundColor)
        binding.speedPanel.speedCard.setCardBackgroundColor(colorTopCard)
        binding.speedPanel.speedLimitCard.setCardBackgroundColor(colorTopCard)

        binding.speedPanel.speedDivider.background = ContextCompat.getDrawable(this, if (ThemeUtils.isDarkMode(context)) DrawableIds.speedDividerDark
            else DrawableIds.speedDividerLight)

        val colorNavigation = ThemeUtils.getThemeColor(this, ThemeAttrs.navigationBackgroundColor)
        binding.bottomSheet.headerLayout.setBackgroundColor(colorNavigation)
        updateIconsForTheme()
        binding.maneuverPanel.maneuverLayout.background = ContextCompat.getDrawable(this, DrawableIds.maneuverBackground)

        val navigationIcon = ContextCompat.getDrawable(this, DrawableIds.iconButtonBackground)
        binding.bottomSheet.holdToEnd.icClose.background = navigationIcon
        binding.bottomSheet.holdToEndSecondary.icClose.background = navigationIcon
        binding.bottomSheet.icDetailBottomSheet.background = navigationIcon
        applyDefaultStyles()

        updateMapScheme()
        binding.mapView.mapScene.loadScene(mapScheme) { mapError ->
            if (mapError != null) {
                Log.d("NavigationActivity", "loadScene failed: ${mapError.name}")
            }
        }

    }

    /**
     * Order matters here. The binding is inflated before any view is touched, intent extras are
     * read before the map and listeners are set up, and mapView.onCreate runs before scene work.
     * Startup preparation then runs on IO and continues on the main thread.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        calculateAndSetupState()
        _context = applicationContext
        ThemeUtils.applyLocale(_context,this)



        // -1 means no orientation was passed, in which case the default orientation applies. The
        // value is also stored in lastRouteIndex.
        val orientation = intent.getIntExtra("INTENT_KEY_PREDEFINED_ORIENTATION", -1)
        lastRouteIndex = orientation

        if (orientation != -1) {
            requestedOrientation = orientation
        } else {
            ThemeUtils.setDefaultOrientation(this)
        }

        binding = NavigationBinding.inflate(layoutInflater)
        updateIconsForTheme()
        setStatusBarStyle(window,_context)
        val view = binding.root
        setContentView(view)
        requestPermissions()

        setCornerRadius(binding.maneuverPanel.relativeWholeManeuver, this)
        // The first batch holds at most 25 nodes, in the order the node map returns them.
        destinations = getRouteNodes().entries.take(25).associate { it.toPair() }
        // AVOID_OPTION, OPTIMIZATION_TYPE and UNIT_SYSTEM are cast without a null check, so the
        // caller must supply all three. VEHICLE_MEASURES uses a safe cast and may be absent.
        audioHelper = intent.getSerializableExtra("AVOID_OPTION") as AvoidOptions
        locationEngineHolder = intent.getSerializableExtra("VEHICLE_MEASURES") as? MapController
        hasTruckParams = intent.getBooleanExtra("HAS_TRUCK_PARAMS", false)
        optimizationType = intent.getSerializableExtra("OPTIMIZATION_TYPE") as OptimizationType
        distanceUnitSystem = intent.getSerializableExtra("UNIT_SYSTEM") as DistanceUnitSystem
        forceOrderOfStops = intent.getBooleanExtra("FORCE_ORDER_OF_STOPS_FOR_PATH_FOLLOWING", true)
        isNavigating = intent.getBooleanExtra("IS_NAVIGATION_PATH_FOLLOWING", true)
        autoHideArrivalDialogSec = intent.getIntExtra("INAPP_NAVIGATION_AUTO_HIDE_ARRIVAL_DIALOG_SEC", 5)
        lastUpdateTime = intent.getSecondsExtra("IN_APP_NAVIGATION_TIME_ON_SERVER")
        binding.mapView.onCreate(savedInstanceState)
        updateMapScheme()
        setupNavigationListeners()
        applyDefaultStyles()
        setupBottomSheet()
        setupHoldToEnd(binding.bottomSheet.holdToEnd.holdToEndLayout)
        setupHoldToEnd(binding.bottomSheet.holdToEndSecondary.holdToEndLayout)
        setupLongPressListeners()
        setupDismissLongPress()
        setupTwoFingerTap()
        setEndNavigationListener()
        setupGestureListeners()

        // Prepare in the background, then continue on the main thread
        lifecycleScope.launch(Dispatchers.IO) {
            prepareStartup()
            withContext(Dispatchers.Main) { OnCreateCoroutine(this@NavigationActivity) }
        }

        setupVolumeButton()

        mapViewProvider.startListening()
    }

    /**
     * Stops locating, tears down the map view and its resources, and shuts down speech if it was
     * created. It then detaches the session listener, cancels the route coroutines, removes the
     * sheet callbacks and cancels audioPlayer.
     */
    override fun onDestroy() {
        super.onDestroy()
        resolveLocationEngine().stop()
        binding.mapView.onDestroy()
        disposeMapResources()
        if (::voiceAssistant.isInitialized) voiceAssistant.shutdown()
        NavigationSession.setListener(null)
        getRouteScope().cancel()
        getRouteSettings().cancel()
        bottomSheetBehavior.removeBottomSheetCallback(collapseCallback)
        bottomSheetBehavior.removeBottomSheetCallback(guidanceListener)
        mapViewProvider.stopListening()
        audioPlayer?.cancel()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are handed on to locationUpdater after the base class handles them.
        locationUpdater.handlePermissionResult(requestCode, permissions, grantResults)
    }

    override fun onRestart() {
        super.onRestart()
        setStatusBarStyle(window,_context)
    }

    /**
     * Brings the map back, resumes following and refreshes the panels from the first route section
     * every time the screen returns.
     */
    override fun onResume() {
        super.onResume()
        setStatusBarStyle(window,_context)
        binding.mapView.onResume()
        resumeMapFollowing()
        updateRouteInfo()
    }

    companion object {
        private val DEFAULT_RATIO = 0.4
        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

        /**
         * Passed to the permission helper in requestPermissions.
         */
        private val permissions: Array<String> = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.INTERNET
        )
        /**
         * The icon is chosen from the activity's navigationState.
         */
        private fun updateVolumeIcon(context: NavigationActivity, volumeState: VolumeState) {
            if (context.navigationState == VolumeState.VOLUME_ON) {
                context.binding.navigationInfo.volumeControl.volumeIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        DrawableIds.volumeOn
                    )
                )
            } else {
                context.binding.navigationInfo.volumeControl.volumeIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        DrawableIds.volumeOff
                    )
                )
            }

        }

        /**
         * Compact mode maps to 20 and expanded mode to 50. timeLazy stores the result on first
         * access.
         */
        private fun getCameraZoom(navigationActivity: NavigationActivity): Int {
            return when (navigationActivity.routeOptions.mode) {
                is RouteOptions.Mode.Compact -> 20
                is RouteOptions.Mode.Expanded -> 50
            }
        }

        private const val LOG_TAG = "NavigationActivity"
        /**
         * Pause before each route recalculation retry in afterRouteCalculation.
         */
        private const val DELAY_IN_MILLISECONDS = 1_000L
        /**
         * Number of retries allowed after failed calculations before the no-route error is shown.
         */
        private const val MAX_RECALCULATION_RETRIES = 5
        /**
         * Any speed above the limit counts, since the excess only has to be greater than 0.0.
         */
        private val SPEED_THRESHOLD = 0.0
    }
}
