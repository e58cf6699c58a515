/*
 * Picks which address items' geofences to draw for the current viewport. An item is kept when its
 * circle's center, or any of its rectangle's points, lies inside the visible bounds; the kept
 * items are then deduplicated by geofence id. Above 60 items, only the 60 nearest the camera
 * center survive, as ranked by GeofenceDistanceComparator.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.velteza.alvevik.feature.route.impl.presentation.components.MapUiState.GeofenceAreaUiState
import kotlinx.coroutines.CoroutineScope

class VisibleGeofenceAreasLoader(
    private val mapUiState: MapUiState,
    private val visibleBounds: LatLngBounds,
    private val center: LatLng,
) {
    suspend operator fun invoke(scope: CoroutineScope): List<MapClusterAddressItemUiState> {
        val visible = mapUiState.clusteredAddressItemUiState.filter { item ->
            when (val geo = item.geofenceAreaUiState) {
                is GeofenceAreaUiState.Circle ->
                    visibleBounds.contains(geo.latLng)
                is GeofenceAreaUiState.Rectangle ->
                    geo.points.any { visibleBounds.contains(it) }
                else -> false
            }
        }.distinctBy { it.geofenceAreaUiState?.uniqueId }
        return if (visible.size <= 60) {
            visible
        } else {
            // Keep only the areas closest to the camera center
            visible
                .sortedWith(GeofenceDistanceComparator(center))
                .take(60)
        }
    }
}
