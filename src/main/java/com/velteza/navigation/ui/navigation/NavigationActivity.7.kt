package com.velteza.navigation.ui.navigation

import android.animation.ValueAnimator
import android.content.Context
import android.speech.tts.TextToSpeech
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.A_2
import app.R
import com.here.sdk.core.AngleRange
import com.here.sdk.core.GeoCoordinates
import com.here.sdk.core.GeoPolyline
import com.here.sdk.core.LanguageCode
import com.here.sdk.core.Location
import com.here.sdk.location.LocationEngine
import com.here.sdk.mapview.MapMarker
import com.here.sdk.mapview.MapPolyline
import com.here.sdk.mapview.MapScheme
import com.here.sdk.navigation.NavigableLocation
import com.here.sdk.routing.CarOptions
import com.here.sdk.routing.RefreshRouteOptions
import com.here.sdk.routing.Route
import com.here.sdk.routing.RouteStop
import com.here.sdk.routing.RoutingEngine
import com.here.sdk.routing.RoutingError
import com.here.sdk.routing.TruckOptions
import com.here.sdk.routing.Waypoint
import common.AudioHelper
import common.AvoidOptions
import common.LocationEngineHolder
import common.LocationUpdater
import common.NavigationState
import common.OptimizationType
import common.StopsTracker
import common.isDarkMode
import common.showMessage
import databinding.ActivityNavigationBinding
import guidance.LanguageCodeConverter
import guidance.RouteRenderer
import guidance.VoiceAssistant
import model.Destination
import model.NavigationSettings
import model.RoutingType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.awaitClose
import java.util.Locale
import kotlin.math.abs

class NavigationActivity : AppCompatActivity() {

    private var lastLocation: NavigableLocation? = null


    companion object {
        private const val LOG_TAG = "NavigationActivity"
        private const val DELAY_IN_MILLISECONDS = 1_000L
        private const val MAX_RECALCULATION_RETRIES = 5
    }

    private lateinit var binding: ActivityNavigationBinding
    private lateinit var locationEngineHolder: LocationEngineHolder

    private lateinit var _context: Context
    private lateinit var voiceAssistant: VoiceAssistant
    private lateinit var textToSpeech: TextToSpeech


    private lateinit var locationUpdater: LocationUpdater
    private lateinit var audioHelper: AudioHelper
    private var hasTruckParams: Boolean = false

    private val defaultScope: CoroutineScope by lazy { createDefaultScope() }
    private val defaultScope2: CoroutineScope by lazy { createDefaultScope2() }


    private val isDarkModeLiveData: A_2<Boolean>
    private val navigationStateLiveData: A_2<NavigationState>

    private var destinations: Map<Int, Destination>? = null
    private lateinit var navigationState: NavigationState
    private var currentSegmentIndex: Int = 0


    private val locationEngineLazy: Lazy<LocationEngine>

    private var mapScheme: MapScheme? = null

    private val angleRangeLazy: Lazy<AngleRange>


    /**
     * Picks the guidance language in two steps: the device locale falls back to en-US if the TTS
     * engine lacks it, and the converted code falls back to EN_US if no voice skin exists for it.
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
        // Logs availability for the device default locale, not for the fallback chosen above.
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

    private val animator = ValueAnimator()

    private lateinit var routeRenderer: RouteRenderer
    private var routePolyline: MapPolyline? = null
    private var currentMarker: MapMarker? = null
    private lateinit var optimizationType: OptimizationType


    private fun locationEngine(): LocationEngine = locationEngineLazy.value

    private fun updateThemeIcons() {
        val bindingValue = binding.panelLayout
        // Panel and controls icons switch between night and day drawables with the same dark-mode
        // check that picks the map scheme.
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

    private suspend fun afterRouteCalculation(
        isFirstTime: Boolean,
        shouldUseRouteCalculation: Boolean,
        routingError: RoutingError?,
        newRoute: Route?,
        stops: Map<Int, GeoCoordinates>,
    ) {
        if (routingError == null) {
            newRoute?.let {
                // The route check runs only when shouldUseRouteCalculation is set; a failed check
                // shows an error and leaves the current route and stops untouched.
                if (shouldUseRouteCalculation && hasRouteErrors(it)) {
                    showRouteError(getString(R.string.route_check_error_title), getString(R.string.route_check_error_description))
                } else {
                    // Success resets the counter, so a later failure gets the full retry budget
                    // again.
                    currentSegmentIndex = 0
                    // Sections whose arrival place has no original coordinates are dropped, so
                    // arrivalPlaces can be shorter than the section list.
                    stopsTracker().updateStops(
                        previousStops = stops,
                        arrivalPlaces = it.sections.mapNotNull { section -> section.arrivalPlace.originalCoordinates },
                    )
                    if (isFirstTime) {
                        // The tilt limit and navigation start happen only for the first route;
                        // later routes reuse the running navigation.
                        binding.mapView.camera.limits.setTiltRange(tiltRange())
                        updateRoutePolyline(geoPolyline = it.geometry)
                        startNavigation(route = it)
                    } else {
                        // The navigator is cleared before the polyline is swapped and then given
                        // the new route, so it is never left holding the old route alongside the
                        // new line; arrival times are refreshed afterwards.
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
                    val currentTimeInSeconds = System.currentTimeMillis() / 1_000
                    val lastRouteTime = 0L
                    // The outdated-route text is chosen only when lastRouteTime exceeds two
                    // minutes (2 * 60 = 120 s).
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
                    // These errors are not retried; the counter is still advanced.
                    currentSegmentIndex++
                    return
                }

                else -> {
                    // The retry notice is shown only on the first failure, while the counter is
                    // still 0.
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


    private fun routingCallbackFlow(
        locations: List<Any>,
        legStops: List<RouteStop>
    ): Flow<Pair<RoutingError?, Route?>> = callbackFlow {

        // Only the first returned route is forwarded; a null list yields a null route with the
        // error.
        val routeCallback: (RoutingError?, List<Route>?) -> Unit = { error, routes ->
            trySend(Pair(error, routes?.firstOrNull()))
        }

        val optionType = navigationSettings().vehicleOptions

        // A list of Location objects is imported, a list of Waypoint objects is calculated.
        val routingType = when {
            // all() is true for an empty list, so an empty locations list is treated as an import.
            locations.all { it is Location } -> RoutingType.IMPORT
            else -> {
                // A list that mixes types, or holds anything but Waypoint, ends the flow with
                // INTERNAL_ERROR instead of calling the engine.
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

        // Keeps the flow open until the collector cancels, because results arrive asynchronously
        // through routeCallback.
        awaitClose { channel.close() }
    }

    private fun calculateCarRoute(
        activity: NavigationActivity,
        locations: List<Any>,
        routeCallback: (RoutingError?, List<Route>?) -> Unit,
        carOptions: CarOptions
    ) {
        // The cast holds because CALCULATE is chosen only after every item was checked to be a
        // Waypoint.
        activity.routingInterface().calculateRoute(
            locations as List<Waypoint>,
            carOptions,
            routeCallback
        )
    }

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

    private fun importRouteWithStops(
        activity: NavigationActivity,
        legStops: List<RouteStop>,
        locations: List<Any>,
        routeCallback: (RoutingError?, List<Route>?) -> Unit,
        routeOptions: Any?
    ) {
        // With avoid options enabled, the route is imported from the locations, with legStops only
        // if any are given; otherwise the locations are ignored and the current route is refreshed
        // by its handle.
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

    private fun importRouteWithoutStops(
        activity: NavigationActivity,
        locations: List<Any>,
        routeCallback: (RoutingError?, List<Route>?) -> Unit,
        routeOptions: Any?
    ) {
        when (routeOptions) {
            is CarOptions -> {
                // The cast holds because IMPORT is chosen only when every item is a Location.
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
        // The handle comes from the route the navigator currently holds; with no route or no
        // handle, this reports IMPORT_FAILED.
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
                    // Options other than car or truck cannot build RefreshRouteOptions, so the
                    // failure is reported at once.
                    routeCallback(RoutingError.IMPORT_FAILED, emptyList())
                    return
                }
            }
            val importedRoute = activity.offlineRoutingEngine().importRoute(
                routeHandle,
                options,
                routeCallback,
            )
            // A non-null result means the import was accepted and the outcome will arrive through
            // routeCallback; otherwise IMPORT_FAILED is reported with an empty list.
            if (importedRoute != null) return
        }
        routeCallback(RoutingError.IMPORT_FAILED, emptyList())
    }


    private fun updateRoutePolyline(geoPolyline: GeoPolyline) {
        val polyline = geoPolyline.toMapPolyline()
        // The previous line is removed before the new one is added, so at most one route polyline
        // is on the map.
        routePolyline?.let {
            binding.mapView.mapScene.removeMapPolyline(it)
        }
        routePolyline = polyline
        binding.mapView.mapScene.addMapPolyline(polyline)
    }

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
}
