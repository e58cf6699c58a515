/*
 * Runs two half-second eased animations and exposes each one as a flow of float values. The
 * forward flow goes from 1.1 down to 1.0 and the reverse flow goes from 0.9 up to 1.0. Each
 * collector attaches its own listener to the matching animator while it collects, and that
 * listener is removed when collection ends. Values appear only while an animator runs, which
 * begins with a restart call.
 */
package com.velteza.feature.navigation.impl.presentation.view

import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.awaitClose

class FadeAnimationController{

    private val forwardAnimator = ValueAnimator.ofFloat(0.1f, 0f).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 500L
    }

    val forwardFlow: Flow<Float> = callbackFlow {
        val listener = ValueAnimator.AnimatorUpdateListener { animator ->
            val value = 1+(animator.animatedValue as Float)
            trySend(value)
        }
        forwardAnimator.addUpdateListener(listener)
        awaitClose { forwardAnimator.removeUpdateListener(listener) }
    }

    private val reverseAnimator = ValueAnimator.ofFloat(0.1f, 0f).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 500L
    }

    val reverseFlow: Flow<Float> = callbackFlow {
        val listener = ValueAnimator.AnimatorUpdateListener { animator ->
            val value = 1- animator.animatedValue as Float
            trySend(value)
        }
        reverseAnimator.addUpdateListener(listener)
        awaitClose { reverseAnimator.removeUpdateListener(listener) }
    }

    /**
     * Cancelling first ends any run in progress, so each call starts again from 0.1.
     */
    fun restartForward() {
        forwardAnimator.cancel()
        forwardAnimator.start()
    }

    fun restartReverse() {
        reverseAnimator.cancel()
        reverseAnimator.start()
    }
}
