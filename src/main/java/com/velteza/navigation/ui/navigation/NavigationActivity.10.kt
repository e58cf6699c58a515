package com.velteza.navigation.ui.navigation

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.here.sdk.core.AngleRange
import com.here.sdk.core.UnitSystem
import com.here.sdk.mapview.MapMarker
import com.here.sdk.mapview.MapPolyline
import com.here.sdk.navigation.ManeuverNotificationOptions
import com.here.sdk.navigation.NavigableLocation
import com.here.sdk.navigation.VisualNavigator
import com.here.sdk.routing.OfflineRoutingEngine
import com.here.sdk.routing.Route
import com.here.sdk.routing.RoutingEngine
import com.here.sdk.routing.RoutingInterface
import com.here.sdk.routing.SectionNoticeCode
import core.SdkComponent
import databinding.NavigationBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import model.GuidanceUpdate
import model.ManeuverUpdate
import model.RouteSection
import navigation.R
import navigation.getSdkComponent
import navigationui.DestinationAdapter
import navigationui.LocaleMapper
import navigationui.VoiceAssistant
import utils.AvoidOptions
import utils.MapController
import utils.NetworkUtils
import utils.PreferenceKeys
import utils.RouteListener
import utils.forImperial
import utils.forMetric
import utils.formatDistance
import utils.formatDistanceUnit
import utils.hideView
import utils.setRecyclerHeight
import utils.setTextSizeForRoad
import utils.showView

class NavigationActivity : AppCompatActivity() {
    private lateinit var binding: NavigationBinding
    private lateinit var voiceAssistant: VoiceAssistant
    private lateinit var mapController: MapController
    private var currentMarker: MapMarker? = null
    private var routePolyline: MapPolyline? = null
    private lateinit var destinationAdapter: DestinationAdapter
    private var followingMode = false
    private var dialog: Dialog? = null
    private lateinit var distanceUnitSystem: PreferenceKeys
    private var routeListener: RouteListener? = null
    private var job: sc.B0_2? = null
    private var updateJob: sc.B0_2? = null
    private var audioHelper: AvoidOptions? = null
    private var isNavigating = false

    private val defaultScope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Default)
    }

    private var autoHideArrivalDialogSec = 5
    private var destinations: Map<Int, RouteSection> = emptyMap()

    private val routingEngine: RoutingEngine by lazy { RoutingEngine() }
    private val offlineRoutingEngine: OfflineRoutingEngine by lazy { OfflineRoutingEngine() }
    /**
     * Evaluated once on first use, so later changes to autoHideArrivalDialogSec are not picked up.
     * With the default of 5 this is 5000 ms.
     */
    private val timeInterval: Int by lazy { autoHideArrivalDialogSec * 1000 }
    private val angleRange: AngleRange by lazy { AngleRange(0.0, 70.0) }

    private val alternativeRoutes: MutableList<MapPolyline> = mutableListOf()
    private val eventFlow = MutableSharedFlow<Unit>()
    private val guidanceFlow2 = MutableSharedFlow<GuidanceUpdate>()
    private val guidanceFlow3 = MutableSharedFlow<ManeuverUpdate>()
    private val locationFlow = MutableSharedFlow<NavigableLocation>()

    companion object {
        private val SPEED_THRESHOLD = 0.0
    }

    private fun resizeDestinationList() {
        setRecyclerHeight(binding.bottomCard.recyclerDestinations, this, destinations.size, 5, 300F)
    }

    private fun hasViolatedVehicleRestriction(route: Route): Boolean {
        return route.sections.any { section ->
            section.sectionNotices.any { it.code == SectionNoticeCode.VIOLATED_VEHICLE_RESTRICTION }
        }
    }

    private fun setupDestinationList() {
        // Rows follow the iteration order of the destinations map. The map keys are dropped.
        destinationAdapter = DestinationAdapter(this, destinations.toList().map { it.second })
        resizeDestinationList()
        binding.bottomCard.recyclerDestinations.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@NavigationActivity, LinearLayoutManager.VERTICAL, false)
            // A zero change duration stops the cross-fade, so rows whose times change often redraw
            // in place.
            itemAnimator?.changeDuration = 0L
            adapter = destinationAdapter
        }
    }

    private fun showSpeedLimitLayoutIfSpeedExceeded(currentSpeed: Double) {
        val speedWarningLayout = binding.speedWarningLayout
        // This when covers every PreferenceKeys value. A new unit system needs a branch here and
        // in the speed conversion below.
        val (speedLimitLayout, speedLimitTextView) = when (distanceUnitSystem) {
            PreferenceKeys.METRIC ->
                speedWarningLayout.metricWarningLayout to speedWarningLayout.tvSpeedLimitMetric
            PreferenceKeys.IMPERIAL ->
                speedWarningLayout.imperialWarningLayout to speedWarningLayout.tvSpeedLimitImperial
        }

        // The limit is read back from the text that showSpeedLimit wrote. If that text is empty or
        // not a number, the warning layout is left as it was.
        val allowedSpeed = speedLimitTextView.text.toString().toDoubleOrNull()

        if (allowedSpeed != null) {
            val currentSpeedInUnits = when (distanceUnitSystem) {
                PreferenceKeys.METRIC -> currentSpeed.forMetric()
                PreferenceKeys.IMPERIAL -> currentSpeed.forImperial()
            }

            // SPEED_THRESHOLD is 0.0, so any excess shows the warning. A speed exactly at the
            // limit hides it.
            if (currentSpeedInUnits - allowedSpeed > SPEED_THRESHOLD) {
                showView(speedLimitLayout)
            } else {
                hideView(speedLimitLayout)
            }
        }
    }

    // Durations in minutes of the route sections that end at a known destination.
    private fun destinationSectionDurations(): List<Long>? {
        // Returns null when the navigator has no route. Returns an empty list when no section ends
        // at a known destination.
        val route = visualNavigator().route ?: return null
        return route.sections
            .filter { section ->
                section.arrivalPlace.originalCoordinates?.let { destinationMatcher().findDestination(it) } != null
            }
            .map { it.duration.toMinutes() }
    }

    private fun setupVoiceGuidance(visualNavigator: VisualNavigator) {
        val unitSystem =
            if (distanceUnitSystem == PreferenceKeys.METRIC) UnitSystem.METRIC else UnitSystem.IMPERIAL_US
        val languageCode = selectVoiceLanguage(VisualNavigator.getAvailableLanguagesForManeuverNotifications())
        Log.d("NavigationActivity", "setupVoiceGuidance: Language code -> $languageCode")
        visualNavigator.setManeuverNotificationOptions(ManeuverNotificationOptions(languageCode, unitSystem))
        val locale = LocaleMapper.toLocale(languageCode)
        // An unsupported language is only logged. Navigation continues without a matching voice.
        if (voiceAssistant.setLanguage(locale)) {
            Log.d("NavigationActivity", "TextToSpeech engine uses this language: $locale")
        } else {
            Log.e("NavigationActivity", "TextToSpeech engine does not support this language: $locale")
        }
    }

    private fun setupCloseButton() {
        binding.bottomCard.btnClose.setOnClickListener {
            val buttonText = binding.bottomCard.tvButtonLabel.text
            // The action depends on the exact label text matching the string resources. Any other
            // label makes the tap do nothing.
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
            // Counts waypoints across all destinations, minus two. For example, three destinations
            // with two waypoints each give 6 - 2 = 4, and since 3 is in 2 until 4 this returns
            // true.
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

    private fun updateProgressViews(routeProgressData: GuidanceUpdate, isTimeListForPerSection: Boolean = false) {
        updateRouteProgress(routeProgressData)
        showRemainingDistance(routeProgressData.remainingDistance)
        // The shown remaining time is the sum of all per-section times. When remainingTimes is
        // null, null is passed and destination times are not updated.
        showRemainingTime(routeProgressData.remainingTimes?.sum())
        routeProgressData.remainingTimes?.let { updateDestinationTimes(it, isTimeListForPerSection) }
        showView(binding.bottomCard.bottomSheet)
    }

    private fun routingInterface(): RoutingInterface {
        // Network availability is checked on every call, so the engine can switch between online
        // and offline from one request to the next.
        return if (NetworkUtils.isNetworkAvailable(this)) routingEngine else offlineRoutingEngine
    }

    private fun setupRecenterButton() {
        with(binding) {
            maneuverContainer.btnCenter.setOnClickListener {
                hideView(reCenterCard)
                // Each tap flips followingMode, and the camera limits are recomputed for the new
                // mode.
                followingMode = !followingMode
                updateCameraLimits()
            }
        }
    }

    // The extra holds milliseconds; a missing or zero value yields 0.
    private fun Intent.getSecondsExtra(key: String): Long {
        val value = getLongExtra(key, 0L)
        // Integer division truncates: 90500 ms becomes 90 s.
        return if (value != 0L) value / 1000 else 0L
    }

    private fun applyBlurOrTransparentBackground() {
        // RenderEffect exists only from API 31 (Android S). Older devices show a translucent
        // overlay instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            binding.contentLayout.setRenderEffect(
                RenderEffect.createBlurEffect(20f, 20f, Shader.TileMode.MIRROR)
            )
        } else {
            showView(binding.transparentBackgroundLayout)
        }
    }

    private fun showHoldToEndLayout() {
        // Cancels a pending hide from an earlier tap, so each tap restarts the full 1.5 s timer.
        // Without this, an older job could hide the card early.
        if (defaultScope.isActive) {
            defaultScope.coroutineContext.cancelChildren()
        }
        showView(binding.holdEnd.cardHoldToEndNavigation)

        defaultScope.launch {
            delay(1_500)
            // defaultScope runs on Dispatchers.Default, so the view changes must be posted to the
            // main thread.
            runOnUiThread {
                hideView(binding.holdEnd.cardHoldToEndNavigation)
                onHoldToEndHidden()
            }
        }
    }

    fun showSpeedLimit(speed: Float?) {
        val speedWarningLayout = binding.speedWarningLayout
        when (distanceUnitSystem) {
            PreferenceKeys.METRIC -> {
                // A null speed maps to 0, and a limit of 0 hides the sign and returns before any
                // text is written.
                val speedValue = if (speed != null) speed.forMetric() else 0
                if (speedValue == 0) {
                    hideView(speedWarningLayout.euSpeedLayout)
                    return
                }
                val speedText = speedWarningLayout.tvSpeedLimitMetric
                speedText.text = speedValue.toString()
                // One- and two-digit limits use the larger size. A three-digit limit such as 110
                // drops to 24F so it fits.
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
        // lifecycleScope cancels this when the activity is destroyed, and the main dispatcher
        // keeps updateRouteState on the UI thread.
        lifecycleScope.launch(Dispatchers.Main) {
            updateRouteState(true)
        }
    }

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
        // Unchanged names are skipped, so frequent updates with the same road do not blank the
        // text.
        if (turnText.text != roadName) {
            turnText.text = roadName
            turnText.setTextColor(Color.TRANSPARENT)
            turnText.textSize = 32F
            // Reveal the text once the view has been laid out with the new content
            turnText.post { turnText.setTextColor(ContextCompat.getColor(this, R.color.black)) }
        }
    }

    fun setManeuverIcon(resourceId: Int) {
        val drawable = ContextCompat.getDrawable(this, resourceId)
        // If the resource cannot be loaded the drawable is null, and the icon is cleared rather
        // than tinted.
        drawable?.setTint(ContextCompat.getColor(this, R.color.black))
        binding.maneuverContainer.imgTurnIcon.setImageDrawable(drawable)
    }

    fun setManeuverDistance(maneuverDistance: Long?) {
        binding.maneuverContainer.tvManeuverDistance.text =
            maneuverDistance?.formatDistance(distanceUnitSystem)
        binding.maneuverContainer.tvManeuverDistanceUnit.text =
            maneuverDistance?.formatDistanceUnit(this, distanceUnitSystem)
    }
}
