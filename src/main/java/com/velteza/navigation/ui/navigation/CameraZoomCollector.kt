/*
 * Collector step that zooms the activity's map camera by the pair's first value around the pair's
 * second point.
 */
package com.velteza.navigation.ui.navigation

import com.here.sdk.core.Point2D

internal class CameraZoomCollector(
    private val activity: NavigationActivity
) {
    suspend fun emit(target: Pair<Double, Point2D>) {
        activity.binding.mapView.camera.zoomBy(target.first, target.second)
    }
}
