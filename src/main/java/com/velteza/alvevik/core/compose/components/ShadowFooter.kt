package com.velteza.alvevik.core.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme

/**
 * Footer area at the bottom of a screen: its content sits on [color] and casts a shadow upwards
 * over whatever scrolls behind it.
 */
@Composable
fun ShadowFooter(
    modifier: Modifier = Modifier,
    color: Color = VelteZaTheme.colors.background,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The shadow is drawn unclipped before the background, so it shows outside the footer's
    // bounds while the footer itself stays opaque.
    Column(
        modifier = modifier
            .shadow(
                elevation = 6.dp,
                shape = RectangleShape,
                clip = false,
            )
            .background(color),
        content = content,
    )
}
