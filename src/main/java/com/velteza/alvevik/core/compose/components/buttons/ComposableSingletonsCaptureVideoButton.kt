/*
 * Holds one composable lambda with a BoxScope receiver. It draws a 96 dp circle filled with the
 * theme's accentPositive colour and centres a 48 dp white voice icon inside it. The lambda is a
 * val on an object, so every caller shares the same instance. The fill is read from VelteZaTheme
 * during composition and follows the active theme, while the icon tint is a fixed literal white.
 */
package com.velteza.alvevik.core.compose.components.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues
import com.velteza.alvevik.core.design.system.R

/** Circular accent-coloured badge with a white voice icon. */
object ComposableSingletonsCaptureVideoButton {
    /**
     * The BoxScope receiver lets a Box content slot call this directly, though the body uses none
     * of the scope's members.
     */
    val defaultContent: @Composable BoxScope.() -> Unit = {
        Box(
            modifier = Modifier
                .size(96.dp)
                .clip(CircleShape)
                .background(color = VelteZaTheme.colors.accentPositive),
            contentAlignment = Alignment.Center
        ) {
            // The icon is half the circle's diameter, 48 of 96 dp. contentAlignment centres it,
            // leaving a 24 dp margin on each side.
            Icon(
                painter = painterResource(R.drawable.ic_voice),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = VelteZaLiteralColorValues.pureWhite
            )
        }
    }
}
