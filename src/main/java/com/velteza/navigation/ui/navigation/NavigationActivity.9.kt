package com.velteza.navigation.ui.navigation

import android.app.Dialog
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import binding.ActivityNavigationBinding
import com.here.sdk.core.Point2D
import com.here.sdk.mapview.MapMarker
import com.here.sdk.mapview.MapPolyline
import com.here.sdk.navigation.NavigableLocation
import com.here.sdk.navigation.SpeedLimit
import helpers.DestinationAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import model.AvoidOptions
import model.MapController
import model.VolumeState
import route.RouteStyle

class NavigationActivity : AppCompatActivity() {

    companion object

    private lateinit var binding: ActivityNavigationBinding
    private var locationEngineHolder: MapController? = null
    private var routePolyline: MapPolyline? = null
    private var currentMarker: MapMarker? = null
    private var routePolyline2: MapPolyline? = null
    private var routeRenderer: DestinationAdapter? = null

    private val defaultScope: Any by lazy { createDefaultScope() }

    private var lastUpdateTime = 0L
    private var forceOrderOfStops: Boolean = true
    private var hasTruckParams = false

    private val defaultScope2: Any by lazy { createDefaultScope2() }

    private var dialog2: Dialog? = null
    private var audioHelper: AvoidOptions? = null

    private val cameraLazy: Lazy<CameraViewModel> = viewModels()

    /**
     * With no navigation event source this becomes an empty flow, so the reroute coroutine below
     * finishes at once instead of failing.
     */
    private val eventFlow: Flow<Unit> =
        navigationEventsFlow?.filterNotNull() ?: emptyFlow()

    /**
     * filterNotNull drops null updates, so handlers only ever receive non-null values.
     */
    private val speedLimitFlow: Flow<SpeedLimit> = sharedEventFlow.filterNotNull()

    private val locationFlow: Flow<NavigableLocation> = locationEvents.filterNotNull()

    private val guidanceFlow: Flow<RouteStyle> = bannerEvents.filterNotNull()

    private val arrivalFlow2: Flow<Unit> = arrivalEventFlow.filterNotNull()

    private val cameraTargetFlow: Flow<Point2D> = cameraTargetState.filterNotNull()

    private val speedFlow: Flow<Float> = combined.filterNotNull()

    private val collapseCallback = BottomSheetDraggingExpander(this@NavigationActivity)
    private val guidanceListener = BottomSheetHiddenHandler(this@NavigationActivity)

    // Starts one coroutine per flow or navigator callback, each tied to the activity's lifecycle.
    private fun callListeners() {
        // With collectLatest, a new value cancels a handler still running for the previous one.
        // All these coroutines stop when the lifecycle scope is cancelled.
        lifecycleScope.launch {
            getStatusFlow()
                .collectLatest(CallListenersCoroutine(this@NavigationActivity, null))
        }

        lifecycleScope.launch {
            getStateFlow()
                .collectLatest(SetupCoroutine(this@NavigationActivity, null))
        }

        // flatMapLatest drops the previous inner flow on each new event. The pair check skips the
        // reroute callback when both parts equal the last emitted pair.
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

        // Uses collect, not collectLatest, after buffer(), so each guidance event is handled in
        // turn: a slow handler lets events queue instead of being cancelled.
        lifecycleScope.launch {
            guidanceFlow
                .buffer()
                .collect(DestinationListCollector(this@NavigationActivity))
        }

        lifecycleScope.launch {
            // The listener may fire before voiceAssistant is assigned. The isInitialized check
            // avoids the lateinit exception, and nothing is spoken unless the volume is on.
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

        // combine waits until both location and heading have emitted once, then re-emits whenever
        // either changes.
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
}
