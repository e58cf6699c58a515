/*
 * Snaps float values to step grids. roundToNearestMultipleOf rounds to the nearest multiple of the
 * step and uses BigDecimal to trim the result to the step's decimal scale. snapToSliderGrid counts
 * whole steps from valueFrom and clamps the result to the range.
 */
package com.velteza.alvevik.utils.extensions

import java.math.RoundingMode
import kotlin.math.roundToInt

fun Float.roundToNearestMultipleOf(multipleOf: Float): Float {
    // Example: 0.37 with step 0.1 gives 3.7, which rounds to 4, then 0.4; setScale(1) drops any
    // float tail from 0.4.
    return ((this / multipleOf).roundToInt() * multipleOf).toString()
        .toBigDecimal()
        .setScale(multipleOf.toString().toBigDecimal().scale(), RoundingMode.HALF_UP)
        .toFloat()
}

fun snapToSliderGrid(value: Float, valueFrom: Float, valueTo: Float, stepSize: Float): Float {
    // A non-positive step or an empty or inverted range returns value unchanged.
    if (stepSize <= 0f || valueFrom >= valueTo) {
        return value
    }

    // Example: valueFrom 0 and step 5 with value 12.6 gives 2.52 steps, which rounds to 3, so the
    // result is 15 before clamping.
    val steps = ((value - valueFrom) / stepSize).roundToInt()

    return (valueFrom + (steps * stepSize)).coerceIn(valueFrom, valueTo)
}
