package com.velteza.alvevik.core.compose.components.buttons

import androidx.compose.runtime.Composable
import com.velteza.alvevik.core.design.system.R

/** Sample circle button with an info icon and a badge. */
object ComposableSingletonsIconOnlyCircleButton {
    /**
     * Held in an object val, so every composition reuses the same lambda instance.
     */
    val lambda1: @Composable () -> Unit = {
        IconOnlyCircleButton(iconResId = R.drawable.ic_info_v2, contentDescription = "Menu", extraLabel = "1")
    }
}
