package com.velteza.navigation.ui.navigation

import utils.AvoidOptions
import utils.OptimizationType
import utils.PreferenceStore
import utils.RouteProfile
import utils.VolumeState
import utils.darkRouteColor
import utils.hide
import utils.isDarkTheme
import utils.lightRouteColor
import utils.setStatusBarColor
import utils.showError
import databinding.NavigationBinding
import model.RouteOptions
import model.RouteStopEntry
import model.getSavedStops
import components.DestinationAdapter
import components.NavigationManager
import resources.R
import android.app.Dialog
import android.content.Context
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.here.sdk.consent.Consent
import com.here.sdk.consent.ConsentEngine
import com.here.sdk.core.Anchor2D
import com.here.sdk.core.AngleRange
import com.here.sdk.core.Color
import com.here.sdk.core.GeoCoordinates
import com.here.sdk.core.GeoPolyline
import com.here.sdk.core.engine.SDKBuildInformation
import com.here.sdk.core.engine.SDKNativeEngine
import com.here.sdk.core.engine.SDKOptions
import com.here.sdk.core.errors.InstantiationErrorException
import com.here.sdk.location.LocationEngine
import com.here.sdk.mapview.LineCap
import com.here.sdk.mapview.LocationIndicator
import com.here.sdk.mapview.MapMarker
import com.here.sdk.mapview.MapMarker3DModel
import com.here.sdk.mapview.MapMeasure
import com.here.sdk.mapview.MapMeasureDependentRenderSize
import com.here.sdk.mapview.MapPolyline
import com.here.sdk.mapview.MapScheme
import com.here.sdk.mapview.RenderSize
import com.here.sdk.navigation.CameraBehavior
import com.here.sdk.navigation.DynamicCameraBehavior
import com.here.sdk.navigation.NavigableLocation
import com.here.sdk.navigation.VisualNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import sc.B0_2
import sc.f0_2

class NavigationActivity : AppCompatActivity() {

    private var textToSpeech: TextToSpeech? = null
    private var voiceAssistant: NavigationManager? = null

    private lateinit var destinationAdapter: DestinationAdapter

    private lateinit var routeErrorDialog: Dialog
    private lateinit var exitDialog: Dialog

    private val navigationStateLiveData = MutableLiveData<VolumeState>()
    private var forceOrderOfStops = true

    private fun <T> List<T>.logItems(
        prefix: String,
        transform: (T) -> String
    ) {
        Log.d("NavigationActivity", joinToString("\n", prefix + "\n", transform = transform))
    }

    /**
     * Pads the formatted times so each destination row gets one. With two times and four rows the
     * adapter receives [t1, t2, t2, t2]. An empty list is passed on unpadded, and a list longer
     * than the row count is not trimmed.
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

    private fun stopIndexLabel(entry: RouteStopEntry): String {
        // Uses the stop's locationIndex unchanged, with no offset added.
        return entry.routeStop.locationIndex.toString()
    }

    private fun createRouteOptions(): RouteOptions {
        return RouteOptions(hasTruckParams, routeProfile, optimizationType, avoidOptions, hasRouteRestrictions())
    }

    private fun showRouteErrorDialog(errorTitle: String, errorDescription: String) {
        // A new dialog is built on every call and replaces the previous reference.
        routeErrorDialog = Dialog(this)
        routeErrorDialog.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.route_error_dialog)
            // The dialog cannot be closed with back or an outside tap. Only the continue button
            // closes it, and that also finishes the activity.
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

    private fun ensureCameraBehavior() {
        // Sets the stored behavior only when the navigator has none, so an existing behavior is
        // kept.
        if (getVisualNavigator().cameraBehavior == null) {
            getVisualNavigator().cameraBehavior = cameraBehavior
        }
    }

    private fun createVisualNavigator(): VisualNavigator {
        return VisualNavigator()
    }

    private lateinit var mapScheme: MapScheme

    private fun initializeHereSdk() {
        val options = SDKOptions("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET")
        try {
            // Instantiation failure is rethrown as an unchecked RuntimeException that carries the
            // SDK error name.
            SDKNativeEngine.makeSharedInstance(this, options)
            Log.d("NavigationActivity","HERE SDK version: ${SDKBuildInformation.sdkVersion().versionName}")
        } catch (e: InstantiationErrorException) {
            throw RuntimeException("Initialization of HERE SDK failed: ${e.error.name}")
        }
    }

    private fun showExitDialog() {
        // The dialog is built and its listeners are attached once. Later calls only show the same
        // instance again.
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
            // Runs on every close, whether through dismiss() or cancel(), so the background effect
            // is restored even when the end button finishes the activity.
            dialog.setOnDismissListener {
                applyBackgroundEffect()
                lifecycleScope.launch { signOutDialogWindowSetup() }
            }
            dialog.show()
        }
    }

    private fun loadMapScene() {
        binding.navigationViewId.mapScene.loadScene(mapScheme) { mapError ->
            if (mapError == null) {
                // Moves the camera's principal point up by scaling its vertical anchor by 0.85, so
                // 0.5 becomes 0.425. Each successful scene load applies this to the navigator's
                // existing behavior again, so 0.425 becomes about 0.361. When the navigator has no
                // behavior, a plain DynamicCameraBehavior is used without the shift.
                val behavior = getVisualNavigator().cameraBehavior?.apply {
                    val current = normalizedPrincipalPoint
                    normalizedPrincipalPoint = Anchor2D(current.horizontal, current.vertical * 0.85)
                } ?: DynamicCameraBehavior()
                cameraBehavior = behavior

                lifecycleScope.launch(f0_2.c()) { loadMapSceneCoroutine() }
                enableTrafficFeatures()

                val consentEngine = ConsentEngine()
                when {
                    // Consent is requested only while the user's reply is still unhandled. Any
                    // recorded reply takes the delayed-hide path instead.
                    consentEngine.userConsentState == Consent.UserReply.NOT_HANDLED -> {
                        consentEngine.requestUserConsent()
                        lifecycleScope.launch { consentLoadCoroutine(consentEngine) }
                    }
                    else -> lifecycleScope.launch { delayedHideCoroutine() }
                }
                // The past route is drawn only after the scene has loaded without error, and only
                // while navigating.
                if (isNavigating) drawPastRouteMapPathOnMap()
            } else {
                Log.d("loadMapScene()", "Loading map failed: mapError: " + mapError.name)
                showError(getString(R.string.mapLoadError))
            }
        }
    }

    private fun createLocationEngine(): LocationEngine {
        return LocationEngine()
    }

    private fun createLocationIndicator(): LocationIndicator {
        val marker = MapMarker3DModel("ic_navigation.obj", "ic_navigation_shader.png")
        val indicator = LocationIndicator()
        // The 3.5 is the scale applied to the 3D navigation marker model.
        indicator.setMarker3dModel(
            marker,
            3.5,
            LocationIndicator.MarkerType.NAVIGATION
        )
        return indicator
    }

    private fun setupHoldToEndTouch(
        view: View,
        progressBar: CircularProgressIndicator
    ): Boolean {
        prepareHoldToEnd()
        setupHoldToEndNavigation(progressBar)
        disableViewInteractions()

        view.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == 1) {
                getRouteSettings().coroutineContext.cancel()
                applyBackgroundEffect()
                enableViewInteractions()
                Log.d("NavigationActivity", "clickedLongPressEndNavigationLayout: Action Up")
                lifecycleScope.launch(f0_2.a()) { progressResetCoroutine(progressBar) }
                binding.turnByTurnLayoutModeLayoutId.cardHoldToEndNavigation.hide()
                progressBar.hide()
                // Removing the listener makes the hold gesture one-shot, so the next hold has to
                // come through this setup again. Non-up events return false and are not consumed.
                view.setOnTouchListener(null)
                true
            } else {
                false
            }
        }
        // Always reports the touch setup as handled.
        return true
    }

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
        return CoroutineScope(f0_2.a())
    }

    private fun adjustTextSize(button: TextView) {
        val lines = button.lineCount
        // TextView.textSize is in sp: 28sp for two or more lines, otherwise 32sp.
        val textSize = if (lines >= 2) 28f else 32f
        button.textSize = textSize
        button.setTextColor(android.graphics.Color.WHITE)
    }

    private fun lookAtCurrentLocation() {
        var zoomLevel = 16.0
        val mapMeasureZoom = MapMeasure(MapMeasure.Kind.ZOOM_LEVEL, zoomLevel)
        // If there is no last known location, the camera is left unchanged.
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

    private fun createTiltAngleRange(): AngleRange {
        // Tilt is allowed from 0 to 70 degrees. The other two ranges pin it at 0.
        return AngleRange(0.0, 70.0)
    }

    private fun createZeroAngleRange(): AngleRange {
        return AngleRange(0.0, 0.0)
    }

    private fun createFlatAngleRange(): AngleRange {
        return AngleRange(0.0, 0.0)
    }

    /**
     * A missing VOICE_STATE falls back to VOLUME_ON. A stored value matching neither code leaves
     * volumeState as it was.
     */
    private suspend fun defineVolumeLayoutState() {
        if (getLocationHelper().readValue("VOICE_STATE") == null)
            volumeState = VolumeState.VOLUME_ON
        if(getLocationHelper().readValue("VOICE_STATE") as Int? == VolumeState.VOLUME_ON.code)
            volumeState = VolumeState.VOLUME_ON
        else if (getLocationHelper().readValue("VOICE_STATE") as Int? == VolumeState.VOLUME_OFF.code)
            volumeState = VolumeState.VOLUME_OFF

        // postValue allows this suspend function to publish from any thread. The observer receives
        // the value on the main thread.
        navigationStateLiveData.postValue(volumeState)
    }

    /**
     * A null result becomes an empty map, so callers never receive null.
     */
    private fun loadSavedStops() = getSavedStops() ?: HashMap()

    private fun observeVolumeState() {
        navigationStateLiveData.observe(this) {
            updateVolumeIcon(this,it)
        }
    }

    private fun disposeHereSdk() {
        // Disposes only when a shared instance exists. Clearing it afterwards makes
        // getSharedInstance return null from then on.
        SDKNativeEngine.getSharedInstance()?.let {
            it.dispose()
            SDKNativeEngine.setSharedInstance(null)
        }
    }

    //HERE SDK

    private lateinit var cameraBehavior: CameraBehavior

    private lateinit var optimizationType: OptimizationType

    private var hasTruckParams = false
    private var routeProfile: RouteProfile? = null
    private lateinit var volumeState: VolumeState
    private lateinit var _context: Context
    private var currentMarker: MapMarker? = null
    private var audioPlayer: B0_2? = null
    private var isNavigating = false
    private var isMapFollowing: Boolean = true
    private lateinit var avoidOptions: AvoidOptions
    private var lastLocation: NavigableLocation? = null
    private val defaultScope by lazy { createDefaultScope() }
    private val actionScope by lazy { createActionScope() }
    private lateinit var binding : NavigationBinding
    private var autoHideArrivalDialogSec = 5
}
