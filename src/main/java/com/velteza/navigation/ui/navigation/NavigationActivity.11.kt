package com.velteza.navigation.ui.navigation

import resources.ColorIds
import resources.DrawableIds
import resources.ThemeAttrs
import com.velteza.navigation.common.AvoidOptions
import com.velteza.navigation.common.DistanceUnitSystem
import com.velteza.navigation.common.MapController
import com.velteza.navigation.common.NavigationOptions
import com.velteza.navigation.common.NavigationSession
import com.velteza.navigation.common.OptimizationType
import com.velteza.navigation.common.ProgressColors
import com.velteza.navigation.common.RouteListener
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
import databinding.NavigationBinding
import route.RouteSection
import voice.NavigationManager
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.here.sdk.core.Color
import com.here.sdk.mapview.MapMarker
import com.here.sdk.mapview.MapPolyline
import com.here.sdk.mapview.MapScheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Screen for turn-by-turn guidance with the map, maneuver panel, speed panel and bottom sheet. Its
 * settings come from intent extras read in onCreate.
 */
class NavigationActivity : AppCompatActivity() {

    private lateinit var binding: NavigationBinding
    private lateinit var _context: Context
    private var mapScheme: MapScheme = MapScheme.NORMAL_DAY
    private var currentMarker: MapMarker? = null
    private var routePolyline2: MapPolyline? = null
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    private var lastUpdateTime: Long = 0
    private val mapViewProvider = RouteListener
    private var locationEngineHolder: MapController? = null
    private lateinit var voiceAssistant: NavigationManager
    private var audioHelper: AvoidOptions? = null
    private lateinit var distanceUnitSystem: DistanceUnitSystem
    private var optimizationType: OptimizationType? = null
    private var destinations: Map<Int, RouteSection>? = null
    private var lastRouteIndex = 0
    private var hasTruckParams = false
    /**
     * Both flags start true, matching the fallback values used when their extras are absent.
     */
    private var isNavigating = true
    private var forceOrderOfStops = true
    /**
     * Default of 5 seconds; onCreate replaces it with the intent extra, whose fallback is also 5.
     */
    private var autoHideArrivalDialogSec = 5
    private var audioPlayer: Job? = null
    private val defaultScope by lazy { MainScope() }
    private val defaultScope2 by lazy { MainScope() }
    private lateinit var permissionRequest: NavigationOptions


    private val collapseCallback = BottomSheetDraggingExpander(this)

    private val guidanceListener = BottomSheetHiddenHandler(this)


    fun updateRemainingDistance(destinationDistance: Int?) {
        Log.d("NavigationActivity", "remainingDistanceToDestination: $destinationDistance")
        binding.bottomSheet.remainingDistanceText.text = "${destinationDistance?.toLong()?.let { formatDistance(it, distanceUnitSystem) }} ${
            destinationDistance?.toLong()?.let { formatDistanceWithUnit(it, this, distanceUnitSystem) }
        }"
    }

     fun updateRemainingTime(time: Long?) {
        time?.let {
            // Zero is shown as one minute in the remaining-time text so it never reads as nothing
            // left; the duration text still gets the raw value.
            val remainingTime = if (it == 0L) 1L else it

            binding.bottomSheet.remainingTimeText.text = ThemeUtils.formatDurationMinutes(remainingTime.toInt())

            binding.bottomSheet.durationText.text = formatDuration(it.toInt())
        }
    }

    fun updateSpeed(speed: Double?) {
        val speedPanel = binding.speedPanel
        // Only the text view for the active unit system is updated; the other one keeps its last
        // value.
        when (distanceUnitSystem) {
            DistanceUnitSystem.METRIC -> speedPanel.speedMetricText.text = speed?.let { speedInMetric(it) }.toString()
            DistanceUnitSystem.IMPERIAL -> speedPanel.speedImperialText.text = speed?.let { speedInImperial(it) }.toString()
        }
    }

     fun updateManeuverIcon(resourceId: Int) {
        val drawable = ContextCompat.getDrawable(this, resourceId)
        // The maneuver icon is tinted with a fixed color resource, not a theme attribute.
        drawable?.setTint(ContextCompat.getColor(this, ColorIds.maneuverIconTint))
        binding.maneuverPanel.maneuverIcon.setImageDrawable(drawable)
    }

    /**
     * Overrides the deprecated back callback; the annotation keeps the override from raising a
     * deprecation warning.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        prepareExit()
        handleBackNavigation()
    }

    /**
     * This runs only for configuration changes the activity handles itself, so it is not recreated
     * and every theme-dependent color, drawable and map scheme is applied again by hand.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val context = _context
        ThemeUtils.applyLocale(context,this)
        setStatusBarStyle(window,context)


        // The polyline is taken off the scene while its progress color changes and then added
        // back, so a day or night switch shows the matching color.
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

        // The divider drawable is chosen by dark mode, not read from a theme attribute.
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

        // The scheme is worked out first and then loaded; a load error is only logged.
        updateMapScheme()
        binding.mapView.mapScene.loadScene(mapScheme) { mapError ->
            if (mapError != null) {
                Log.d("NavigationActivity", "loadScene failed: ${mapError.name}")
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        calculateAndSetupState()
        _context = applicationContext
        ThemeUtils.applyLocale(_context,this)



        // -1 means no orientation was passed, and the default orientation is used.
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
        // Only the first 25 route nodes are kept, in the source map's iteration order; associate
        // keeps that order.
        destinations = getRouteNodes().entries.take(25).associate { it.toPair() }
        // These casts need the extra to be present with the right type; a missing or null extra
        // makes the cast throw and onCreate fails.
        audioHelper = intent.getSerializableExtra("AVOID_OPTION") as AvoidOptions
        // The safe cast leaves the field null when the extra is missing or of another type.
        locationEngineHolder = intent.getSerializableExtra("VEHICLE_MEASURES") as? MapController
        hasTruckParams = intent.getBooleanExtra("HAS_TRUCK_PARAMS", false)
        optimizationType = intent.getSerializableExtra("OPTIMIZATION_TYPE") as OptimizationType
        distanceUnitSystem = intent.getSerializableExtra("UNIT_SYSTEM") as DistanceUnitSystem
        forceOrderOfStops = intent.getBooleanExtra("FORCE_ORDER_OF_STOPS_FOR_PATH_FOLLOWING", true)
        isNavigating = intent.getBooleanExtra("IS_NAVIGATION_PATH_FOLLOWING", true)
        autoHideArrivalDialogSec = intent.getIntExtra("INAPP_NAVIGATION_AUTO_HIDE_ARRIVAL_DIALOG_SEC", 5)
        lastUpdateTime = intent.readLongExtra("IN_APP_NAVIGATION_TIME_ON_SERVER")
        // The map view receives each lifecycle call the activity gets: create, resume, pause and
        // destroy.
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
        lifecycleScope.launch(Dispatchers.a()) {
            prepareStartup()
            withContext(Dispatchers.Main) { OnCreateCoroutine(this@NavigationActivity) }
        }

        setupVolumeButton()

        mapViewProvider.startListening()
    }

    override fun onDestroy() {
        super.onDestroy()
        resolveLocationEngine().stop()
        binding.mapView.onDestroy()
        disposeMapResources()
        // voiceAssistant is lateinit and may not be set yet if the activity is destroyed before
        // startup completes, so this checks first.
        if (::voiceAssistant.isInitialized) voiceAssistant.shutdown()
        NavigationSession.setListener(null)
        getRouteScope().cancel()
        getRouteSettings().cancel()
        bottomSheetBehavior.removeBottomSheetCallback(collapseCallback)
        bottomSheetBehavior.removeBottomSheetCallback(guidanceListener)
        mapViewProvider.stopListening()
        // The job exists only once it has been started, hence the null-safe cancel.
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
        // Permission results are handed on to permissionRequest after the base class handles them.
        permissionRequest.handlePermissionResult(requestCode, permissions, grantResults)
    }

    override fun onRestart() {
        super.onRestart()
        setStatusBarStyle(window,_context)
    }

    override fun onResume() {
        super.onResume()
        // The status bar style is applied again whenever the activity comes back to the
        // foreground.
        setStatusBarStyle(window,_context)
        binding.mapView.onResume()
        resumeMapFollowing()
        updateRouteInfo()
    }

    companion object
}
