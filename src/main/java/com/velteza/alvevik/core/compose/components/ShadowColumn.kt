/*
 * Draws a column of content on the theme background with a 2 dp rectangular shadow around it.
 */
package com.velteza.alvevik.core.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme

/**
 * A column of rows on the theme background, lifted from the screen by a shadow.
 */
@Composable
fun ShadowColumn(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The shadow comes before the background and clip is false, so the shadow spreads outside the
    // column while the background stays opaque inside it.
    Column(
        modifier = modifier
            .shadow(
                elevation = 2.dp,
                shape = RectangleShape,
                clip = false,
            )
            .background(VelteZaTheme.colors.background),
        content = content,
    )
}
