/*
 * Holds one shared lambda that renders IconOnlySquareButton with the "more" drawable and a "More"
 * content description.
 */
package com.velteza.alvevik.core.compose.components.buttons

import androidx.compose.runtime.Composable
import com.velteza.alvevik.core.design.system.R

/** Sample square button with a "more" icon. */
object ComposableSingletonsIconOnlySquareButton {
    val lambda1: @Composable () -> Unit = {
        IconOnlySquareButton(iconResId = R.drawable.ic_more_v2, contentDescription = "More")
    }
}
