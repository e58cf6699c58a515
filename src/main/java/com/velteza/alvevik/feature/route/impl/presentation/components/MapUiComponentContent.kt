/*
 * Composes the map's overlays and camera behaviour, but only once the map reports that it has been
 * laid out. Two restartable effects move the camera: one follows the user's location and one fits
 * the camera to route bounds. Address items are drawn as clusters or as single markers, and the
 * current-location marker, geofence areas and simplified route polylines are drawn on top.
 * Geofences come from live camera state and are recomputed only after the camera has stopped
 * moving.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.feature.route.impl.utils.AddressIconProvider
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@Composable
internal fun MapUiComponentContent(
    isFollowingUserLocationOnMap: Boolean,
    mapUiState: MapUiState,
    lastTimeUserChangedMapFocusMode: Long,
    cameraPositionState: CameraPositionState,
    addressIconProvider: AddressIconProvider,
    coroutineScope: CoroutineScope,
    onClickAddressMarker: (mapClusterItemId: Int) -> Unit,
    isMapLaidOut: State<Boolean>,
) {
    // Every effect and overlay below waits on this flag, so no camera move or projection read
    // happens before the map has a laid-out viewport.
    if (isMapLaidOut.value) {
        // A change to any key cancels the running follow effect and starts a new one. The
        // focus-mode timestamp lets a repeated mode choice re-run it even when the location has
        // not changed.
        LaunchedEffect(
            isFollowingUserLocationOnMap,
            mapUiState.currentLocation,
            mapUiState.shouldCenterMap,
            lastTimeUserChangedMapFocusMode,
        ) {
            MapFollowUserCameraEffect(
                mapUiState = mapUiState,
                isFollowingUserLocationOnMap = isFollowingUserLocationOnMap,
                cameraPositionState = cameraPositionState,
            )(this)
        }

        if (mapUiState.isClusterViewEnabled) {
            DefaultClustering(
                addressIconProvider = addressIconProvider,
                clusteredAddressItemUiState = mapUiState.clusteredAddressItemUiState,
                iconContext = mapUiState.markerIconContext,
                onClusterClick = { markerPosition ->
                    val targetZoom =
                        (cameraPositionState.position.zoom + 1)
                            .coerceAtMost(21f)
                    coroutineScope.launch {
                        // A cluster tap zooms one level past the current zoom, capped at 21. Zoom
                        // 14 goes to 15, and 20.5 goes to 21. The move runs in the caller's scope
                        // because a click callback can't suspend.
                        MapMoveToLatLngEffect(
                            cameraPositionState = cameraPositionState,
                            position = markerPosition,
                            newZoom = targetZoom,
                        )(this)
                    }
                },
                onClickAddress = { onClickAddressMarker(it) },
            )
        } else {
            // Without clustering, each item in the same list is drawn as its own marker.
            AddressMarkers(
                markerIconProvider = addressIconProvider,
                addresses = mapUiState.clusteredAddressItemUiState,
                iconContext = mapUiState.markerIconContext,
                onAddressClick = onClickAddressMarker,
            )
        }

        CurrentLocationMarker(
            currentLocation = mapUiState.currentLocation,
            addressIconProvider = addressIconProvider,
        )

        // The producer restarts and the value resets to empty whenever the item list changes.
        val visibleGeofenceAreas by produceState(
            initialValue = emptyList<MapClusterAddressItemUiState>(),
            key1 = mapUiState.clusteredAddressItemUiState,
        ) {
            // This block is re-read on any snapshot change. Because of runCatching, a failing
            // projection read counts as null bounds. States where the camera is moving are
            // dropped, repeated zoom and bounds pairs are dropped, and collectLatest abandons an
            // older pass when a newer one arrives.
            snapshotFlow {
                Triple(
                    cameraPositionState.isMoving,
                    cameraPositionState.position.zoom,
                    runCatching { cameraPositionState.projection?.visibleRegion?.latLngBounds }
                        .getOrNull(),
                )
            }
                .filterNot { it.first }
                .map { Pair(it.second.toFloat(), it.third) }
                .distinctUntilChanged()
                .collectLatest { (zoom, latLngBounds) ->
                    MapLog.d(
                        "Collecting with zoom = $zoom, latLngBounds is null = ${latLngBounds == null} -------------",
                    )
                    // Geofences show only at or above the threshold zoom and with known bounds. An
                    // item qualifies only if its position lies inside the visible bounds, so an
                    // area whose centre is off screen is not drawn.
                    if (latLngBounds != null && zoom >= MapUiState.SHOW_GEOFENCE_ZOOM) {
                        value = mapUiState.clusteredAddressItemUiState
                            .filter { uiState ->
                                uiState.geofenceAreaUiState != null &&
                                    latLngBounds.contains(uiState.position)
                            }
                        MapLog.d("Geofence: ${value.size} :::::: $zoom ,,,,,,")
                    } else {
                        value = emptyList()
                    }
                }
        }
        // Items that pass the filter always have a geofence state. The null check only narrows the
        // type.
        visibleGeofenceAreas.forEach {
            it.geofenceAreaUiState?.let { geofenceAreaUiState ->
                GeofenceArea(geofenceAreaUiState = geofenceAreaUiState)
            }
        }

        SimplifiedPolylinePath(
            cameraPositionState = cameraPositionState,
            allPolylines = mapUiState.pathPolylineUiStateList,
        )
        // The 40dp padding becomes pixels at the current density. At density 2.5 this is 100
        // pixels.
        val paddingPixels = with(LocalDensity.current) { 40.dp.toPx() }
        // Refits when the bounds, the centre flag or the focus-mode timestamp changes.
        LaunchedEffect(
            mapUiState.latLngBounds,
            mapUiState.shouldCenterMap,
            lastTimeUserChangedMapFocusMode,
        ) {
            MapFitBoundsEffect(
                mapUiState = mapUiState,
                latLngBounds = mapUiState.latLngBounds,
                cameraPositionState = cameraPositionState,
                padding = paddingPixels,
            )(this)
        }
    }
}
