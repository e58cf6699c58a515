/*
 * Builds the one MapUiState the route map renders. Its inputs are route data with cluster items,
 * polylines with their bounds, the next address, the device location and map settings. It unpacks
 * the paired inputs, derives the marker icon context, the camera index and the clustering choice,
 * and passes the remaining values through.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.route.impl.presentation.components.MapClusterAddressItemUiState
import com.velteza.alvevik.feature.route.impl.presentation.components.MapUiState
import com.velteza.alvevik.feature.route.impl.presentation.components.PolyLineUiState
import com.velteza.alvevik.feature.route.impl.utils.applySimplifiedMarkers
import com.velteza.alvevik.feature.route.impl.utils.toIconContext
import com.google.maps.android.compose.MapType

internal fun RouteScreenViewModel.combinedMapUiState(
    routeDataWithClusterItems: Pair<RouteDataUiState, List<MapClusterAddressItemUiState>>,
    polylinesWithBounds: Pair<List<PolyLineUiState>, LatLngBounds?>,
    isEnabled: Boolean,
    nextToVisitAddress: IndexedValue<Address>?,
    location: Location?,
    isSimplifiedMarkersEnabled: Boolean,
    isClusteringEnabled: Boolean,
    addressSizeLimitForMandatoryClustering: Int,
    mapType: MapType,
    nrvMapId: String
): MapUiState {
    val routeDataUiState = routeDataWithClusterItems.first
    val clusterItems = routeDataWithClusterItems.second
    val polyLines = polylinesWithBounds.first
    // Bounds may be null, and null is passed on unchanged as latLngBounds.
    val visibleArea = polylinesWithBounds.second
    val cameraIconContext = routeDataUiState.route.toIconContext()
        .applySimplifiedMarkers(enabled = isSimplifiedMarkersEnabled)
    // With no next address the index falls back to 0; IndexedValue(3, address) gives 3.
    val cameraClusterAddressItemIndex = nextToVisitAddress?.index ?: 0
    // The destination count leaves out the depot before it is compared against the mandatory
    // clustering limit.
    val shouldClusterMarkers = shouldClusterMarkers(
        isClusteringEnabled = isClusteringEnabled,
        clusteringThreshold = addressSizeLimitForMandatoryClustering,
        destinationCount = routeDataUiState.route.nbAddressesWithoutDepot
    )
    // isEnabled becomes shouldCenterMap, and a present location is reduced to a LatLng of its
    // latitude and longitude.
    return MapUiState(
        shouldCenterMap = isEnabled,
        latLngBounds = visibleArea,
        isClusterViewEnabled = shouldClusterMarkers,
        clusteredAddressItemUiState = clusterItems,
        markerIconContext = cameraIconContext,
        pathPolylineUiStateList = polyLines,
        currentLocation = location?.let { LatLng(it.latitude, it.longitude) },
        nextToVisitAddressPosition = cameraClusterAddressItemIndex,
        mapType = mapType,
        nrvMapId = nrvMapId
    )
}
