/*
 * Shows a delivery tracking screen with a map of the destination and driver plus a sliding details
 * panel, all driven by the view model's uiState flow. The tracking number comes from the launch
 * extras or a deep link, and onNewIntent passes later deep links to the view model. The map counts
 * as ready only once its loaded callback stores it in googleMap and notifies the view model;
 * before that, setMapMarkers returns at once. With the map ready, each state emission rebinds the
 * views, redraws every marker and moves the camera. The driver photo is loaded asynchronously,
 * cropped to a circle and cached together with its URL.
 */
package com.velteza.alvevik.ui.activities.customer_tracking

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Shader
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewAnimationUtils
import android.view.ViewGroup.MarginLayoutParams
import android.view.animation.AccelerateInterpolator
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.viewmodel.MutableCreationExtras
import coil3.imageLoader
import coil3.load
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.request.target
import coil3.toBitmap
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.velteza.alvevik.R
import com.velteza.alvevik.databinding.ActivityCustomerTrackingBinding
import com.velteza.alvevik.ui.activities.BaseActivity
import com.velteza.alvevik.ui.utils.InsetUtil.setInsetsMargin
import com.velteza.alvevik.utils.AppUsageStatisticsUtils
import com.velteza.alvevik.utils.PhoneUtils
import com.velteza.alvevik.utils.UnitConversion
import com.velteza.alvevik.utils.extensions.bitmapDescriptorFromVector
import com.velteza.alvevik.utils.extensions.dp
import com.velteza.alvevik.utils.extensions.flowCollectWrapper
import com.velteza.alvevik.utils.extensions.isNotNullOrBlank
import com.velteza.alvevik.utils.extensions.isValidPhoneNumber
import com.velteza.alvevik.utils.extensions.makeStatusBarTransparent
import com.velteza.alvevik.utils.extensions.returnStatusBarToDefault
import com.velteza.alvevik.utils.extensions.setMapType
import com.velteza.alvevik.utils.extensions.showToast
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.math.hypot
import logging.AppLogger

class CustomerTrackingActivity : BaseActivity() {
    /**
     * The launch extras, or an empty Bundle when there are none, become the view model's default
     * args; a tracking number found in the intent's data URI is written under
     * INTENT_KEY_TRACKING_NUMBER and replaces any extra under that key.
     */
    val viewModel: CustomerTrackingVM by viewModels(
        extrasProducer = {
            MutableCreationExtras(defaultViewModelCreationExtras).apply {
                val arguments = intent.extras ?: Bundle()
                intent?.getTrackingNumberFromDeeplink()?.let {
                    arguments.putString(INTENT_KEY_TRACKING_NUMBER, it)
                }
                set(DEFAULT_ARGS_KEY, arguments)
            }
        },
        factoryProducer = { CustomerTrackingVM.Factory }
    )
    lateinit var binding: ActivityCustomerTrackingBinding
    /**
     * Null until the map's loaded callback fires and again after onDestroy; callers treat null as
     * "map not ready" and skip drawing.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Circular marker image built from driverMarkerImgSrc; the two are assigned together, and the
     * bitmap is used only while that URL still equals the state's driverImgSrc.
     */
    private var driverMarkerBitmap: Bitmap? = null
    private var driverMarkerImgSrc: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCustomerTrackingBinding.inflate(layoutInflater)
        AppUsageStatisticsUtils.recordEvent("Open_Customer_Tracking")

        setContentView(binding.root)

        initView()
        setClicks()
        observeValues()
        // initMap only starts the asynchronous map setup, so state collected before the map loads
        // shows no markers until googleMap is set.
        openWithCircularRevealAnimation()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the callback stops a late map-loaded event from storing the map or notifying
        // the view model after the screen is destroyed.
        googleMap?.setOnMapLoadedCallback(null)
        googleMap = null
        this.returnStatusBarToDefault()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code of the phone call permission request
        if (requestCode == 17) {
            // Passing false rechecks the permission without prompting again, so the call goes
            // through only if the user granted it.
            callDriver(false)
        }
    }

    /**
     * App receives new deeplink tracking number even when in the foreground.
     * So we have to handle it as well instead of relying on argument which is passed from the intent instance.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent without data yields null here and leaves the current tracking number
        // unchanged.
        intent.getTrackingNumberFromDeeplink()?.let {
            viewModel.onNewTrackingNumber(it)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.root.post {
            val window = window
            val windowInsetsControllerCompat = WindowInsetsControllerCompat(window, window.decorView)

            windowInsetsControllerCompat.isAppearanceLightNavigationBars = true
            window.navigationBarColor = Color.WHITE
        }
    }

    private fun initView() {
        makeStatusBarTransparent()

        binding.closeButton.setInsetsMargin(top = true) { view, insets ->
            view.updateLayoutParams<MarginLayoutParams> {
                // The close button sits 11 dp below the top system bar inset.
                topMargin = insets.top + UnitConversion.convertDpToPx(11)
            }
        }

        initMap()
    }

    private fun initMap() {
        val supportMapFragment = binding.mapContainer.getFragment<SupportMapFragment>()
        supportMapFragment.getMapAsync { map ->
            map.setMapType()

            map.uiSettings.apply {
                isMyLocationButtonEnabled = true
                isZoomControlsEnabled = true
                isCompassEnabled = false
                isZoomGesturesEnabled = true
                isIndoorLevelPickerEnabled = false
                isScrollGesturesEnabled = true
                isRotateGesturesEnabled = false
                isTiltGesturesEnabled = false
                isMapToolbarEnabled = false
                isScrollGesturesEnabledDuringRotateOrZoom = false
            }

            // The map is published only after loading instead of inside getMapAsync, because
            // newLatLngBounds in centrateDestinationsOnMap needs a map that has finished layout.
            map.setOnMapLoadedCallback {
                AppLogger.d("googleMap. onMapLoadedCallback")
                this.googleMap = map
                viewModel.onMapLoaded(true)
            }
        }
    }

    private fun observeValues() {
        flowCollectWrapper {
            launch {
                viewModel.uiState.collectLatest { state ->
                    val hasLocations = state.driverLocation != null || state.destinationLocation != null
                    binding.mapContainer.visibility = if (!hasLocations && state.isLoading) GONE else VISIBLE
                    binding.centralMarkersButton.visibility = if (hasLocations) VISIBLE else GONE

                    setMapMarkers(state.driverLocation, state.destinationLocation)
                    binding.progressBar.visibility = if (state.isLoading) VISIBLE else GONE
                    binding.status.text = state.status

                    binding.driverName.visibility = if (state.driverName.isNotNullOrBlank()) VISIBLE else GONE
                    binding.driverImg.visibility = if (state.driverImgSrc.isNotNullOrBlank()) VISIBLE else GONE
                    binding.noteImage.visibility = if (state.noteImgSrc.isNotNullOrBlank()) VISIBLE else GONE
                    binding.driverName.text = state.driverName
                    binding.addressText.text = state.address
                    binding.companyName.text = state.companyName
                    binding.companyName.visibility = if (state.companyName.isNotNullOrBlank()) VISIBLE else GONE
                    binding.phoneButton.visibility = if (state.driverPhoneNumber.isValidPhoneNumber()) VISIBLE else GONE
                    setEstimatedTimeText(state.estimatedDate, state.estimatedTimeRange)

                    // A non-blank failMessage replaces the estimated time with the failure reason
                    // and switches the title below.
                    val isFailed = state.failMessage.isNotNullOrBlank()
                    binding.estimatedTime.visibility = if (!isFailed) VISIBLE else GONE
                    binding.failReason.visibility = if (isFailed) VISIBLE else GONE
                    binding.failReason.text = state.failMessage
                    binding.statusTimeTitle.visibility = if (state.isStatusTimeTitleVisible) VISIBLE else GONE
                    // The failure title wins over the completed title, which wins over the
                    // estimated one.
                    binding.statusTimeTitle.text = when {
                        isFailed -> getString(R.string.attempted_time_title)
                        state.isStatusCompleted -> getString(R.string.completed_time_title)
                        else -> getString(R.string.estimated_time_title)
                    }

                    binding.driverImg.load(state.driverImgSrc)
                    binding.noteImage.load(state.noteImgSrc)

                    // Every non-loading emission hides the panel and replays its slide-in
                    // animation.
                    if (state.isLoading) {
                        hideInfoContainer()
                    } else {
                        animateInfoContainer()
                    }
                }
            }
            launch {
                viewModel.errorMessage.collectLatest {
                    showToast(it, false)
                }
            }
        }
    }

    private fun setClicks() {
        binding.phoneButton.setOnClickListener {
            callDriver(requestPermission = true)
            AppUsageStatisticsUtils.recordEvent("Call_Driver_Customer_Tracking")
        }
        binding.closeButton.setOnClickListener {
            AppUsageStatisticsUtils.recordEvent("Close_Customer_Tracking")
            finish()
        }

        binding.centralMarkersButton.setOnClickListener {
            // listOfNotNull drops unknown points, so with no locations the camera does not move.
            centrateDestinationsOnMap(
                listOfNotNull(viewModel.uiState.value.destinationLocation, viewModel.uiState.value.driverLocation)
            )
        }
    }

    /**
     * To call the driver from this application
     *
     * @param requestPermission If true, requests the phone call permission if needed
     * */
    private fun callDriver(requestPermission: Boolean) {
        // If permission is missing and requestPermission is true, the call waits for
        // onRequestPermissionsResult with code 17.
        if (checkPhoneCallPermission(requestPermission)) {
            PhoneUtils.callPhoneNumber(viewModel.uiState.value.driverPhoneNumber, this)
        }
    }

    /**
     * Reveals the root as a circle growing from its center over 500 ms; the returned Boolean is
     * post's result, not the animation's.
     */
    private fun openWithCircularRevealAnimation(): Boolean {
        return binding.root.post {
            // The posted block may run after the activity is gone, and a circular reveal can only
            // start on an attached view.
            if (!binding.root.isAttachedToWindow) {
                return@post
            }

            val cx = binding.root.width / 2
            val cy = binding.root.height / 2

            // The end radius is the distance from the center to a corner: a 1080 by 1920 root
            // gives cx 540, cy 960 and a radius of about 1101.5.
            val finalRadius = hypot(cx.toDouble(), cy.toDouble()).toFloat()

            val anim = ViewAnimationUtils.createCircularReveal(
                binding.root,
                cx,
                cy,
                0f,
                finalRadius,
            )
            anim.duration = 500L
            anim.start()
        }
    }

    /**
     * With a date, the text is two lines: the date at text_size_medium above the range at
     * text_size_title. With an empty date, only the range is shown, at the medium size.
     */
    fun setEstimatedTimeText(estimatedDate: String, estimatedTimeRange: String) {
        val smallSize = resources.getDimensionPixelSize(R.dimen.text_size_medium)
        val bigSize = resources.getDimensionPixelSize(R.dimen.text_size_title)

        val smallDate = SpannableString(estimatedDate)
        smallDate.setSpan(AbsoluteSizeSpan(smallSize), 0, estimatedDate.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        val bigTimeRange = SpannableString(estimatedTimeRange)
        bigTimeRange.setSpan(
            AbsoluteSizeSpan(if (estimatedDate.isNotEmpty()) bigSize else smallSize),
            0,
            estimatedTimeRange.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        val estimatedText = if (estimatedDate.isNotEmpty()) {
            TextUtils.concat(smallDate, "\n", bigTimeRange)
        } else {
            bigTimeRange
        }

        binding.estimatedTime.text = estimatedText
    }

    /**
     * The panel slides up to its resting position over 500 ms while the map's bottom margin grows
     * by the same fraction of the panel height; for a 600 px panel at fraction 0.5 the margin is
     * 300 px, ending with the map just above the panel.
     */
    fun animateInfoContainer() {
        hideInfoContainer()

        binding.detailsContainer.animate().translationY(0f)
            .setInterpolator(AccelerateInterpolator())
            .setDuration(500)
            .setUpdateListener { animation ->
                val animatedFraction = animation.animatedFraction
                binding.mapContainer.updateLayoutParams<LayoutParams> {
                    bottomMargin = (binding.detailsContainer.height * animatedFraction).toInt()
                }
            }.start()
    }

    fun hideInfoContainer() {
        // Posted so the panel's measured height is known; it is pushed below its own height plus
        // 100 dp and the map fills to the bottom.
        binding.detailsContainer.post {
            binding.detailsContainer.translationY = binding.detailsContainer.height.toFloat() + 100.dp
            binding.mapContainer.updateLayoutParams<LayoutParams> {
                bottomMargin = 0
            }
        }
    }

    fun setMapMarkers(driverLocation: LatLng?, destinationLocation: LatLng?) {
        // Without a loaded map, nothing is drawn and the camera is not moved.
        val googleMap = googleMap ?: return

        // All markers are removed each call, so the full marker set is rebuilt from the arguments
        // every time.
        googleMap.clear()

        if (destinationLocation != null) {
            val markerOptions = MarkerOptions().apply {
                icon(bitmapDescriptorFromVector(R.drawable.ic_destination_marker_24px))
                position(destinationLocation)
            }
            this@CustomerTrackingActivity.googleMap?.addMarker(markerOptions)
        }

        if (driverLocation != null) {
            val driverImgSrc = viewModel.uiState.value.driverImgSrc

            // The driver photo is fetched only while no circular bitmap is cached for the current
            // photo URL. Until the load succeeds, no driver marker is drawn. On failure the cache
            // stays null, so the next state emission requests the image again.
            if (driverImgSrc.isNotNullOrBlank() && (driverMarkerBitmap == null || driverMarkerImgSrc != driverImgSrc)) {
                // Hardware bitmaps cannot be drawn through a BitmapShader on a software Canvas, so
                // the request asks for a software bitmap.
                val imageRequest = ImageRequest.Builder(this).data(driverImgSrc).allowHardware(false).target(
                    onSuccess = { result ->
                        if (driverImgSrc == viewModel.uiState.value.driverImgSrc) {
                            val circularBitmap = getCircularBitmap(result.toBitmap())

                            driverMarkerBitmap = circularBitmap
                            driverMarkerImgSrc = driverImgSrc
                            // Redraws with the latest state; the cache now matches the URL, so
                            // this pass takes the branch that adds the driver marker.
                            setMapMarkers(
                                viewModel.uiState.value.driverLocation,
                                viewModel.uiState.value.destinationLocation
                            )
                        }
                    }
                ).build()

                imageLoader.enqueue(imageRequest)
            } else {
                // With no photo URL, the driver is drawn with the destination marker icon.
                val driverMarkerIcon = driverMarkerBitmap?.takeIf { driverMarkerImgSrc == driverImgSrc }?.run {
                    BitmapDescriptorFactory.fromBitmap(this)
                } ?: bitmapDescriptorFromVector(R.drawable.ic_destination_marker_24px)

                val truckMarker = MarkerOptions().apply {
                    icon(driverMarkerIcon)
                    position(driverLocation)
                    title("Driver")
                }
                this@CustomerTrackingActivity.googleMap?.addMarker(truckMarker)
            }
        }

        // Runs on every redraw, including while the driver photo is still loading, so each state
        // emission also moves the camera.
        centrateDestinationsOnMap(listOfNotNull(driverLocation, destinationLocation))
    }

    private fun getCircularBitmap(originalBitmap: Bitmap): Bitmap {
        // The marker is 30 dp square, e.g. 90 px at density 3; scale stretches a non-square photo
        // to fit.
        val size = (30 * resources.displayMetrics.density).toInt()
        val scaledBitmap = originalBitmap.scale(size, size)
        val output = createBitmap(size, size)
        val canvas = Canvas(output)
        val paint = Paint().apply {
            isAntiAlias = true
            shader = BitmapShader(scaledBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val radius = size / 2f
        // The shader fills only the circle, so pixels outside it stay transparent in the output
        // bitmap.
        canvas.drawCircle(radius, radius, radius, paint)
        return output
    }

    /**
     * One point zooms to level 15 on it; two or more fit their bounds with 40 dp padding, even
     * when the points are identical; an empty list leaves the camera alone.
     */
    private fun centrateDestinationsOnMap(destinations: List<LatLng>) {
        AppLogger.d("on centrateDestinationsOnMap. googleMap is null: ${googleMap == null}")
        val boundsBuilder = getMapLatLngBounds(destinations)

        val hasSingleLatLng = destinations.size == 1 && boundsBuilder?.center != null

        boundsBuilder?.let {
            if (hasSingleLatLng) {
                googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(boundsBuilder.center, 15f))
            } else {
                AppLogger.d("on centrateDestinationsOnMap. Multiple destinations. googleMap is null: ${googleMap == null}")
                googleMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder, UnitConversion.convertDpToPx(40)))
            }
        }
    }

    private fun Intent.getTrackingNumberFromDeeplink(): String? {
        // The tn query parameter wins; otherwise the last path segment is used, so a path ending
        // in /ABC123 yields ABC123, and a URI without a path yields null.
        data?.getQueryParameter(QUERY_PARAM_TRACKING_NUMBER)?.let { return it }
        data?.let { return it.lastPathSegment }
        return null
    }

    private fun getMapLatLngBounds(list: List<LatLng>): LatLngBounds? {
        if (list.isEmpty()) return null
        val firstLatLng = list.first()
        // The bounds start as a single point, whose center is that point, and each further
        // location widens them through including.
        var boundsBuilder = LatLngBounds(firstLatLng, firstLatLng)
        list.drop(1).forEach { boundsBuilder = boundsBuilder.including(it) }
        return boundsBuilder
    }

    companion object {
        /**
         * Key under which the tracking number is placed in the view model's default args.
         */
        const val INTENT_KEY_TRACKING_NUMBER = "tracking_number"
        const val INTENT_KEY_TRACKING_MODE_ENABLED = "customer_tracking_mode"
        const val QUERY_PARAM_TRACKING_NUMBER = "tn"
    }
}
