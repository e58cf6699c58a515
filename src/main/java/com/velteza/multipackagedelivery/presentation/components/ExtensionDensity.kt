/*
 * Converts between pixels and dp with a display density factor, each as a function taking density
 * explicitly and as a composable property reading it from LocalDensity.
 */
package com.velteza.multipackagedelivery.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object ExtensionDensity {

    /**
     * Int divided by Float is float division, so 300 at density 2.0 gives 150.dp.
     */
    fun Int.toDp(density: Float) = (this / density).dp

    val Int.toDp: Dp
        @Composable
        get() = toDp(LocalDensity.current.density)

    fun Float.toPx(density: Float): Float = this * density

    val Float.toPx: Float
        @Composable
        get() = toPx(LocalDensity.current.density)

    fun Float.toDp(density: Float) = (this / density).dp

    val Float.toDp: Dp
        @Composable
        get() = toDp(LocalDensity.current.density)

}
