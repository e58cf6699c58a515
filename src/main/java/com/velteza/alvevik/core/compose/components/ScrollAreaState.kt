package com.velteza.alvevik.core.compose.components

import androidx.compose.foundation.interaction.InteractionSource

/**
 * Delegate scroll state to an external lazy/scroll list state.
 */
interface ScrollAreaState {
    val contentSize: Double
    val scrollOffset: Double
    val viewportSize: Double
    /**
     * The target offset uses the same units as scrollOffset and viewportSize.
     */
    suspend fun scrollTo(scrollOffset: Double)
    val interactionSource: InteractionSource
}
