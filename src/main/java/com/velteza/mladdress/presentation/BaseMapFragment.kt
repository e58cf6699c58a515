/*
 * Provides a base fragment that shares an activity-scoped AddressViewModel, forwards address terms
 * and navigation actions to it, and shows one map marker. showMap swaps a fresh SupportMapFragment
 * into R.id.map, and once the map is ready configureMap adds the marker and fixes the camera.
 * setProgressVisible works only after onViewCreated has created the progress dialog. Coroutines
 * started by observeState are kept in jobs and cancelled in onDestroy.
 */
package com.velteza.mladdress.presentation

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import address.AddressViewModel
import address.ScanAction
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.velteza.mladdress.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseMapFragment : Fragment() {

    /**
     * Resolves the view model from the host activity's store, extras and factory, so fragments in
     * the same activity share one instance; the first access needs the fragment attached to an
     * activity.
     */
    private val viewModelLazy: Lazy<AddressViewModel> = createViewModelLazy(
        AddressViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        { requireActivity().defaultViewModelProviderFactory }
    )
    protected val viewModel by viewModelLazy

    private lateinit var progressDialog: ProgressDialog

    private lateinit var mapFragment: SupportMapFragment

    protected val appPackage = "com.velteza.alvevik"

    protected fun submitSearch(addressTerm: String) {
        viewModel.onAction(ScanAction.AddressRecognized(addressTerm))
    }

    /**
     * Each observeState call appends one job, and onDestroy cancels every job in the list.
     */
    private val jobs = mutableListOf<Job>()

    override fun onDestroy() {
        super.onDestroy()
        jobs.forEach { it.cancel() }
    }

    /**
     * Rasterises the vector resource at its intrinsic size into an ARGB_8888 bitmap for the marker
     * icon; the !! throws if getDrawable returns null.
     */
    private fun createMarkerIcon(context: Context, vector: Int): BitmapDescriptor {
        val vectorDrawable = ContextCompat.getDrawable(context, vector)
        vectorDrawable!!.setBounds(
            0, 0,
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight
        )
        val bitmap = Bitmap.createBitmap(
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        vectorDrawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Returning true marks the click as consumed, so the map's default click handling is skipped
     * and the info window is opened here instead.
     */
    private fun onMarkerClick(marker: Marker): Boolean {
        marker.showInfoWindow()
        return true
    }

    private fun configureMap(
        lat: Double,
        lng: Double,
        title: String,
        googleMap: GoogleMap
    ) {
        val loc = LatLng(lat, lng)
        val markerOptions = MarkerOptions()
            .icon(createMarkerIcon(requireContext(), R.drawable.ic_map_marker))
            .position(loc)
            .title(title)

        googleMap.addMarker(markerOptions)
        val location = CameraUpdateFactory.newLatLngZoom(
            LatLng(lat, lng), 15f
        )

        googleMap.setOnMarkerClickListener {
            onMarkerClick(it)
        }

        googleMap.moveCamera(location)
        googleMap.uiSettings.setTiltGesturesEnabled(false)
        googleMap.uiSettings.setZoomControlsEnabled(false)
        // Disabling all gestures and then re-enabling zoom leaves zoom as the only gesture;
        // swapping these two calls would turn zoom off as well.
        googleMap.uiSettings.setAllGesturesEnabled(false)
        googleMap.uiSettings.setZoomGesturesEnabled(true)
        googleMap.uiSettings.setCompassEnabled(false)
        googleMap.uiSettings.setMapToolbarEnabled(false)
        googleMap.uiSettings.setMyLocationButtonEnabled(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupProgressDialog()
    }

    private fun setupProgressDialog() {
        progressDialog = ProgressDialog(context)
        progressDialog.setCancelable(false)
        progressDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun hideKeyboard() {
        with(requireContext().getSystemService(
            Context.INPUT_METHOD_SERVICE) as InputMethodManager) {
            hideSoftInputFromWindow(requireView().windowToken, 0)
        }
    }

    fun showKeyboard(view: View) {
        with(requireContext().getSystemService(
            Context.INPUT_METHOD_SERVICE) as InputMethodManager) {
            showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    protected fun setProgressVisible(isVisible: Boolean) {
        if (isVisible) {
            // The custom layout is set after show() on every call, replacing the dialog's own
            // content.
            progressDialog.show()
            progressDialog.setContentView(R.layout.progress_dialog)
        } else {
            progressDialog.dismiss()
        }
    }

    fun observeState() {
        // The block starts on the IO dispatcher but switches to Main before calling onAction, so
        // the action is delivered on the main thread.
        jobs += viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                viewModel.onAction(ScanAction.NavigateBackWithResults())
            }
        }
    }

    fun showMap(lat: Double, lng: Double, title: String) {

        // Returns without effect when the fragment is not attached, because childFragmentManager
        // here and requireContext in configureMap need an attached fragment.
        if (!isAdded) {
            return
        }

        // Each call builds a new map fragment and replaces whatever R.id.map held, so a marker
        // from an earlier call is not kept.
        mapFragment = SupportMapFragment()

        childFragmentManager.beginTransaction().replace(R.id.map, mapFragment).commit()

        // Once the map is ready, configureMap adds the marker and moves the camera to zoom 15
        // without animation.
        mapFragment.getMapAsync { googleMap ->
            configureMap(
                lat = lat,
                lng = lng,
                title = title,
                googleMap = googleMap
            )
        }
    }
}
