/*
 * Shows one order's details in a sheet laid over a map, driven by an activity-scoped view model.
 * onViewCreated binds the view, attaches the custom-data list, starts collecting state, requests
 * the map and sets click handlers. Every state emission goes through syncUIWithState, which
 * redraws the single marker, fills each text row and hides any row or whole section that would be
 * empty. The map arrives asynchronously, so its callback re-runs syncUIWithState with the current
 * state. The navigate button replaces the shared route destinations with this one point and starts
 * the navigation flow.
 */
package com.velteza.alvevik.ui.activities.new_order_info

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.route.model.Destination
import app.route.model.RouteDataStore
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.velteza.alvevik.R
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.databinding.FragmentOrderInfoBinding
import com.velteza.alvevik.databinding.ItemOrderInfoCustomDataBinding
import com.velteza.alvevik.feature.navigation.common.AvoidOptions
import com.velteza.alvevik.feature.navigation.common.DistanceUnitSystem
import com.velteza.alvevik.feature.navigation.common.OptimizationType
import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.generic_recycler_view.RecyclerListAdapter
import com.velteza.alvevik.geofence.GeofenceProcessor
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppUsageStatisticsUtils
import com.velteza.alvevik.utils.BitmapUtils
import com.velteza.alvevik.utils.extensions.allowOnyStretchOverscroll
import com.velteza.alvevik.utils.extensions.escapeCharactersRemoved
import com.velteza.alvevik.utils.extensions.isNotNullOrBlank
import com.velteza.alvevik.utils.extensions.showToast
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import kotlin.math.floor

class OrderInfoFragment : Fragment(R.layout.fragment_order_info) {

    /**
     * Set in onViewCreated and cleared in onDestroyView, so view access is only valid in between;
     * withBinding and the null check in setClickListeners turn access outside that window into a
     * no-op.
     */
    private var binding: FragmentOrderInfoBinding? = null
    /**
     * Stays null until getMapAsync delivers the map, so syncUIWithState skips all marker work
     * until then.
     */
    private var googleMap: GoogleMap? = null

    /**
     * Scoped to the host activity, so the state is shared with that activity and survives this
     * fragment's view being recreated.
     */
    private val viewModel: OrderInfoViewModel by activityViewModels()

    /**
     * Built on first use and kept for the fragment's lifetime; each item is a key/value pair shown
     * as two text views in one row.
     */
    private val adapter by lazy {
        RecyclerListAdapter<ItemOrderInfoCustomDataBinding, Pair<String, String>>(ItemOrderInfoCustomDataBinding::inflate) { binding, item, _ ->
            binding.textViewCustomDataKey.text = item.first
            binding.textViewCustomDataValue.text = item.second
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy; later writes through withBinding
        // are skipped.
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the configure and listener calls below, because they all read binding.
        this.binding = FragmentOrderInfoBinding.bind(view)

        configureScrollView()
        configureRecyclerView()
        observeState()
        configureMap()
        setClickListeners()
    }

    /**
     * The callback runs only if the child map fragment is found and only once the map is ready,
     * which may be after state has already been rendered.
     */
    private fun configureMap() {
        (childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment)?.getMapAsync { map ->
            googleMap = map

            // Zoom, rotate and scroll gestures stay enabled; tilt, compass, toolbar and the on-map
            // buttons are turned off.
            map.apply {
                uiSettings.apply {
                    setZoomGesturesEnabled(true)
                    setRotateGesturesEnabled(true)
                    setCompassEnabled(false)
                    setScrollGesturesEnabled(true)
                    setTiltGesturesEnabled(false)
                    setScrollGesturesEnabledDuringRotateOrZoom(true)
                    setMapToolbarEnabled(false)
                    setMyLocationButtonEnabled(false)
                    setZoomControlsEnabled(false)
                    setIndoorLevelPickerEnabled(false)
                }
            }

            // Any state collected before the map was ready rendered no marker, so the current
            // value is drawn here once the map exists.
            syncUIWithState(viewModel.state.value)
        }
    }

    private fun configureRecyclerView() = withBinding {
        layoutOrderInfoSheet.recyclerViewCustomData.adapter = adapter
    }

    private fun configureScrollView() = withBinding {
        layoutOrderInfoSheet.scrollView.allowOnyStretchOverscroll()
    }

    /**
     * Uses the view lifecycle's scope so collection is cancelled when the view is destroyed;
     * flowWithLifecycle also pauses it while the view is below STARTED.
     */
    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            val flow = viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            flow.collectLatest { state ->
                syncUIWithState(state)
            }
        }
    }

    /**
     * Re-applies the whole state on every call, so it is safe to call repeatedly with the same
     * value, as configureMap does.
     */
    private fun syncUIWithState(state: OrderInfoViewModel.State) {
        // Runs even when binding is null, since the adapter belongs to the fragment rather than
        // the view.
        adapter.submitList(state.orderInfoCustomData)

        // The map is cleared first so each sync leaves at most one marker; with no coordinates it
        // stays empty and the camera is not moved.
        googleMap?.let { map ->
            map.clear()
            state.markerLatLng?.let { latLng ->
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))

                // The marker is tinted with the state's colour, or keeps the default drawable when
                // that colour is null.
                map.addMarker(
                    MarkerOptions()
                        .icon(createColoredMarkerBitmap(state.markerColor)?.let(BitmapDescriptorFactory::fromBitmap))
                        .position(latLng)
                        .visible(true)
                        .zIndex(1.0f)
                )
            }
        }

        withBinding {
            layoutOrderInfoSheet.apply {
                textViewOrderStatus.text        = state.orderStatus
                textViewOrderStatusFooter.text  = state.orderStatusInfo
                // The footer row is hidden when its text is null or blank.
                textViewOrderStatusFooter.visibility = if (state.orderStatusInfo.isNotNullOrBlank()) View.VISIBLE else View.GONE

                // A null count gives null text and hides the row; a count of 0 becomes "0" and
                // stays visible.
                textViewFailedAttempts.text = state.failedAttemptsCount?.toString()
                containerFailedAttempts.visibility =
                    if (state.failedAttemptsCount?.toString().isNotNullOrBlank()) View.VISIBLE else View.GONE

                // True when any facility information exists; then the address row is titled as the
                // destination address instead of a plain address.
                val isDestinationAddMode = state.facilities.any() ||
                        !state.facilityName.isNullOrBlank() ||
                        !state.facilityAddress.isNullOrBlank()

                textViewDestinationTitle.text = if (isDestinationAddMode) getString(R.string.destination_address) else getString(R.string.address)

                textViewDestinationAddress.text         = state.destinationAddress?.let { it.escapeCharactersRemoved() }
                containerDestinationAddress.visibility  = if (state.destinationAddress.isNotNullOrBlank()) View.VISIBLE else View.GONE

                textViewOrderId.text            = state.externalConnectionObjectId
                containerExternalId.visibility  = if (state.externalConnectionObjectId.isNotNullOrBlank()) View.VISIBLE else View.GONE

                textViewRoute.text            = state.route
                containerRoute.visibility     = if (state.route.isNotNullOrBlank()) View.VISIBLE else View.GONE

                textViewAssignedUserDriver.text                 = state.assignedUser
                containerAssignedUserDriver.visibility          = if (state.assignedUser.isNotNullOrBlank()) View.VISIBLE else View.GONE

                textViewAssignedVehicle.text                    = state.assignedVehicle
                containerAssignedVehicle.visibility             = if (state.assignedVehicle.isNotNullOrBlank()) View.VISIBLE else View.GONE

                textViewBarcode.text                            = state.barcode
                containerBarcode.visibility                     = if (state.barcode.isNotNullOrBlank()) View.VISIBLE else View.GONE

                textViewAlias.text                              = state.alias?.let { it.escapeCharactersRemoved() }
                containerDestinationAlias.visibility            = if (state.alias.isNotNullOrBlank()) View.VISIBLE else View.GONE

                textViewGroup.text                              = state.group
                containerGroup.visibility                       = if (state.group.isNotNullOrBlank()) View.VISIBLE else View.GONE

                textViewCustomerName.text                       = state.name
                containerCustomerName.visibility                = if (state.name.isNotNullOrBlank()) View.VISIBLE else View.GONE

                textViewEmail.text                              = state.email
                containerEmail.visibility                       = if (state.email.isNotNullOrBlank()) View.VISIBLE else View.GONE

                textViewPhone.text                              = state.phone
                containerPhone.visibility                       = if (state.phone.isNotNullOrBlank()) View.VISIBLE else View.GONE

                textViewPoNumber.text                           = state.poNumber
                containerPoNumber.visibility                    = if (state.poNumber.isNotNullOrBlank()) View.VISIBLE else View.GONE

                textViewScheduledForDate.text                   = state.scheduledForDate
                containerScheduledForDate.visibility            = if (state.scheduledForDate.isNotNullOrBlank()) View.VISIBLE else View.GONE

                textViewTimeWindow.text                         = state.timeWindow
                containerTimeWindow.visibility                  = if (state.timeWindow.isNotNullOrBlank()) View.VISIBLE else View.GONE

                textViewTimeWindow2.text                        = state.timeWindow2
                containerTimeWindow2.visibility                 = if (state.timeWindow2.isNotNullOrBlank()) View.VISIBLE else View.GONE

                textViewVisitDuration.text                      = state.visitDuration
                containerVisitDuration.visibility               = if (state.visitDuration.isNotNullOrBlank()) View.VISIBLE else View.GONE

                textViewTimeZone.text                           = state.timeZone
                containerTimeZone.visibility                    = if (state.timeZone.isNotNullOrBlank()) View.VISIBLE else View.GONE

                textViewOrderType.text                          = state.orderType
                containerOrderType.visibility                   = if (state.orderType.isNotNullOrBlank()) View.VISIBLE else View.GONE

                // Hidden when blank or exactly "0"; any other text, such as "0.0", is shown
                // through the format string.
                textViewCube.text                               = getString(R.string.destination_details_cubes_value, state.cube)
                containerCube.visibility                        = if (state.cube.isNotNullOrBlank() && state.cube != "0") View.VISIBLE else View.GONE

                textViewPieces.text                             = state.pieces
                // Hidden when the text does not parse as a non-zero integer: "3" shows, while "0"
                // and "abc" both map to 0 and hide the row.
                containerPieces.visibility                      = if (state.pieces.isNotNullOrBlank() && (state.pieces?.toIntOrNull() ?: 0) != 0) View.VISIBLE else View.GONE

                textViewWeight.text                             = getString(R.string.destination_details_weight_value, state.weight)
                containerWeight.visibility                      = if (state.weight.isNotNullOrBlank() && state.weight != "0") View.VISIBLE else View.GONE

                textViewPriority.text                           = state.priority
                // Same rule as pieces: only a non-zero integer priority keeps the row visible.
                containerPriority.visibility                    = if (state.priority.isNotNullOrBlank() && (state.priority?.toIntOrNull() ?: 0) != 0) View.VISIBLE else View.GONE

                // Whole numbers drop the fraction: 12.0 shows as "12", while 12.5 shows as "12.5".
                val isOrderValuePriceDecimal                    = floor(state.revenue ?: 0f) == state.revenue
                val orderValueRevenue                           = state.revenue ?: 0f
                textViewRevenue.text                            = (if (isOrderValuePriceDecimal) orderValueRevenue.toInt() else orderValueRevenue).toString()
                // A null revenue is treated as 0, which hides the row.
                containerRevenue.visibility                     = if (orderValueRevenue == 0f) View.GONE else View.VISIBLE

                // Section headers depend on the row visibilities set above, so these checks must
                // stay after all row updates.
                val isAnyCustomerDetailsRowVisible =
                    arrayOf(
                        containerDestinationAlias.visibility == View.VISIBLE,
                        containerGroup.visibility == View.VISIBLE,
                        containerCustomerName.visibility == View.VISIBLE,
                        containerEmail.visibility == View.VISIBLE,
                        containerPhone.visibility == View.VISIBLE,
                        containerPoNumber.visibility == View.VISIBLE,
                    ).any { it == true }

                sectionCustomer.visibility = if (isAnyCustomerDetailsRowVisible) View.VISIBLE else View.GONE

                val isAnyTimeDetailsRowVisible =
                    arrayOf(
                        containerScheduledForDate.visibility == View.VISIBLE,
                        containerTimeWindow.visibility == View.VISIBLE,
                        containerTimeWindow2.visibility == View.VISIBLE,
                        containerVisitDuration.visibility == View.VISIBLE,
                        containerTimeZone.visibility == View.VISIBLE,
                    ).any { it == true }

                sectionTime.visibility = if (isAnyTimeDetailsRowVisible) View.VISIBLE else View.GONE

                val isAnyOrderDetailsRowVisible =
                    arrayOf(
                        containerOrderType.visibility == View.VISIBLE,
                        containerCube.visibility == View.VISIBLE,
                        containerPieces.visibility == View.VISIBLE,
                        containerWeight.visibility == View.VISIBLE,
                        containerPriority.visibility == View.VISIBLE,
                        containerRevenue.visibility == View.VISIBLE,
                    ).any { it == true }

                sectionOrder.visibility = if (isAnyOrderDetailsRowVisible) View.VISIBLE else View.GONE

                // Custom data has its own section, shown only when the list has at least one
                // entry.
                sectionCustomData.visibility = if (state.orderInfoCustomData.any() == true) View.VISIBLE else View.GONE

                // Only the facility name controls this container; the address line inside it is
                // shown or hidden on its own below.
                containerFacility.visibility = if (state.facilityName.isNotNullOrBlank()) View.VISIBLE else View.GONE

                layoutOrderInfoSheet.textViewFacilityName.text = state.facilityName

                // A null facility address hides the view and clears its text.
                if (state.facilityAddress != null) {
                    layoutOrderInfoSheet.textViewFacilityAddress.visibility = View.VISIBLE
                    layoutOrderInfoSheet.textViewFacilityAddress.text = state.facilityAddress
                } else {
                    layoutOrderInfoSheet.textViewFacilityAddress.visibility = View.GONE
                    layoutOrderInfoSheet.textViewFacilityAddress.text = null
                }
            }
        }
    }

    /**
     * Returns without wiring anything if the view is not bound; each handler reads the current
     * state value at click time rather than a copy taken now.
     */
    private fun setClickListeners() {
        val safeLayoutBinding = binding?.layoutOrderInfoSheet ?: return

        safeLayoutBinding.containerPhone.setOnClickListener {
            // A null phone makes the click do nothing; a device with no dialer raises
            // ActivityNotFoundException, which is swallowed.
            val phone = viewModel.state.value.phone ?: return@setOnClickListener
            try {
                Intent(Intent.ACTION_DIAL).apply {
                    data = Uri.parse("tel:$phone")
                    startActivity(this)
                }
            } catch (ignore: ActivityNotFoundException) { }
        }

        // The recipient goes in EXTRA_EMAIL with a bare mailto URI, and any exception from
        // launching is ignored.
        safeLayoutBinding.containerEmail.setOnClickListener {
            val email = viewModel.state.value.email ?: return@setOnClickListener
            try {
                Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:")
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                    startActivity(this)
                }
            } catch (ignore: Exception) { }
        }

        // Navigation needs coordinates; without them only a toast is shown.
        safeLayoutBinding.navigate.setOnClickListener {
            val markerLatLng = viewModel.state.value.markerLatLng

            if (markerLatLng != null) {
                handleVoiceGuidedNavigationToAddress(
                    viewModel.state.value.name,
                    viewModel.state.value.alias,
                    viewModel.state.value.destinationAddress,
                    markerLatLng.latitude,
                    markerLatLng.longitude
                )
            } else {
                showToast(getString(R.string.this_destination_lat_lng_is_invalid))
            }
        }
    }

    /* Voice guided navigation */
    private fun handleVoiceGuidedNavigationToAddress(
        name: String?,
        alias: String?,
        streetAddress: String?,
        addressLatitude: Double,
        addressLongitude: Double
    ): Boolean {
        // The usage event is recorded before anything else, so it is logged even when no
        // navigation starts.
        AppUsageStatisticsUtils.recordEventWithUserDetails("Start Nav from Stop List")

        // An account distance unit of 1 selects metric; every other value selects imperial.
        val distanceUnits = if (AccountUtils.getDistanceUnit() == 1) DistanceUnitSystem.METRIC else DistanceUnitSystem.IMPERIAL

        // The stop is built from the coordinates, with curbside set to the same point. Alias
        // becomes the localized destination label only when both alias and name are blank; with a
        // name but no alias it stays empty.
        val address = Address(0L).copy(
            0L, 0,
            address    = streetAddress.orEmpty(),
            alias =
                if (!alias.isNullOrBlank() || !name.isNullOrBlank()) alias.orEmpty()
                else context?.getString(R.string.destination) ?: "",
            stopTypeText = name.orEmpty(),
            //Geo location
            lat               = addressLatitude,
            lng               = addressLongitude,
            curbsideLatitude  = addressLatitude,
            curbsideLongitude = addressLongitude,
        )

        // Overwrites the shared route store with a single destination and no extra items,
        // replacing whatever list it held.
        RouteDataStore.destinations = listOf(Destination(address, listOf()))

        if (RouteDataStore.destinations == null) return true

        // With no attached activity the method returns before geofence state is touched or
        // navigation starts.
        val activity = activity ?: return true
        // Geofence address ids are reset before the new flow starts.
        GeofenceProcessor.getInstance().resetGeofenceAddressIds()
        // The activity is passed weakly along with its current requested orientation; routing uses
        // no avoid restrictions and distance optimization.
        RouteForMeApplication.getInstance().navigationMediator.startFlowActivity(
            WeakReference(activity),
            activity.requestedOrientation,
            distanceUnits,
            AvoidOptions.NO_RESTRICTIONS,
            false, null, false,
            OptimizationType.DISTANCE, false, false, false,
            false,
            null, null
        )

        // Every path returns true, and the caller ignores the result.
        return true
    }

    /**
     * Requires the fragment to be attached, because requireContext throws otherwise.
     */
    private fun createColoredMarkerBitmap(color: Int?): Bitmap? {
        val context = requireContext()

        val defaultMarker = BitmapUtils.getMarkerBitmapWithMarginTop(context, R.drawable.ic_place_24_dp)
        // With no colour the base marker bitmap is returned untinted.
        if(color == null) return defaultMarker

        // SRC_IN keeps the marker's alpha shape and replaces every visible pixel with the given
        // colour.
        val colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        val paint = Paint().apply { this.colorFilter = colorFilter }

        // A fresh ARGB_8888 bitmap of the same size keeps transparency around the marker shape
        // while the tinted copy is drawn into it.
        val bitmap = Bitmap.createBitmap(defaultMarker.width, defaultMarker.height, Bitmap.Config.ARGB_8888)

        Canvas(bitmap).drawBitmap(defaultMarker, 0f, 0f, paint)

        return bitmap
    }

    /**
     * Runs the action with the binding as receiver, or does nothing when the view is not bound.
     */
    private fun withBinding(action: FragmentOrderInfoBinding.() -> Unit) {
        binding?.let(action)
    }
}
