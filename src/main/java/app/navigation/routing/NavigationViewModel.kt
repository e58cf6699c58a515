/*
 * Drives the navigation screen through onAction, its single entry point: most actions only copy
 * new values into the UI state, while lifecycle and map actions start or stop work. Flow
 * collections start in three waves (settings, the event bus and voice completions on OnCreate, the
 * map scheme on OnMapReady, and the navigator's speed limit, progress, maneuver and activity flows
 * on OnMapSceneLoaded), and those jobs are kept in flowJobs so Destroy cancels them together.
 * OnMapReady must come before OnMapSceneLoaded, because the scene step returns early while
 * routeDataSource is null. NavigationRouteController reads helpers and destination lists through
 * lambdas and reports back through onAction.
 */
package app.navigation.routing

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.navigation.MapOverlayRenderer
import app.navigation.NavigationDataSource
import app.navigation.RouteDeviationTracker
import app.navigation.RouteOverlayController
import app.navigation.StopType
import app.navigation.reroute.NavigationRouteController
import app.navigation.ui.DialogEffect
import app.navigation.ui.NavigationAction
import app.navigation.ui.RoutePathAnalyzer
import app.navigation.ui.StringResources
import app.navigation2.BuildingRouteHelper
import app.navigation2.InitialConfig
import app.navigation2.LocationSimulatorController
import app.navigation2.formatDistance
import app.navigation2.getDistanceUnitLabel
import app.pelvidex.map.NavigationController
import app.pelvidex.map.PelviDexMapOverlay
import app.route.model.Destination
import app.route.model.NavigationUpdate
import app.route.model.RouteConfigurator
import app.route.model.RouteInfo
import app.route.model.Territory2
import com.google.android.gms.location.FusedLocationProviderClient
import com.here.sdk.core.GeoCoordinates
import com.here.sdk.core.GeoPolyline
import com.here.sdk.mapview.MapScheme
import com.here.sdk.mapview.MapView
import com.here.sdk.navigation.VisualNavigator
import com.here.sdk.routing.RoutingError
import com.here.sdk.routing.SectionTransportMode
import com.velteza.alvevik.core.mvi.BaseViewModel
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.feature.navigation.api.NavigationFeatureEventBus
import com.velteza.alvevik.feature.settings.SettingsApi
import com.velteza.feature.navigation.impl.presentation.voice.TtsVoiceGuide
import com.velteza.feature.navigation.impl.presentation.voice.VoiceGuide
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import engine.LocationEngineHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import navigation.compose.SheetDetent
import navigationstate.NavigationUiState
import uistate.NavigationStatus

/**
 * State holder of the in-app navigation screen. It owns the map-side helpers (overlay, data
 * source, deviation tracking, route building) and the route controller, wires their flows to the
 * collectors of this package, and turns [NavigationAction]s into [NavigationUiState].
 */
@HiltViewModel(assistedFactory = NavigationViewModel.Factory::class)
class NavigationViewModel @AssistedInject constructor(
    @Assisted private val fusedLocationClient: FusedLocationProviderClient,
    @Assisted private val config: InitialConfig,
    @Assisted private val routeInfo: RouteInfo?,
    @Assisted destinations: List<Destination>,
    @Assisted avoidanceZones: List<Territory2>,
    @Assisted bundles: List<List<Long>>?,
    @ApplicationContext private val appContext: Context,
    private val uiEffectHandler: UiEffectHandler,
    private val settingsApi: SettingsApi,
) : BaseViewModel<NavigationUiState, NavigationAction>() {

    /**
     * Hilt supplies the context, effect handler and settings, and the caller supplies the other
     * six values through create.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            fusedLocationClient: FusedLocationProviderClient,
            config: InitialConfig,
            routeInfo: RouteInfo?,
            destinations: List<Destination>,
            avoidanceZones: List<Territory2>,
            bundles: List<List<Long>>?,
        ): NavigationViewModel
    }

    /**
     * The first state copies the navigation settings' value at construction; later settings are
     * collected only once OnCreate has run.
     */
    override val initialState: NavigationUiState =
        NavigationUiState(settings = settingsApi.getNavigationSettings().value)

    val navigationConfigOf: InitialConfig get() = config
    val uiEffectHandlerOf: UiEffectHandler get() = uiEffectHandler

    /** Every destination the screen was started with, in route order. */
    val destinationListOf: List<Destination> = destinations
    val bundlesOf: List<List<Long>>? = bundles
    val avoidanceZonesOf: List<Territory2> = avoidanceZones

    /** The window of destinations shown and routed at the moment. */
    var activeDestinations: List<Destination> = emptyList()

    /** Destinations the current route is built for; the first one is the next stop. */
    var usedDestinationList: MutableList<Destination> = mutableListOf()

    /** Destinations not reached yet. */
    var currentDestinationList: MutableList<Destination> = destinations.toMutableList()

    /**
     * Null until assigned from outside; the route controller receives a property reference to it,
     * so an assignment made later is still seen there.
     */
    var simulateLocationHelper: LocationSimulatorController? = null

    private var stepIndex = -1

    /** Index of the maneuver the lane information belongs to; -1 before the first one. */
    val currentStepIndex: Int get() = stepIndex

    fun setCurrentStepIndex(index: Int) {
        stepIndex = index
    }

    internal val locationCache = LocationEngineHolder()
    val visualNavigator: VisualNavigator = VisualNavigator()
    val voiceGuidance: VoiceGuide = TtsVoiceGuide(appContext)
    val deviationController: RouteDeviationTracker? = RoutePathAnalyzer()
    val routeBuilder: BuildingRouteHelper? = BuildingRouteHelper(appContext)

    /** Camera and route visibility control of the map; set once the map provides one. */
    var routeOverlayController: RouteOverlayController? = null

    /**
     * Fixed at construction: truck parameters in the config select TRUCK, anything else CAR.
     */
    val transportMode: SectionTransportMode =
        if (config.hasTruckParams) SectionTransportMode.TRUCK else SectionTransportMode.CAR

    /**
     * Read from the current UI state on every access, so it follows settings updates; onMapReady
     * reads it once to choose the map scheme.
     */
    val isDarkColorSchemeEnabled: Boolean get() = uiState.value.settings.isDarkColorSchemeEnabled

    /**
     * Set only by onMapReady and cleared by onDestroy, like mapLayer and routeDataSource below.
     */
    var mapView: MapView? = null
        private set

    internal var mapLayer: MapOverlayRenderer? = null
        private set

    var routeDataSource: NavigationDataSource? = null
        private set

    /**
     * Built once from the config and the avoidance zones' details; the same instance goes to the
     * route controller and to the navigator created in onMapReady.
     */
    private val vehicleOptions = RouteConfigurator(
        config.hasTruckParams,
        config.vehicleMeasures,
        config.optimizationType,
        config.avoidOptions,
        config.avoidUTurns,
        avoidanceZones.map { zone -> zone.details },
    )

    /**
     * Passing lambdas rather than values lets the controller read mapLayer, routeDataSource and
     * the destination lists as they are when it invokes them, which matters because the map
     * helpers are still null at construction and the lists are replaced over time.
     */
    private val routeController = NavigationRouteController(
        config = config,
        uiHandler = uiEffectHandler,
        appContext = appContext,
        locationSource = locationCache,
        // Geofence markers are drawn for the next destination only.
        geofenceCount = 1,
        routeBuilder = { routeBuilder },
        mapDrawer = { mapLayer },
        navigatorHelper = { routeDataSource },
        routeAnalyzer = { deviationController },
        navigator = { visualNavigator },
        vehicleOptionsProvider = { vehicleOptions },
        transportModeProvider = { transportMode },
        usedDestinations = { usedDestinationList },
        currentDestinations = { currentDestinationList },
        isDarkColorScheme = { isDarkColorSchemeEnabled },
        onRouteError = RouteErrorRef(this),
        simulateLocationHelper = ::simulateLocationHelper,
        dispatcher = ::onAction,
        scope = viewModelScope,
    )

    /**
     * The long-running flow collections started by the lifecycle and map steps are added here so
     * onDestroy can cancel them together.
     */
    private val flowJobs = mutableListOf<Job>()

    override fun onAction(action: NavigationAction) {
        when (action) {
            NavigationAction.Lifecycle.OnCreate -> onCreate()
            // The activity reapplies theme and window itself; the state stays as it is.
            NavigationAction.Lifecycle.OnResume,
            NavigationAction.Lifecycle.OnConfigurationChanged,
            NavigationAction.StateUpdateAction.UpdateState -> Unit
            NavigationAction.Lifecycle.Destroy -> onDestroy()
            is NavigationAction.OnMapReady -> onMapReady(action.map)
            NavigationAction.OnMapSceneLoaded -> onMapSceneLoaded()
            // StartNavigation only changes the status; nothing here starts the navigator or a
            // simulation.
            NavigationAction.StartNavigation -> updateState { copy(status = NavigationStatus.NAVIGATING) }
            NavigationAction.StopNavigation -> stopNavigation()
            // Back does not leave at once; it shows the exit dialog, which OnExitDialogDismissed
            // or stopNavigation hides again.
            NavigationAction.OnBackPressed -> updateState { copy(isExitDialogVisible = true) }
            NavigationAction.OnExitDialogDismissed -> updateState { copy(isExitDialogVisible = false) }
            NavigationAction.Rerouting -> updateState { copy(isRerouting = true) }
            // Returning to the route clears both the rerouting and the wrong-route flags, while
            // RouteIsUpdated clears only rerouting.
            NavigationAction.ReturnedToRoute -> updateState { copy(isRerouting = false, isWrongRoute = false) }
            NavigationAction.WrongRoute -> updateState { copy(isWrongRoute = true) }
            NavigationAction.RouteIsUpdated -> updateState { copy(isRerouting = false) }
            is NavigationAction.SpeedLimitAction.Limit -> updateState {
                copy(speedLimitUnits = action.distanceUnitSystem, speedLimit = action.speedLimit)
            }
            is NavigationAction.SpeedLimitAction.UserSpeed -> updateState { copy(userSpeed = action.userSpeed) }
            is NavigationAction.UpdateLaneAssistantInfo -> updateState { copy(lanes = action.lanes) }
            is NavigationAction.UpdateAvoidanceZoneViolation -> updateState { copy(isInAvoidanceZone = action.inViolation) }
            is NavigationAction.CameraFocus -> updateState { copy(cameraFocusOn = action.cameraFocusOn) }
            is NavigationAction.UpdateUICameraFocusOn -> updateState { copy(cameraFocusOn = action.cameraFocusOn) }
            is NavigationAction.UpdateBottomSheetState -> updateState { copy(sheetState = action.sheetState) }
            is NavigationAction.ShowBottomSheetStateIfHidden -> updateState {
                // Only a hidden sheet is raised: from HIDDEN the sheet takes the action's detent,
                // and from any other detent the state is returned unchanged.
                if (sheetState == SheetDetent.HIDDEN) copy(sheetState = action.sheetState) else this
            }
            is NavigationAction.UpdateDirectionInfo -> updateState { copy(directionInfo = action) }
            is NavigationAction.UpdateStopInfo -> updateState { copy(stopInfo = action) }
            is NavigationAction.ShowReachedStopInfo -> updateState { copy(reachedStopIndex = action.reachedStopIndex) }
            is NavigationAction.OnArrivedBtnPressed -> updateState { copy(reachedStopIndex = null) }
            // This coroutine is not added to flowJobs, so Destroy does not cancel it.
            NavigationAction.UpdateVoiceAssistantState -> viewModelScope.launch { NavigatorGuidanceUpdater(this@NavigationViewModel)(Unit) }
            // Fuel station handling is not wired to this screen.
            is NavigationAction.StationAction -> Unit
        }
    }

    private fun onCreate() {
        // Each OnCreate launches a fresh set of these three collections and adds them to flowJobs.
        flowJobs += viewModelScope.launch { settingsApi.getNavigationSettings().collect(SettingsCollector(this@NavigationViewModel)) }
        flowJobs += viewModelScope.launch { NavigationFeatureEventBus.events.collect(LowFuelEventCollector(this@NavigationViewModel)) }
        flowJobs += viewModelScope.launch { voiceGuidance.observeCompletions().collect { } }
    }

    private fun onMapReady(map: MapView) {
        mapView = map
        val overlay = PelviDexMapOverlay(map, appContext, settingsApi)
        mapLayer = overlay
        // The navigator source shares visualNavigator and vehicleOptions with the route
        // controller.
        routeDataSource = NavigationController(visualNavigator, vehicleOptions, fusedLocationClient)
        // The dark colour scheme setting selects the night map scheme, otherwise the day scheme;
        // the choice is made once, when the map is ready.
        val scheme = if (isDarkColorSchemeEnabled) MapScheme.NORMAL_NIGHT else MapScheme.NORMAL_DAY
        // Map scheme errors are passed to MapErrorCollector, and this job is cancelled with the
        // rest on Destroy.
        flowJobs += viewModelScope.launch { overlay.applyMapScheme(scheme).collect(MapErrorCollector(map, this@NavigationViewModel)) }
    }

    /**
     * Once the scene is loaded, the navigator's flows drive the screen and the first route is
     * requested.
     */
    private fun onMapSceneLoaded() {
        // The loaded flag is set even when the route source is missing; in that case no flows are
        // collected and no route is requested.
        updateState { copy(isMapSceneLoaded = true) }
        val source = routeDataSource ?: return
        flowJobs += viewModelScope.launch { source.observeSpeedLimit().collect { SpeedLimitHandler(this@NavigationViewModel)(it) } }
        flowJobs += viewModelScope.launch { source.observeRouteProgress().collect { SessionStateHandler(this@NavigationViewModel)(it) } }
        flowJobs += viewModelScope.launch { source.observeManeuvers().collect { RouteListHandler(this@NavigationViewModel)(it) } }
        flowJobs += viewModelScope.launch { source.observeNavigationActive().collect(LocationEmitter(this@NavigationViewModel)) }
        // routeOverlayController is assigned from outside; if it is still null at this point, its
        // route state is not collected for this scene.
        routeOverlayController?.let { tracker ->
            flowJobs += viewModelScope.launch { tracker.observeRouteState().collect { ActionForwarder(this@NavigationViewModel)(it) } }
        }
        routeController.loadRoutePolyline(isFirstTime = true, scope = viewModelScope)
    }

    private fun stopNavigation() {
        // Stops the simulation and voice but keeps the flow jobs and map helpers running; those
        // are released only by Destroy.
        simulateLocationHelper?.stop()
        voiceGuidance.stop()
        updateState { copy(status = NavigationStatus.STOPPED, isExitDialogVisible = false) }
    }

    private fun onDestroy() {
        // Cancelling and then clearing the list means a later OnCreate starts with an empty job
        // list.
        flowJobs.forEach { it.cancel() }
        flowJobs.clear()
        simulateLocationHelper?.stop()
        voiceGuidance.stop()
        // The overlay is cleared before its reference is dropped, and the map helpers come back
        // only through another OnMapReady.
        mapLayer?.clear()
        mapLayer = null
        routeDataSource = null
        mapView = null
    }

    /**
     * True when the only destination left to visit is the final one.
     */
    fun remainOnlyFinishPointToVisit(): Boolean = currentDestinationList.size <= 1

    /**
     * Puts the given destinations on the map and routes through them, without animation.
     */
    fun updateDestinationsStatic(destinations: List<Destination>) {
        // The used list becomes a new mutable copy, so later edits to it leave the caller's list
        // untouched.
        usedDestinationList = destinations.toMutableList()
        // Markers are added for these destinations without removing any already drawn.
        drawMapMarkers(destinations)
    }

    /**
     * Each marker is keyed by the stop's place in the route, and the address flag selects the
     * fuel-station marker type, otherwise the destination type. Before a map layer exists the loop
     * runs but draws nothing.
     */
    fun drawMapMarkers(destinations: List<Destination>) {
        destinations.forEach { destination ->
            val address = destination.address
            mapLayer?.addStopMarker(
                address.indexInRoute,
                GeoCoordinates(address.lat, address.lng),
                if (address.isPelviDex) StopType.FuelStation else StopType.Destination,
            )
        }
    }

    /**
     * Draws the route through the used destinations and, after that, the route to the next
     * destination; [auto] marks a call that was not started by the user.
     */
    fun drawChunkRouteAndCalculateToNextDestination(auto: Boolean) {
        // Both steps share one coroutine, so the route to the next destination is calculated only
        // after the chunk polyline is fetched. When fetching yields null, the deviation polyline
        // is left as it was and the calculation still runs. auto true passes isFirstTime false.
        viewModelScope.launch {
            findRoutesForChunk()?.let { polyline -> deviationController?.setDeviationPolyline(polyline) }
            routeController.calculateFirstDestinationRoute(isFirstTime = !auto)
        }
    }

    suspend fun findRoutesForChunk(): GeoPolyline? = routeController.fetchRoutePolyline()

    /**
     * Fuel stations are searched around the last known location.
     */
    fun resolveFuelSearchCenter(): GeoCoordinates? = locationCache.getLocation()?.coordinates

    fun handleRouteError(error: RoutingError) {
        viewModelScope.launch {
            uiEffectHandler.handle(
                DialogEffect.ShowErrorDialog(appContext.getString(StringResources.rerouteFailed), error.name)
            )
        }
    }

    /**
     * Turns each progress update into the direction info the screen shows; an update for a path
     * off the route reports a wrong route.
     */
    fun routeProgressUpdated(update: NavigationUpdate) {
        when (update) {
            is NavigationUpdate.Data -> {
                // A missing distance counts as zero: null becomes 0L, which is then formatted and
                // labelled in the config's unit system.
                val distance = (update.nextManeuverDistance ?: 0).toLong()
                val units = config.distanceUnitSystem
                onAction(
                    NavigationAction.UpdateDirectionInfo(
                        directionDrawableId = update.nextManeuverIconId,
                        remainDistance = distance.formatDistance(units),
                        units = distance.getDistanceUnitLabel(appContext, units),
                        streetName = update.roadName.orEmpty(),
                        roadNumbers = update.roadNumbers,
                        exitNumber = update.exitNumber,
                        nextDirectionDrawableId = update.nextNextManeuverIconId,
                    )
                )
            }
            // Leaving the route goes through onAction like any WrongRoute action, so only
            // isWrongRoute changes in the state.
            NavigationUpdate.ViolationRoute -> onAction(NavigationAction.WrongRoute)
        }
    }
}
