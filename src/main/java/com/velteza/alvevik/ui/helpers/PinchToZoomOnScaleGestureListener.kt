/*
 * Turns pinch gestures into camera zoom changes through callbacks. ScaleGestureDetector calls
 * onScaleBegin once per gesture, which runs onScaleStart, and then calls onScale for each step.
 * Each step reads the current zoom state, multiplies the ratio by a doubled-sensitivity factor,
 * clamps it to the camera's range, and passes it to onSetZoomRatio. No zoom is stored here; it is
 * read fresh on every event.
 */
package com.velteza.alvevik.ui.helpers

import android.view.ScaleGestureDetector
import androidx.camera.core.ZoomState
import androidx.lifecycle.LiveData
import kotlin.ranges.coerceIn

class PinchToZoomOnScaleGestureListener(
    private val onScaleStart: () -> Unit,
    private val onGetZoomState: () -> LiveData<ZoomState>?,
    private val onSetZoomRatio: (Float) -> Unit,
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    private fun onPinchToZoom(pinchToZoomScale: Float) {
        // Class name is looked up but not used
        PinchToZoomOnScaleGestureListener::class.simpleName
        // If the LiveData is null or has no value yet, the scale event is ignored.
        onGetZoomState()?.value?.let { zoomState ->
            val currentZoomRatio: Float = zoomState.zoomRatio
            // x2 scale up
            val speedUpZoomBy2X =
                speedUpZoomBy2X(
                    pinchToZoomScale
                )
            val newZoom = currentZoomRatio * speedUpZoomBy2X
            // For example, a ratio of 2.0 and a scale factor of 1.1 give a speed-up of 1.2 and a
            // new ratio of 2.4, which is then kept within [minZoomRatio, maxZoomRatio].
            val scale = newZoom.coerceIn(zoomState.minZoomRatio, zoomState.maxZoomRatio)
            onSetZoomRatio(scale)
        }
    }

    // x2 zoom speed up
    // pinchToZoomScale >1 it's scale up
    // pinchToZoomScale < 1 it's scale down
    private fun speedUpZoomBy2X(pinchToZoomScale: Float): Float {
        // Doubles the distance from 1, so 1.1 becomes 1.2 and 0.9 becomes 0.8. A factor of 0.5 or
        // less gives 0 or a negative value, which the clamp raises to minZoomRatio.
        return if (pinchToZoomScale > 1f) {
            1f + (pinchToZoomScale - 1f) * 2
        } else {
            1f - (1f - pinchToZoomScale) * 2
        }
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        onPinchToZoom(detector.scaleFactor)
        // Returning true marks the event handled, so the detector measures the next scaleFactor
        // from this event rather than accumulating movement.
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        onScaleStart()
        // Returning true tells the detector to keep recognising this gesture.
        return true
    }
}
