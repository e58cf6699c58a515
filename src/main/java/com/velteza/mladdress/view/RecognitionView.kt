/*
 * Provides a SurfaceView that turns pinch gestures into a scale value: touches feed a
 * ScaleGestureDetector, whose ScaleListener updates scale and reports it with an Orientation
 * through scaleCallback.
 */
package com.velteza.mladdress.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.SurfaceView

class RecognitionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : SurfaceView(context, attrs, defStyleAttr) {

    enum class Orientation {
        Vertical,
        Horizontal
    }

    /**
     * Starts at 0.5; ScaleListener multiplies and clamps it on every scale event.
     */
    internal var scale: Float = 0.5f

    private val scaleListener = ScaleListener(this)

    internal var scaleCallback: (Pair<Float, Orientation>) -> Unit = ::noOpScaleCallback

    companion object {
        private fun noOpScaleCallback(pair: Pair<Float, Orientation>) {
        }
    }

    private val scaleDetector = ScaleGestureDetector(context, scaleListener)

    override fun onTouchEvent(motionEvent: MotionEvent?): Boolean {
        if (motionEvent != null) {
            scaleDetector.onTouchEvent(motionEvent)
        }
        // Returning true for every event keeps the view receiving the rest of each gesture.
        return true
    }

    fun setScaleCallback(callback: (Pair<Float, Orientation>) -> Unit) {
        scaleCallback = callback
    }

}
