/*
 * Adapts a Compose ScrollState to ScrollAreaState by exposing its integer pixel values as doubles.
 */
package com.velteza.alvevik.core.compose.components

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.interaction.InteractionSource

import kotlin.math.roundToInt

class ScrollStateScrollAreaState(private val scrollState: ScrollState) : ScrollAreaState {
    /**
     * maxValue is the largest offset, so adding the viewport gives the full length. For example,
     * maxValue 300 and viewport 500 give 800.
     */
    override val contentSize: Double
        get() = scrollState.maxValue.toDouble() + viewportSize

    override val scrollOffset: Double
        get() = scrollState.value.toDouble()

    override val viewportSize: Double
        get() = scrollState.viewportSize.toDouble()

    override suspend fun scrollTo(scrollOffset: Double) {
        // Rounds to the nearest whole pixel, so 12.5 becomes 13.
        scrollState.scrollTo(scrollOffset.roundToInt())
    }

    override val interactionSource: InteractionSource
        get() = scrollState.interactionSource
}
