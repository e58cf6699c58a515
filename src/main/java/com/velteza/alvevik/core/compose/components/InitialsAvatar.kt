/*
 * Draws a circular avatar that shows a picture loaded from imageUrl, or the initials text when
 * there is no usable URL or the load fails. A remembered flag keyed on imageUrl chooses between
 * the two, and the image's error callback switches it to initials.
 */
package com.velteza.alvevik.core.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview

@Composable
fun InitialsAvatar(
    initials: String,
    modifier: Modifier = Modifier,
    size: Dp = 32.dp,
    imageUrl: String? = null
) {
    val theme = VelteZaTheme
    // Keying on imageUrl resets the flag whenever the URL changes, so a new URL gets a fresh load
    // attempt even after an earlier one failed.
    var showInitials by remember(imageUrl) { mutableStateOf(imageUrl.isNullOrBlank()) }

    // Clip and background share CircleShape, so both the cropped picture and the highlighted
    // backdrop stay inside the circle, 32 dp across by default.
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(theme.colors.bgSurfaceHighlighted, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        if (!showInitials && !imageUrl.isNullOrBlank()) {
            // Crop scales the picture to fill the whole circle.
            ImageComponent(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                // Fall back to the initials when the image cannot be loaded
                onError = {
                    showInitials = true
                },
                contentScale = ContentScale.Crop
            )
        } else {
            Text(
                text = initials,
                color = theme.colors.textNormal,
                style = theme.typography.text14Regular
            )
        }
    }
}

@LightAndDarkThemePreview
@Composable
internal fun InitialsAvatarPreview() {
    VelteZaTheme {
    }
}
