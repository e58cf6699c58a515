/*
 * Renders a small decorative icon centred in a circular background that is clipped to shape, as
 * used by the text field's clear button.
 */
package com.velteza.alvevik.core.compose.components.texts

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme

/**
 * The drawable [icon], [iconSize] large, centred on a filled circle that takes the size of
 * [modifier]. It is decorative: the clickable parent describes the action.
 */
@Composable
internal fun CircularIcon(
    @DrawableRes icon: Int,
    iconSize: Dp,
    modifier: Modifier = Modifier,
    backgroundColor: Color = VelteZaTheme.colors.textSoft,
    tint: Color = VelteZaTheme.colors.background,
) {
    // Clip comes before background, so the fill is cut to the circle. The diameter comes only from
    // the caller's modifier; without a size, the Box wraps the icon.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(backgroundColor),
        contentAlignment = Alignment.Center,
    ) {
        // Tint recolours the whole drawable, so the icon's own colours are replaced by tint.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            tint = tint,
            modifier = Modifier.size(iconSize),
        )
    }
}
