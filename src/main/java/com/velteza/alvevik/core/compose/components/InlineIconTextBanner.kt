/*
 * Renders a one-line header strip: a small accent icon and single-line text on a faint accent
 * background. The strip has rounded top corners and a 1.dp divider along its bottom edge. Theme
 * values are read into locals during composition, and the `drawBehind` lambda uses those captured
 * values when it paints the divider.
 */
package com.velteza.alvevik.core.compose.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.design.system.R

/**
 * Used as the alpha for `accentPrimary`, giving a 6% opaque tint over whatever lies behind the
 * banner.
 */
internal const val TintAlpha = 0.06f

@Composable
fun InlineIconTextBanner(
    text: UiText,
    @DrawableRes icon: Int,
    modifier: Modifier = Modifier
) {
    // Captured here so the draw lambda uses the colour read during composition.
    val dividerColor = VelteZaTheme.colors.strokeNormal

    // Only the top corners take the bottom sheet radius. The bottom corners stay square, so the
    // divider reaches both edges without being clipped.
    val shape = RoundedCornerShape(
        topStart = VelteZaTheme.dimens.bottomSheetRadius,
        topEnd = VelteZaTheme.dimens.bottomSheetRadius,
        bottomEnd = 0.dp,
        bottomStart = 0.dp
    )

    // `copy` keeps the colour channels of `accentPrimary` and replaces only its alpha.
    val backgroundColor = VelteZaTheme.colors.accentPrimary.copy(alpha = TintAlpha)

    // Order matters here. `clip` comes before `background`, so the tint follows the rounded shape.
    // `drawBehind` follows `background`, so the divider paints over the tint. Padding comes last,
    // so the draw size covers the full banner, padding included.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(color = backgroundColor)
            .drawBehind {
                // Bottom divider line
                val strokePx = 1.dp.toPx()
                // The rectangle runs from `size.height - strokePx` down to the bottom edge across
                // the full width. For example, a 48px-tall strip at density 3 gets a 3px line from
                // y=45 to y=48.
                drawRect(
                    color = dividerColor,
                    topLeft = Offset(0f, size.height - strokePx),
                    size = Size(size.width, strokePx)
                )
            }
            .padding(
                horizontal = VelteZaTheme.dimens.extraLargeSpacing,
                vertical = VelteZaTheme.dimens.largeSpacing
            ),
        horizontalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.largeSpacing),
        verticalAlignment = Alignment.CenterVertically,
    )
    {

        // The icon uses `accentPrimary` at full opacity, the same hue as the 6% background. It is
        // decorative, so it has no description.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(VelteZaTheme.dimens.iconSizeSmall),
            tint = VelteZaTheme.colors.accentPrimary,
        )

        // The text is limited to one line and truncated with an ellipsis, so the strip height
        // never grows with longer text.
        Text(
            text = text.value,
            color = VelteZaTheme.colors.textHard,
            style = VelteZaTheme.typography.text14SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )

    }
}

/**
 * Renders the strip with a short label and the globe drawable.
 */
@LightAndDarkThemePreview
@Composable
internal fun InlineIconTextBannerPreview() {
    VelteZaTheme {
        InlineIconTextBanner(
            text = UiText.of("Offline Mode"),
            icon = R.drawable.ic_globe
        )
    }
}
