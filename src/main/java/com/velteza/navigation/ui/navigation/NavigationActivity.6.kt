package com.velteza.navigation.ui.navigation

import android.Manifest
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.speech.tts.TextToSpeech
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.here.sdk.core.AngleRange
import com.here.sdk.core.GeoCoordinates
import com.here.sdk.core.Point2D
import com.here.sdk.mapview.MapError
import com.here.sdk.mapview.MapImageFactory
import com.here.sdk.mapview.MapMarker
import com.here.sdk.mapview.MapPolyline
import com.here.sdk.navigation.CameraBehavior
import com.here.sdk.navigation.NavigableLocation
import com.here.sdk.routing.OfflineRoutingEngine
import com.here.sdk.routing.Route
import com.here.sdk.routing.RoutingError
import databinding.NavigationBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import model.GuidanceUpdate
import model.ManeuverUpdate
import model.RouteOptions
import model.RouteSection
import res.DrawableIds
import res.StringIds
import ui.DestinationAdapter
import ui.VoiceAssistant
import util.AvoidOptions
import util.MapController
import util.NavigationOptions
import util.PreferenceKeys
import util.PreferenceStore
import util.RouteProgressTracker
import util.TimeFormatter
import util.VolumeState
import util.hide
import util.show

class NavigationActivity : AppCompatActivity() {


    private lateinit var binding: NavigationBinding
    private var locationEngineHolder: MapController? = null
    private var audioHelper: AvoidOptions? = null
    private var textToSpeech: TextToSpeech? = null
    private var voiceAssistant: VoiceAssistant? = null
    private var muted = false
    private lateinit var locationUpdater: NavigationOptions
    private var cameraBehavior: CameraBehavior? = null

    private var currentSegmentIndex: Int = 0
    private var routeRenderer: DestinationAdapter? = null
    private var routePolyline: MapPolyline? = null

    private var currentMarker: MapMarker? = null

    private lateinit var navigationState: VolumeState
    private var routePolyline2: MapPolyline? = null

    private var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null

    private var followingMode = false

    private var distanceUnitSystem = PreferenceKeys.TIME
    private val offlineRouter: Lazy<RouteProgressTracker> = lazy {
        RouteProgressTracker
            .getInstance(
                this@NavigationActivity
            )
    }
    private var lastLocation: NavigableLocation? = null

    private val defaultScope by lazy { CoroutineScope(Dispatchers.Default) }
    private val defaultScope2 by lazy { CoroutineScope(Dispatchers.Default) }
    private val lazyRoutingInterface: Lazy<PreferenceStore> = lazy {
        PreferenceStore.getInstance(
            this@NavigationActivity
        )
    }
    private var destinations: Map<Int, RouteSection> = emptyMap()
    private val lazyVisualNavigator: Lazy<HashMap<Int, RouteSection>> =
        lazy { hashMapOf() }
    private val mapMarkers: ArrayList<MapMarker> = arrayListOf()
    private val junctionLazy: Lazy<ZoomContext?> = lazy {
        ZoomContext
            .getInstance()
    }
    private val laneGuidanceLazy: Lazy<AngleRange> = lazy {
        AngleRange(
            posInfinity,
            posInfinity
        )
    }
    private val routeFormatter: Lazy<BearingContext> = lazy {
        BearingContext
            .getInstance()
    }
    private val cameraLazy: Lazy<AudioRequest> = lazy {
        AudioRequest
            .getInstance()
    }

    private lateinit var expandAnimator: ValueAnimator
    private lateinit var animator: ValueAnimator
    private lateinit var alternativeRoutes: List<MapPolyline>
    private lateinit var guidanceFlow2: Flow<GuidanceUpdate>
    private lateinit var cameraTargetFlow: Flow<Point2D>
    private lateinit var speedFlow: Flow<Float>

    private lateinit var collapseCallback: BottomSheetDraggingExpander
    private lateinit var guidanceListener: BottomSheetHiddenHandler


    private fun createLabelBitmap(text: String): Bitmap? {
        return try {
            val density = resources.displayMetrics.density
            val bitmapOptions = BitmapFactory.Options().apply {
                // Canvas needs a mutable bitmap. Without inMutable the Canvas constructor throws,
                // and the catch below turns that into a null label.
                inMutable = true
                // inScaled = false keeps the background at its own pixel size instead of scaling
                // it to the screen density.
                inScaled = false
            }
            val bitmap = BitmapFactory.decodeResource(
                resources,
                DrawableIds.labelBackground,
                bitmapOptions
            )
            val canvas = Canvas(bitmap)
            val paint = Paint().apply {
                color = Color.WHITE
                // Text size is 14 scaled by density. At density 2.0 that is 28 px.
                textSize = 14 * density
                textAlign = Paint.Align.CENTER
                typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            }
            val x = canvas.width / 2
            // Subtracting half of (ascent + descent) centres the glyphs on height / 2.3, a little
            // above the middle. For height 46, ascent -26 and descent 7: 20 + 9.5 = 29.5,
            // truncated to 29.
            val y = (canvas.height / 2.3 - (paint.descent() + paint.ascent()) / 2).toInt()
            canvas.drawText(text, x.toFloat(), y.toFloat(), paint)
            bitmap
        } catch (e: Exception) {
            null
        }
    }

    private fun drawPastRouteMapPathOnMap() {
        lifecycleScope.launch(Dispatchers.Main) {
            // The block starts each time the activity reaches STARTED and is cancelled when it
            // drops below that.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                PastRouteLauncher(this@NavigationActivity)
            }
        }
    }

    private fun updateCameraLimits() {
        val mapCamera = binding.mapView.camera

        // In following mode the navigator's camera behavior is removed so it no longer moves the
        // camera, and bearing and tilt are held to fixed ranges.
        if (followingMode) {
            visualNavigator.cameraBehavior = null
            mapCamera.limits.bearingRange = angleRange
            mapCamera.limits.tiltRange = tiltRange
            return
        }

        // Outside following mode the camera behavior is turned back on, any bearing limit is
        // cleared and tilt goes back to the default range.
        enableCameraBehavior()
        mapCamera.limits.clearBearingRanges()
        mapCamera.limits.tiltRange = defaultTiltRange
    }

    private fun enableTrafficFeatures() {
        val mapFeatures: MutableMap<String, String> = HashMap()
        mapFeatures["traffic flow"] = "with free flow"
        mapFeatures["traffic incidents"] = ""
        binding.mapView.mapScene.enableFeatures(mapFeatures)
    }

    private fun addRouteMarkers() {
        // A single destination is labelled as the stop, not by its number.
        if (destinations.size == 1) {
            val geoCoordinates = GeoCoordinates(
                destinations[destinations.keys.first()]!!.latitude(),
                destinations[destinations.keys.first()]!!.longitude()
            )
            addMarker(geoCoordinates, getString(StringIds.stop))
        } else {
            destinations.keys.forEach { number ->
                val intValue = number.toInt()
                // Among several destinations, the last key gets the stop label only when
                // routeNodes holds exactly destinations.size plus the tracker's segment count.
                // Every other destination is labelled with its key.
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
        // Markers are gathered in mapMarkers and added to the scene in one call. With no
        // destinations an empty list is passed.
        binding.mapView.mapScene.addMapMarkers(mapMarkers)
    }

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
        // Times pair with destinations by iteration index. Negative values count as 0, and
        // destinations with no time entry are dropped. For times [60, -5, 120], per-section gives
        // 60, 60, 180, otherwise 60, 0, 120.
        var cumulativeDuration: Long = 0
        return destinations.values.mapIndexedNotNull { index, _ ->
            val destDuration = times.getOrNull(index)?.let { duration ->
                val segmentDuration = duration.coerceAtLeast(0L)
                cumulativeDuration += segmentDuration
                // Durations are narrowed to Int before formatting.
                TimeFormatter.format(if (isPerSection) cumulativeDuration.toInt() else segmentDuration.toInt())
            }
            destDuration
        }
    }

    private val routeProgressTracker: RouteProgressTracker
        get() = offlineRouter.value

    private fun newInstance(): PreferenceStore = lazyRoutingInterface.value

    private fun updateCompassRotation() {
        binding.mapView.camera.limits.clearBearingRanges()
        // The compass turns against the camera bearing. A bearing of 90 gives a rotation of 270.
        val compassRotation =
            360f - binding.mapView.camera.state.orientationAtTarget.bearing.toFloat()

        binding.navigationInfo.compass.rotation = compassRotation
    }


    private val defaultTiltRange: AngleRange get() = laneGuidanceLazy.value

    private fun addMarker(markerCoordinate: GeoCoordinates, text: String) {
        val markerBitmap = createLabelBitmap(text)
        markerBitmap?.let {
            val mapImage = MapImageFactory.fromBitmap(it)
            val mapMarker = MapMarker(markerCoordinate, mapImage)
            // currentMarker always refers to the most recently created marker.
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


    companion object {
        private val permissions: Array<String> = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.INTERNET
        )
        private fun updateVolumeIcon(context: NavigationActivity, volumeState: VolumeState) {
            // The icon follows the activity's navigationState. VOLUME_ON shows the volume-on
            // drawable and any other state shows volume-off.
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

        private fun getCameraZoom(navigationActivity: NavigationActivity): Int {
            // The when is exhaustive over the two modes. Compact gives 20 and Expanded gives 50.
            return when (navigationActivity.routeOptions.mode) {
                is RouteOptions.Mode.Compact -> 20
                is RouteOptions.Mode.Expanded -> 50
            }
        }

    }
}
