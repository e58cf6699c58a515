/*
 * Renders a full-width header row, 72dp tall, holding a single back arrow at its start that calls
 * onBack when tapped. The arrow sits in a 48dp clickable box clipped to the theme's extraSmall
 * shape.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.design.system.R

@Composable
internal fun AuthBackHeader(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Subtracting 12dp of vertical padding from each side of the 72dp height leaves 48dp, which
    // exactly fits the back button box.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(72.dp)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Modifier order matters here. clip comes before clickable so the ripple follows the
        // shape, and padding comes after it so the whole 48dp square stays tappable.
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(VelteZaTheme.shapes.extraSmall)
                .clickable(onClick = onBack)
                .padding(14.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The arrow is tinted with the theme's textSoft colour, so the drawable follows the
            // active palette.
            Image(
                painter = painterResource(R.drawable.ic_arrow_left),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(VelteZaTheme.colors.textSoft),
            )
        }
    }
}
