/*
 * Recomputes the visible geofence list for a zoom and viewport pair and publishes it into a
 * Compose produceState. Below zoom 14, or without bounds, it publishes an empty list; otherwise
 * the filtering runs on the Default dispatcher, off the main thread.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import androidx.compose.runtime.ProduceStateScope
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VisibleGeofenceAreasProducer(
    private val cameraPositionState: CameraPositionState,
    private val produceState: ProduceStateScope<List<MapClusterAddressItemUiState>>,
    private val mapUiState: MapUiState,
) {
    suspend operator fun invoke(pair: Pair<Float, LatLngBounds?>) {
        val zoom = pair.first
        val vb = pair.second
        val center = cameraPositionState.position.target
        produceState.value = if (zoom < 14f || vb == null) {
            emptyList()
        } else {
            withContext(Dispatchers.Default) {
                VisibleGeofenceAreasLoader(mapUiState, vb, center).invoke(this)
            }
        }
    }
}
