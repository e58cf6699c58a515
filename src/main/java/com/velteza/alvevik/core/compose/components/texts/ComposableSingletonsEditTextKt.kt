/*
 * Holds one shared composable lambda that draws the close icon used to clear text, tinted with the
 * soft text color.
 */
package com.velteza.alvevik.core.compose.components.texts

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.design.system.R

object ComposableSingletonsEditTextKt {
    /**
     * Theme values are read when the lambda runs, so the tint and size follow the theme in effect
     * where it is placed.
     */
    var lambda_1: @Composable () -> Unit =
        @Composable {
            // Sized explicitly from velteZaAppDimens.
            Icon(
                painter = painterResource(id = R.drawable.ic_close_v2),
                contentDescription = "Clear text",
                modifier = Modifier.size(size = velteZaAppDimens.iconSizeNormal),
                tint = VelteZaTheme.colors.textSoft,
            )
        }
}
