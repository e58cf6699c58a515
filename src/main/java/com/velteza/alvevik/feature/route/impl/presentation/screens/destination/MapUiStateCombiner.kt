/*
 * Builds the map state for the selected pager page. The addresses of that page become cluster
 * items, and their coordinates are folded into one bounding box. The last known device location,
 * if there is one, becomes the current location. The map type and map id are fixed at construction
 * and copied into each state returned.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.destination

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.velteza.alvevik.feature.route.impl.presentation.components.MapClusterAddressItemUiState
import com.velteza.alvevik.feature.route.impl.presentation.components.MapUiState
import com.velteza.alvevik.feature.route.impl.presentation.screens.destination.RouteDestinationScreenViewModel.DestinationPage
import com.google.maps.android.compose.MapType

class MapUiStateCombiner(
    private val mapType: MapType,
    private val nrvMapId: String,
) {
    suspend operator fun invoke(
        positionInPagerSelected: Int,
        destinationPages: List<DestinationPage>,
        shouldCenterMap: Boolean,
        lastKnownLocation: Location?,
    ): MapUiState {

        // A position outside the list, such as -1 or one past the last page, gives no page, so the
        // map shows no addresses and the bounds stay null.
        val destinationPage = destinationPages.getOrNull(positionInPagerSelected)
        val addressListToShow = destinationPage?.bundle?.addresses ?: emptyList()
        val mapClusterAddressItems = addressListToShow.map {
            // The index comes from the address's order in the route, not from its position in this
            // list.
            MapClusterAddressItemUiState(address = it, index = it.indexInRoute)
        }
        // Grow the bounds so that every address of the selected page is visible
        val boundingBox = addressListToShow.fold(null as LatLngBounds?) { bbox, address ->
            val latLng = LatLng(address.lat, address.lng)
            // The first address starts a zero-size box at its own point and each later one extends
            // it. Points (1,2) and (3,4) give bounds from (1,2) to (3,4).
            bbox?.including(latLng) ?: LatLngBounds(latLng, latLng)
        }
        // A null location gives a null current location.
        val lastKnownLatLng = lastKnownLocation?.let { LatLng(it.latitude, it.longitude) }

        // Fixed to true, so isClusterViewEnabled below is always false.
        val shouldDrawEveryLine = true

        val mapUiState = MapUiState(
            shouldCenterMap = shouldCenterMap,
            latLngBounds = boundingBox,
            clusteredAddressItemUiState = mapClusterAddressItems,
            currentLocation = lastKnownLatLng,
            isClusterViewEnabled = !shouldDrawEveryLine,
            mapType = mapType,
            nrvMapId = nrvMapId
        )
        return mapUiState
    }
}
