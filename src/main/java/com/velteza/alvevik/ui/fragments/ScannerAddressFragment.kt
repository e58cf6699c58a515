/*
 * Shows where the last scanned address lies: a map with the order marker and the territory
 * outlines, plus lists of territory names and package info. Every value comes from the hosting
 * LoadingScanActivity's lastScannedAddressPackageInfo, so the fragment must sit in that activity
 * and that value must be set before the view is created. onViewCreated binds the view, places a
 * fresh SupportMapFragment in mapContainer and then calls fillTerritoryInfo. That method fills the
 * lists at once and draws on the map once the map is ready.
 */
package com.velteza.alvevik.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.velteza.alvevik.R
import com.velteza.alvevik.adapters.PackageInfoAdapter
import com.velteza.alvevik.adapters.TerritoryAdapter
import com.velteza.alvevik.data.Territory
import com.velteza.alvevik.databinding.FragmentScannerAddressBinding
import com.velteza.alvevik.ui.activities.LoadingScanActivity
import com.velteza.alvevik.utils.MapUtils

class ScannerAddressFragment : Fragment() {

    /**
     * Non-null only between onViewCreated and onDestroyView, which is why the code reaches views
     * through binding?.
     */
    private var binding: FragmentScannerAddressBinding? = null
    private var mapFragment: SupportMapFragment? = null

    companion object {
        var TAG: String = ScannerAddressFragment::class.java.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is only inflated here; it is bound in onViewCreated.
        return inflater.inflate(R.layout.fragment_scanner_address, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding is set before initMapFragment and fillTerritoryInfo, because
        // fillTerritoryInfo fills the lists through it.
        binding = FragmentScannerAddressBinding.bind(view)
        super.onViewCreated(view, savedInstanceState)
        // Must run before fillTerritoryInfo: that method asks mapFragment for the map, and while
        // mapFragment is null the map part would be skipped.
        initMapFragment()
        fillTerritoryInfo()
    }

    private fun initMapFragment() {
        // A new map fragment is created every time the view is created. It is handed to the
        // fragment's childFragmentManager, so it lives and dies with this fragment's view.
        mapFragment = SupportMapFragment()
        mapFragment?.let {
            // The map fragment is placed in R.id.mapContainer of this fragment's layout.
            childFragmentManager.beginTransaction().replace(R.id.mapContainer, it)
                .commit()
        }
    }

    private fun fillTerritoryInfo() {
        // The lambda runs later, once the map is ready. The lists below are filled right away,
        // without waiting for it.
        mapFragment?.getMapAsync { googleMap ->
            googleMap.clear()
            // The order matters. addOrderMarkerToMap first centres the camera on the order at zoom
            // 15, and moveCameraToMapBounds then refits it to the territories. When no bounds come
            // back, the view stays on the marker.
            addOrderMarkerToMap(googleMap)
            moveCameraToMapBounds(
                googleMap,
                drawTerritories(
                    googleMap,
                    (requireActivity() as LoadingScanActivity).lastScannedAddressPackageInfo!!.territories
                )
            )
        }

        val territories =
            (requireActivity() as LoadingScanActivity).lastScannedAddressPackageInfo!!.territories

        binding?.apply {
            // if territories collection contains more then one item - set plural_territory_List1 as territoryNameTextView text
            // else set one_territory_List1 as territoryNameTextView text
            territoryNameTextView.setText(
                if (territories.size > 1) {
                    R.string.plural_territory_List1
                } else {
                    R.string.one_territory_List1
                }
            )

            val territoryAdapter = TerritoryAdapter(
                territories, requireContext()
            )
            territoryNamesListView.adapter = territoryAdapter

            // The package info rows come from territoryInfoItems of the same scanned address info.
            val packageInfoAdapter = PackageInfoAdapter(
                (requireActivity() as LoadingScanActivity).lastScannedAddressPackageInfo!!.territoryInfoItems,
                requireContext()
            )

            orderInfoListView.adapter = packageInfoAdapter
        }
    }

    /**
     * Draw territories on the map
     * @param googleMap - the map on which the territories will be drawn
     * @param territories - the list of territories
     * @return the bounds of all territories
     */
    private fun drawTerritories(
        googleMap: GoogleMap?,
        territories: List<Territory>?
    ): LatLngBounds? {
        // Starts as null and grows to cover every territory that MapUtils.drawTerritory drew. A
        // null map, a null or empty list, or territories that all return null bounds leave the
        // result null.
        var territoryBounds: LatLngBounds? = null
        if (googleMap != null && territories != null) {
            for (territory in territories) {
                val currentTerritoryBounds = MapUtils.drawTerritory(territory, googleMap)
                if (currentTerritoryBounds != null) {
                    territoryBounds = if (territoryBounds == null) {
                        currentTerritoryBounds
                    } else {
                        // Including both corners of a rectangle covers the whole rectangle. For
                        // example, A with SW (10,10) and NE (11,11) merged with B with SW (12,9)
                        // and NE (13,10) gives SW (10,9) and NE (13,11).
                        territoryBounds?.including(currentTerritoryBounds.northeast)
                            ?.including(currentTerritoryBounds.southwest)
                    }
                }
            }
        }
        return territoryBounds
    }

    private fun moveCameraToMapBounds(googleMap: GoogleMap, latLngBounds: LatLngBounds?) {
        if (latLngBounds != null) {
            try {
                // The 100 is padding in pixels between the bounds and the map edges. A bounds
                // update without map dimensions throws IllegalStateException if the map view has
                // not been laid out yet.
                val cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, 100)
                googleMap.moveCamera(cameraUpdate)
            } catch (ex: IllegalStateException) {
                // ignored: the camera keeps its current position
            }
        }
    }

    /**
     * Puts an orange marker, titled with destinationAddress, at the scanned address's latitude and
     * longitude. It centres the camera there at zoom 15 and locks the map so that only zooming
     * works.
     */
    private fun addOrderMarkerToMap(googleMap: GoogleMap){
        (requireActivity() as LoadingScanActivity).lastScannedAddressPackageInfo!!.apply {

            LatLng(latitude, longitude).let {
                val packageMarker = MarkerOptions()
                packageMarker.icon((requireActivity() as LoadingScanActivity).bitmapDescriptorFromVector(requireActivity(),
                    R.drawable.ic_marker_loading_orange))
                packageMarker.position(it)
                packageMarker.title(destinationAddress)
                googleMap.addMarker(packageMarker)
                googleMap.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            latitude,
                            longitude
                        ), 15.0f
                    )
                )
                googleMap.getUiSettings().setTiltGesturesEnabled(false)
                googleMap.getUiSettings().setZoomControlsEnabled(false)
                // setAllGesturesEnabled(false) also turns zoom gestures off, so zoom has to be
                // re-enabled after it. Swapping these two lines would leave zoom off.
                googleMap.getUiSettings().setAllGesturesEnabled(false)
                googleMap.getUiSettings().setZoomGesturesEnabled(true)
                googleMap.getUiSettings().setCompassEnabled(false)
                googleMap.getUiSettings().setMapToolbarEnabled(false)
                googleMap.getUiSettings().setMyLocationButtonEnabled(false)
            }

        }

    }


}
