/*
 * Animates the camera over 400 ms to the current location at the state's zoom, only while the user
 * is followed, a location is known and no map centering is requested.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope

class MapFollowUserCameraEffect(
    private val mapUiState: MapUiState,
    private val isFollowingUserLocationOnMap: Boolean,
    private val cameraPositionState: CameraPositionState,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val target = mapUiState.currentLocation
        // Requiring shouldCenterMap to be false means this effect and MapFitBoundsEffect never
        // both move the camera for the same state.
        if (!mapUiState.shouldCenterMap && target != null && isFollowingUserLocationOnMap) {
            val cameraPosition = CameraPosition.Builder()
                .zoom(mapUiState.zoomLevel)
                .target(target)
                .build()
            cameraPositionState.animate(
                CameraUpdateFactory.newCameraPosition(cameraPosition),
                400,
            )
        }
    }
}
