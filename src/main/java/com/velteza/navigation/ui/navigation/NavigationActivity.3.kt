package com.velteza.navigation.ui.navigation

import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.here.sdk.core.Point2D
import com.here.sdk.location.LocationAccuracy
import com.here.sdk.location.LocationEngine
import com.here.sdk.location.LocationStatusListener
import com.here.sdk.mapview.LocationIndicator
import com.here.sdk.mapview.MapMarker
import com.here.sdk.navigation.NavigableLocation
import com.here.sdk.navigation.SpeedLimit
import com.here.sdk.navigation.SpeedWarningStatus
import com.here.sdk.navigation.VisualNavigator
import com.here.sdk.routing.Route
import com.here.sdk.routing.SectionTransportMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import core.MapController
import core.NavigationSession
import core.OptimizationType
import core.VolumeState
import core.applyTransportMode
import core.dpToPx
import core.gone
import core.invisible
import core.visible
import databinding.NavigationBinding
import helpers.DestinationAdapter
import helpers.VoiceAssistant
import model.RouteOptions
import model.RouteSection
import model.RouteStyle
import res.DrawableIds
import res.StringIds

class NavigationActivity : AppCompatActivity() {
    private lateinit var navigationState: VolumeState
    private lateinit var _context: Context
    private lateinit var binding: NavigationBinding
    private var textToSpeech: TextToSpeech? = null
    private lateinit var voiceAssistant: VoiceAssistant
    private var locationEngineHolder: MapController? = null
    private var optimizationType: OptimizationType? = null
    private var currentMarker: MapMarker? = null
    private lateinit var destinationAdapter: DestinationAdapter
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    private var audioPlayer: Job? = null
    private var navigationSession: NavigationSession? = null
    private var isNavigating: Boolean = false

    private val defaultScope: CoroutineScope by lazy {
        createDefaultScope()
    }
    private val defaultScope2: CoroutineScope by lazy {
        createDefaultScope2()
    }

    private var isMapFollowing: Boolean = true
    private var followingMode = 5

    private val navigationStateLiveData: MutableLiveData<VolumeState>
    private var destinations: Map<Int, RouteSection>

    private val lanesLazy: Lazy<RouteOptions>
    private val iconLazy: Lazy<VisualNavigator>
    private val junctionLazy: Lazy<SectionTransportMode>
    private val animator: ValueAnimator

    private val speedWarningFlow: vc.f_2<SpeedWarningStatus>
    private val speedLimitFlow: vc.f_2<SpeedLimit>
    private val locationFlow: vc.f_2<NavigableLocation>
    private val guidanceFlow: vc.f_2<RouteStyle>
    private val arrivalFlow: vc.f_2<Unit>
    private val arrivalFlow2: vc.f_2<Unit>
    private val cameraTargetFlow: vc.f_2<Point2D>
    private val positionFlow: vc.f_2<Point2D>
    private val bearingFlow: vc.f_2<Float>

    private val locationStatusListener: LocationStatusListener
    private val guidanceListener: BottomSheetBehavior.BottomSheetCallback

    private fun toggleBottomSheet(activity: NavigationActivity, view: View) {
        // The flag flips on every click. When it is true the sheet is expanded, and the next click
        // collapses it.
        if (activity.isMapFollowing) {
            activity.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            activity.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        activity.isMapFollowing = !activity.isMapFollowing
    }

    private fun setupBottomSheet() {
        val activity = this
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet.bottomSheetRoot)
        // The peek height is given in dp and converted to pixels for this device.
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
        // The value is created on first access and reused after that, like the other lazy getters
        // here.
        return junctionLazy.value
    }

    private fun showRecenterCardLater() {
        // Posting defers the visibility change until the view's message queue runs, which is after
        // any layout work already queued.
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

    private fun showDestinationArrived(destinationName: String, buttonText: String) {

        binding.bottomSheet.destinationInfoLayout.invisible()
        binding.bottomSheet.lineView.invisible()
        binding.bottomSheet.recyclerDestinations.gone()

        binding.bottomSheet.arrivedBottomDragLayout.visible()
        binding.bottomSheet.arrivedDestinationText.text = destinationName
        binding.bottomSheet.arrivedButton.text = buttonText

        // Arrival replaces the destination list with the arrived layout and forces the sheet open.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun onVolumeButtonClicked(
        activity: NavigationActivity,
        view: View?
    ) {
        // The new state is stored before it is published, so LiveData observers and the VOLUME_OFF
        // checks below all see the same value. The LiveData value setter must run on the main
        // thread, which is where click listeners run.
        val nextState = activity.navigationState.next()
        activity.navigationState = nextState
        activity.navigationStateLiveData.value = activity.navigationState
        if (activity.navigationState == VolumeState.VOLUME_OFF) {
            activity.voiceAssistant.stopSpeaking()
        }
        // The text-to-speech engine is stopped off the main thread. The voice assistant above is
        // stopped synchronously.
        activity.lifecycleScope.launch(Dispatchers.Default) {
            if (activity.navigationState == VolumeState.VOLUME_OFF) {
                activity.textToSpeech?.stop()
            }
        }
    }

    fun goToNextStopSetup(
        needToReImport: Boolean = false,
    ) {
        // Stops any pending audio job from the previous stop before the stop list is rebuilt.
        audioPlayer?.cancel()

        val completedStops = getStopProgress().completedCount()
        // Loads the next batch of up to 25 stops unless enough are listed or the list already reaches the end.
        var hasNextChunk = true
        // No new chunk is loaded when more than 5 stops are still listed, or when the listed plus
        // completed stops already cover every route node. For example, with 40 nodes, 30 completed
        // and 10 listed, 30 + 10 == 40, so the list stays as it is.
        if (destinations.size > 5 || destinations.size + getStopProgress().completedCount() == routeNodes().size) {
            hasNextChunk = false
        }
        if (hasNextChunk) {
            // The window starts at the first uncompleted stop and is capped at the route end. For
            // example, with 40 nodes and 30 completed, subList(30, 40) yields 10 stops rather than
            // 25.
            destinations = routeNodes()
                .entries
                .toList()
                .subList(completedStops, (completedStops + 25).coerceAtMost(routeNodes().size))
                .associate { it.key to it.value }
        }

        destinationAdapter.setDestinations(destinations.toList().map { it.second })

        onDestinationsChanged()
        lifecycleScope.launch(Dispatchers.Main) {
            refreshNextStop()
        }
        showDestinationInfo()
        updateRouteInfo(getString(StringIds.calculatingRoute))

        binding.maneuverPanel.nextManeuverInfoLayout.gone()
        binding.maneuverPanel.afterNextManeuverInfoLayout.gone()
        binding.maneuverPanel.rerouteProgress.visible()

        // The guidance callback is detached while the next stop's route is being prepared.
        bottomSheetBehavior.removeBottomSheetCallback(guidanceListener)

        // This is safe to call on every stop change because the extension starts the engine only
        // when it is not already running.
        resolveLocationEngine().startLocationEngine()

        // Routes are re-imported only when the stop window changed or the caller forces it.
        // Otherwise the existing route is kept while the UI shows the calculating state.
        if (hasNextChunk || needToReImport) {
            importRoutes(false)
        }
    }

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

    private fun LocationEngine.startLocationEngine() {
        // The guard keeps a running engine from being started again with NAVIGATION accuracy.
        if (!isStarted) {
            start(LocationAccuracy.NAVIGATION)
        }
    }

    private fun applyBackgroundEffect() {
        val transparentBackgroundLayout: View
        // On API 31 and later the content layout's render effect is cleared. Older versions, which
        // lack RenderEffect, hide the transparent overlay layout instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            binding.contentLayout.setRenderEffect(
                null
            )
        } else {
            transparentBackgroundLayout = binding.transparentBackgroundLayout
            transparentBackgroundLayout.gone()
        }
    }

    private fun startGuidance(route: Route) {
        // The custom indicator is enabled on the map and handed to the navigator before rendering
        // starts.
        val indicator = getLocationIndicator()
        indicator.enable(binding.mapView)
        indicator.setLocationIndicatorStyle(LocationIndicator.IndicatorStyle.NAVIGATION)
        getVisualNavigator().setCustomLocationIndicator(indicator)

        binding.progressLayout.gone()

        val navigator = getVisualNavigator()
        // The transport mode is applied before the route is set, so the route is taken with that
        // mode already in place.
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

    private fun addLocationListeners(route: Route) {
        // The visual navigator itself receives the engine's location updates, and the status
        // listener receives engine state changes.
        resolveLocationEngine().addLocationListener(getVisualNavigator())
        resolveLocationEngine().addLocationStatusListener(locationStatusListener)
    }

    private fun setupDismissLongPress() {
        val activity = this
        binding.endNavigationPanel.holdButton.setOnLongClickListener {
            onHoldProgressTouch(activity, it)
        }
    }

    companion object
}
