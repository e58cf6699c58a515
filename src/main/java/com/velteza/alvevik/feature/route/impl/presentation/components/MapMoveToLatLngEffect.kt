/*
 * Animates the camera to a given position and zoom level in one step, with the library's default
 * duration because none is passed.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope

class MapMoveToLatLngEffect(
    private val cameraPositionState: CameraPositionState,
    private val position: LatLng,
    private val newZoom: Float,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        cameraPositionState.animate(CameraUpdateFactory.newLatLngZoom(position, newZoom))
    }
}
