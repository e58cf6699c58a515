package app.animation

import units.ConversionScope

/**
 * Computes a float from [fromValue] and [toValue] within the receiver's scope.
 */
interface FloatEvaluator {
    /**
     * Called with a ConversionScope receiver, so callers need one in scope.
     */
    fun ConversionScope.evaluate(fromValue: Float, toValue: Float): Float
}
