/*
 * Updates a RecognitionView's scale on each pinch step, clamps it by gesture orientation, reports
 * it to the view's callback and redraws the view.
 */
package com.velteza.mladdress.view

import android.view.ScaleGestureDetector
import logging.AppLogger

class ScaleListener(private val recognitionView: RecognitionView) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        recognitionView.scale = recognitionView.scale.times(detector.scaleFactor)

        val logger = AppLogger
        logger.tag("RecognitionView").d("detector.currentSpan = ${detector.currentSpan}")
        logger.tag("RecognitionView").d("detector.currentSpanX = ${detector.currentSpanX}")
        logger.tag("RecognitionView").d("detector.currentSpanY = ${detector.currentSpanY}")

        // A gesture whose fingers are spread further apart vertically than horizontally counts as
        // Vertical; equal spans count as Horizontal.
        val orientation = if (detector.currentSpanY > detector.currentSpanX) {
            RecognitionView.Orientation.Vertical
        } else {
            RecognitionView.Orientation.Horizontal
        }

        // For example, scale 0.5 times factor 1.2 gives 0.6, which stays 0.6 when Horizontal but
        // becomes 0.45 when Vertical; 0.5 times 0.3 gives 0.15, which is raised to 0.2.
        val hMax = if (orientation == RecognitionView.Orientation.Horizontal) {
            0.85f
        } else {
            0.45f
        }

        // Keep the scale between 0.2 and the maximum for the current orientation.
        recognitionView.scale = 0.2f.coerceAtLeast(recognitionView.scale.coerceAtMost(hMax))

        logger.tag("RecognitionView").d("mScaleFactor = ${recognitionView.scale}")

        if (recognitionView.scale <= 1.0) {
            recognitionView.scaleCallback.invoke(Pair(recognitionView.scale, orientation))
        }

        recognitionView.invalidate()
        return true
    }
}
