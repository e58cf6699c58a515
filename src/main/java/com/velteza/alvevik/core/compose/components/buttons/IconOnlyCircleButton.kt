/*
 * Draws a circular filled icon button whose taps are throttled, with an optional drop shadow,
 * background blur layer and small corner badge. The size comes from the theme button height. The
 * `enabled` flag only chooses between a shadowed, theme-backed circle and a plain circle clip.
 * Clicks go through a remembered wrapper that compares the current time with the last accepted
 * click before calling `onClick`. A preview shows it with a badge.
 */
package com.velteza.alvevik.core.compose.components.buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velteza.alvevik.core.compose.extensions.blurWithLegacySupport
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview

@Composable
fun IconOnlyCircleButton(
    @DrawableRes iconResId: Int,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    colors: IconButtonColors = IconButtonDefaults.filledIconButtonColors(
        containerColor = VelteZaTheme.colors.background,
        contentColor = VelteZaTheme.colors.textSoft,
    ),
    iconSize: Dp? = VelteZaTheme.dimens.iconSizeNormal,
    enabled: Boolean = false,
    hasBlurInBackground: Boolean = false,
    extraLabel: String? = null,
    debounceMillis: Long = 300L,
    onClick: () -> Unit = {},
) {
    // Starts at zero, so the first tap always passes, because current epoch millis minus zero is
    // far above any realistic debounce. It is held in Compose state, so it survives recomposition.
    var lastClickTime by remember { mutableLongStateOf(0L) }
    // Enforce a 1:1 aspect ratio for the button
    val baseModifier = modifier
        .size(VelteZaTheme.dimens.buttonHeight)
    val shape = CircleShape
    // The drop shadow comes before the clip in the chain, so the clip does not cut off the shadow
    // drawn outside the circle.
    val sizeModifier = if (enabled) {
        Modifier
            .dropShadow(
                shape = shape,
                shadow = Shadow(
                    radius = 8.dp,
                    color = VelteZaLiteralColorValues.semiTransparentBlack24,
                ),
            )
            .clip(shape)
            .background(color = VelteZaTheme.colors.background, shape = shape)
    } else {
        Modifier
            .clip(shape)
    }
    // Keyed on `debounceMillis` and `onClick`, so a fresh `onClick` lambda rebuilds this wrapper.
    // The timestamp stays shared because it lives in the outer state.
    val throttledOnClick: () -> Unit = remember(debounceMillis, onClick) {
        {
            val currentTime = System.currentTimeMillis()
            // With a 300 ms debounce, a tap at 1000 is accepted, a tap at 1200 is dropped (200 <
            // 300), and a tap at 1300 is accepted (300 >= 300).
            if (currentTime - lastClickTime >= debounceMillis) {
                onClick()
                // Updated only on accepted taps, so dropped taps do not push the window forward.
                lastClickTime = currentTime
            }
        }
    }

    FilledIconButton(
        onClick = throttledOnClick,
        modifier = baseModifier.then(sizeModifier),
        shape = shape,
        colors = colors,
        content = {
            if (hasBlurInBackground) {
                // Emitted before the icon, so the blur layer draws underneath it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(CircleShape)
                        .blurWithLegacySupport(),
                )
            }
            Icon(
                painter = painterResource(iconResId),
                contentDescription = contentDescription,
                modifier = iconSize?.let { Modifier.size(it) } ?: Modifier,
            )
            if (extraLabel != null) {
                // Badge diameter, also used to compute its offset from the button's corner.
                val badgeSize = 16.dp
                val shape = CircleShape
                Text(
                    text = extraLabel,
                    Modifier
                        .size(badgeSize)
                        .offset {
                            // Computed in pixels at layout time. At density 2, 16dp is 32px,
                            // giving x = 16px right and y = -12.8px, which `toInt` truncates to
                            // -12px up.
                            IntOffset(
                                (badgeSize.toPx() * 0.5).toInt(),
                                (-badgeSize.toPx() * 0.4).toInt(),
                            )
                        }
                        .clip(shape)
                        .background(VelteZaTheme.colors.accentPositive)
                        .border(1.dp, VelteZaTheme.colors.textOnAccentPositive, shape)
                        .wrapContentSize(Alignment.Center),
                    color = VelteZaTheme.colors.textOnAccentPositive,
                    textAlign = TextAlign.Center,
                    style = VelteZaTheme.typography.text14Regular.copy(
                        fontSize = 9.sp,
                    ),
                )
            }
        },
    )
}

@LightAndDarkThemePreview
@Composable
internal fun IconOnlyCircleButtonPreview() {
    VelteZaTheme {
        // Rendered with `enabled = false`, so it shows no shadow, and with a one-character badge
        // label.
        IconOnlyCircleButton(
            iconResId = R.drawable.ic_map_pin_google_solid,
            colors = IconButtonDefaults.filledIconButtonColors(
                containerColor = VelteZaTheme.colors.background,
                contentColor = VelteZaTheme.colors.textSoft,
            ),
            enabled = false,
            extraLabel = "C",
            onClick = {},
        )
    }
}
