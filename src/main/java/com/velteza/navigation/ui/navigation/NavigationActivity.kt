package com.velteza.navigation.ui.navigation

import La.E_2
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
import androidx.lifecycle.A_2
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
import sc.B0_2

class NavigationActivity : AppCompatActivity() {
    /**
     * Reading any lateinit field before it has been assigned throws
     * UninitializedPropertyAccessException. So no callback or listener may touch these fields
     * until setup has assigned them.
     */
    private lateinit var mapController: MapController
    private lateinit var voiceAssistant: VoiceAssistant
    private lateinit var avoidOptions: AvoidOptions
    private lateinit var preferenceKeys: PreferenceKeys
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    private lateinit var destinationAdapter: DestinationAdapter
    private lateinit var cameraBehavior: CameraBehavior
    private var mapMarker: MapMarker? = null

    private var isCameraFollowing: Boolean = true
    /**
     * Lazy<*> is star-projected, so .value comes back as Any? and must be cast at the point of
     * use. The same holds for every Lazy<*> field below.
     */
    private lateinit var navigationViewModel: Lazy<*>

    private var zoomLevel = 5
    private lateinit var locationProvider: Lazy<*>

    private lateinit var navigationState: NavigationState

    /**
     * This stays null until a value is assigned, so readers must handle the null case rather than
     * treat it as an empty map.
     */
    private var routeSections: Map<Int, RouteSection>? = null
    private lateinit var routeRepository: Lazy<*>
    private lateinit var settingsRepository: Lazy<*>

    private lateinit var navigationStateData: A_2<NavigationState>
    private lateinit var mapStyleProvider: Lazy<*>
    private lateinit var speedFormatter: Lazy<*>
    private lateinit var distanceFormatter: Lazy<*>
    private lateinit var durationFormatter: Lazy<*>
    private lateinit var markerIconFactory: Lazy<*>
    private lateinit var soundPlayer: Lazy<*>
    private lateinit var analyticsTracker: Lazy<*>
    private lateinit var permissionHelper: Lazy<*>
    private lateinit var optimizationType: OptimizationType
    private lateinit var mapMarkers: ArrayList<MapMarker>
    private var mapScheme: MapScheme? = null
    private var isRerouting: Boolean = false
    private lateinit var routePolyline: MapPolyline
    private lateinit var progressPolyline: MapPolyline
    private lateinit var textToSpeech: TextToSpeech

    private lateinit var showAnimator: ValueAnimator
    private lateinit var hideAnimator: ValueAnimator
    private lateinit var polylines: List<MapPolyline>
    private var lastUpdateTime = 0L
    private lateinit var routeListener: RouteListener
    private var currentSectionIndex = 0
    private var isMapLoaded = false

    private lateinit var progressDialog: Dialog
    private lateinit var alertDialog: Dialog
    private var isArrived = false
    private var stopIndex = 0
    private lateinit var navigationOptions: NavigationOptions
    private lateinit var networkMonitor: Lazy<*>
    private lateinit var collectJob: B0_2
    private lateinit var refreshJob: B0_2
    private var isNavigationStarted = false
    private lateinit var context: Context
    private lateinit var binding : NavigationBinding
    private lateinit var loadingState: A_2<Boolean>
    private var lastLocation: NavigableLocation? = null
    /**
     * These delegates build nothing at construction; each scope is created on the first read of
     * .value and then reused. The field holds the Lazy itself, so callers must go through .value.
     */
    private val localScope = lazy { localCoroutinesScope() }
    private val sharedScope = lazy { sharedCoroutinesScope() }
    private var isVoiceGuidanceEnabled = true
    private lateinit var guidanceUpdates: vc.f_2<GuidanceUpdate>
    private lateinit var maneuverUpdates: vc.f_2<ManeuverUpdate>
    private lateinit var updateEvents: vc.f_2<E_2>
    private lateinit var speedWarnings: vc.f_2<SpeedWarningStatus>
    private lateinit var speedLimits: vc.f_2<SpeedLimit>
    private lateinit var locationUpdates: vc.f_2<NavigableLocation>
    private lateinit var routeStyles: vc.f_2<RouteStyle>
    private lateinit var recenterEvents: vc.f_2<E_2>
    private lateinit var finishEvents: vc.f_2<E_2>
    private lateinit var mapTapPoints: vc.f_2<Point2D>

    private lateinit var mapLongPressPoints: vc.f_2<Point2D>
    private lateinit var zoomChanges: vc.f_2<Float>
    private lateinit var bearingChanges: vc.f_2<Float>
    private lateinit var locationStatusListener: LocationStatusListener
    private lateinit var navigationEventListener: NavigationEventListener
    private lateinit var routeProgressListener: RouteProgressListener
    companion object {
        private val DEFAULT_RATIO = 0.4
        /**
         * Every entry is a runtime permission on Android, so each must also be declared in the
         * manifest. Otherwise a runtime request for it is refused without any prompt.
         */
        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    }
}
