/*
 * Moves the camera, without animation, to show a bounds box, but only when the map state asks for
 * centering and the bounds pass hasFiniteCorners. A box for which isEffectivelySinglePoint holds
 * is centered at the state's zoom level; any other box is fitted with padding, and its zoom may
 * then be overridden.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope

class MapFitBoundsEffect(
    private val mapUiState: MapUiState,
    private val latLngBounds: LatLngBounds?,
    private val cameraPositionState: CameraPositionState,
    private val padding: Float,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (!mapUiState.shouldCenterMap) return
        val bounds = latLngBounds ?: return
        if (!bounds.hasFiniteCorners()) return

        if (bounds.isEffectivelySinglePoint()) {
            cameraPositionState.move(
                CameraUpdateFactory.newLatLngZoom(bounds.center, mapUiState.zoomLevel),
            )
        } else {
            cameraPositionState.move(
                CameraUpdateFactory.newLatLngBounds(bounds, padding.toInt()),
            )
            if (mapUiState.shouldZoomInForLatLngBounds) {
                // Runs after the fit, so the state's zoom replaces the fitted zoom while the
                // fitted center is kept.
                cameraPositionState.move(CameraUpdateFactory.zoomTo(mapUiState.zoomLevel))
            }
        }
    }
}
