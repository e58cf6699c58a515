package com.velteza.alvevik.core.compose.components.buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview

/**
 * Square button with a single icon.
 *
 * Supports debounce to prevent rapid consecutive clicks.
 *
 * @param iconResId Drawable resource ID for the icon.
 * @param modifier Modifier for external layout customization.
 * @param contentDescription Accessibility description.
 * @param colors Color scheme.
 * @param debounceMillis Debounce duration in milliseconds (default = 300ms).
 * @param iconSize Icon size; if null, no size modifier is applied to the icon.
 * @param onClick Action on click.
 */
@Composable
fun IconOnlySquareButton(
    @DrawableRes iconResId: Int,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    colors: IconButtonColors = IconButtonDefaults.filledIconButtonColors(
        containerColor = VelteZaTheme.colors.primaryAlpha3,
        contentColor = VelteZaTheme.colors.textSoft
    ),
    debounceMillis: Long = 300L,
    iconSize: Dp? = VelteZaTheme.dimens.iconSizeSmall,
    onClick: () -> Unit = { }
) {
    // Store the last click timestamp
    val lastClickTime = remember { mutableLongStateOf(0L) }

    // Apply size only if explicitly provided
    val iconModifier = iconSize?.let { Modifier.size(it) } ?: Modifier

    // Debounced click handler
    val onDebouncedClick = remember(debounceMillis, onClick) {
        {
            // Wall-clock timestamp. With 300 ms, clicks at 1000, 1200 and 1300 run, are ignored,
            // and run. An ignored click does not restart the window.
            val now = System.currentTimeMillis()
            if (now - lastClickTime.value >= debounceMillis) {
                onClick()
                // This is set only after onClick returns, so a throwing onClick leaves the window
                // open. The first click always passes because the stored time starts at 0.
                lastClickTime.value = now
            }
        }
    }

    // Width and height both use buttonHeight, so the button stays square at button height.
    FilledIconButton(
        onClick = onDebouncedClick,
        modifier = modifier.size(VelteZaTheme.dimens.buttonHeight),
        shape = VelteZaTheme.shapes.extraSmall,
        colors = colors,
    ) {
        Icon(
            painter = painterResource(iconResId),
            contentDescription = contentDescription,
            modifier = iconModifier
        )
    }
}

/**
 * Renders the button with default colors and icon size in light and dark themes.
 */
@LightAndDarkThemePreview
@Composable
internal fun IconOnlySquareButtonPreview() = VelteZaTheme {
    IconOnlySquareButton(
        iconResId = R.drawable.bag_outline
    )
}
