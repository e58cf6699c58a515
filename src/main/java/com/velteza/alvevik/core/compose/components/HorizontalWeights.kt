/*
 * Holds an immutable pair of flags, with data-class equality and copy.
 */
package com.velteza.alvevik.core.compose.components

data class HorizontalWeights(
    val negativeFill: Boolean,
    val positiveFill: Boolean,
)
