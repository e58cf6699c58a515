package app.animation

import androidx.compose.ui.unit.Density

/**
 * Computes a float from [fromValue] and [toValue] within the receiver's scope.
 */
interface FloatEvaluator {
    /**
     * Called with a Density receiver, so callers need one in scope.
     */
    fun Density.evaluate(fromValue: Float, toValue: Float): Float
}
