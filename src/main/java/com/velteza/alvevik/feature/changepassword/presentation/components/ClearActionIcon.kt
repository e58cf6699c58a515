/*
 * Draws the Material Clear icon at 20 dp in the theme's textSoft tint. As a stateless object,
 * every invoke draws the same icon.
 */
package com.velteza.alvevik.feature.changepassword.presentation.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme

object ClearActionIcon {

    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Default.Clear,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = VelteZaTheme.colors.textSoft,
        )
    }
}
