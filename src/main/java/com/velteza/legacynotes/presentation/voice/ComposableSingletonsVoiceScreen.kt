/*
 * Holds one shared composable lambda, run in a BoxScope, that draws a 112 dp circle filled with
 * the theme's positive accent colour and centres a white voice icon in it.
 */
package com.velteza.legacynotes.presentation.voice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.design.system.R

internal object ComposableSingletonsVoiceScreen {
    @JvmField
    val `lambda-1`: @Composable BoxScope.() -> Unit = {
        Box(
            modifier = Modifier
                .size(112.dp)
                .clip(CircleShape)
                .background(VelteZaTheme.colors.accentPositive),
            contentAlignment = Alignment.Center
        ) {
            // The 48 dp icon leaves a 32 dp accent ring on each side of the 112 dp circle, since
            // (112 - 48) / 2 = 32. A null contentDescription marks the icon as decorative.
            Icon(
                painter = painterResource(
                    R.drawable.ic_voice
                ),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = Color.White
            )
        }
    }
}
