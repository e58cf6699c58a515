/*
 * Holds one shared composable lambda that draws the close icon labelled "Clear text" in the soft
 * text color.
 */
package com.velteza.alvevik.core.compose.components.texts

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.design.system.R

object ComposableSingletonsSearchBarKt {
    var lambda_1: @Composable () -> Unit =
        @Composable {
            // No size modifier is set, so the icon takes Icon's default size rather than the
            // theme's icon dimension.
            Icon(
                painter = painterResource(id = R.drawable.ic_close_v2),
                contentDescription = "Clear text",
                tint = VelteZaTheme.colors.textSoft,
            )
        }
}
