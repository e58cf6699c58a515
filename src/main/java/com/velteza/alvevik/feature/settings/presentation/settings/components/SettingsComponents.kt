/*
 * Builds two Compose pieces for the settings screens: a top toolbar and a tappable account row,
 * both styled from VelteZaTheme. The toolbar reads its sizes, paddings and shadow colour resources
 * from SettingsToolbarDefaults and passes them through settingsToolbarShadow to layeredShadow,
 * which stacks two drop shadows under the bar. The account row shows an avatar from an arbitrary
 * image model, or a theme-dependent placeholder when none is given. Neither composable holds
 * state; all clicks are forwarded to caller-supplied lambdas.
 */
package com.velteza.alvevik.feature.settings.presentation.settings.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.velteza.alvevik.core.compose.components.ImageComponent
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.feature.settings.R

/**
 * Lays out a start icon button, a title that takes the leftover width, and an optional end icon
 * button. The bar sits above its siblings and casts a layered shadow onto them. Callers must pass
 * windowInsets, because it has no default value.
 */
@Composable
fun SettingsToolbar(
    title: String,
    startIconResId: Int,
    modifier: Modifier = Modifier,
    endIconResId: Int? = null,
    endIconContentDescription: String? = null,
    windowInsets: WindowInsets,
    onStartClick: () -> Unit = {},
    onEndClick: (() -> Unit)? = null
) {
    // Modifier order matters here. zIndex(1f) makes the shadow draw over content placed after the
    // toolbar. The shadow comes before background, so it falls outside the opaque fill.
    // windowInsetsPadding comes last, so the background also covers the inset area while the row
    // is pushed clear of it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .zIndex(1f)
            .settingsToolbarShadow(
                foregroundRadius = SettingsToolbarDefaults.foregroundShadowRadius,
                foregroundColor = colorResource(SettingsToolbarDefaults.foregroundShadowColorRes),
                backgroundRadius = SettingsToolbarDefaults.backgroundShadowRadius,
                backgroundOffset = SettingsToolbarDefaults.backgroundShadowOffset,
                backgroundColor = colorResource(SettingsToolbarDefaults.backgroundShadowColorRes)
            )
            .background(VelteZaTheme.colors.background)
            .windowInsetsPadding(windowInsets)
    ) {
        // The same horizontalPadding value serves both as the outer side padding and as the gap
        // between the icon, the title and the end icon.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = SettingsToolbarDefaults.horizontalPadding,
                    vertical = SettingsToolbarDefaults.verticalPadding
                ),
            horizontalArrangement = Arrangement.spacedBy(SettingsToolbarDefaults.horizontalPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(
                onClick = onStartClick,
                modifier = Modifier.size(SettingsToolbarDefaults.iconButtonSize)
            ) {
                Icon(
                    painter = painterResource(id = startIconResId),
                    contentDescription = null,
                    tint = VelteZaTheme.colors.textSoft
                )
            }

            // weight(1f) lets the title fill the space between the buttons, which keeps the end
            // icon on the trailing edge. The theme style is copied with letter spacing tightened
            // by 0.48sp.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                style = VelteZaTheme.typography.text24Regular.copy(letterSpacing = (-0.48).sp),
                color = VelteZaTheme.colors.textHard,
                textAlign = TextAlign.Start
            )

            // The end button appears only when both the icon and the handler are non-null. If only
            // one is supplied, nothing is drawn and the title expands into the freed space.
            if (endIconResId != null && onEndClick != null) {
                IconButton(
                    onClick = onEndClick,
                    modifier = Modifier.size(SettingsToolbarDefaults.iconButtonSize)
                ) {
                    Icon(
                        painter = painterResource(id = endIconResId),
                        contentDescription = endIconContentDescription,
                        tint = VelteZaTheme.colors.textSoft
                    )
                }
            }
        }
    }
}

/**
 * Shows a clickable row with a 48dp round avatar, a title above a one-line subtitle, and a
 * trailing icon. The row is tinted only when it is selected.
 */
@Composable
fun SettingsAccountSummaryRow(
    title: String,
    subtitle: String,
    iconResId: Int,
    modifier: Modifier = Modifier,
    avatar: Any? = null,
    isSelected: Boolean = false,
    selectedColor: Color = Color.Unspecified,
    onClick: () -> Unit = {}
) {
    val avatarShape = RoundedCornerShape(100.dp)
    // The selected colour is used only when isSelected is true and selectedColor has been set. For
    // example, isSelected = true with the default Color.Unspecified still falls back to the normal
    // background. The clip comes before background and clickable, so the fill and the click
    // feedback stay inside the 8dp rounded corners. The padding comes after clickable, so the
    // whole padded area responds to taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(if (isSelected && selectedColor != Color.Unspecified) selectedColor else VelteZaTheme.colors.background)
            .clickable(onClick = onClick)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The 100dp corner radius on a 48dp box is larger than half its size, which makes the
        // shape a full circle. The border is applied after the underlay background, so it draws on
        // top of it.
        Box(
            modifier = Modifier.size(48.dp)
                .clip(avatarShape)
                .background(VelteZaTheme.colors.backgroundUnderlay2)
                .border(
                    width = 1.dp,
                    color = VelteZaTheme.colors.strokeSoft,
                    shape = avatarShape
                ),
            contentAlignment = Alignment.Center
        ) {
            // A non-null avatar is handed unchanged to ImageComponent as its model. Otherwise, a
            // bundled profile drawable is shown, with a separate version for dark mode.
            if (avatar != null) {
                ImageComponent(
                    model = avatar,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize().clip(avatarShape),
                    contentScale = ContentScale.Crop
                )
            } else {
                Image(
                    painter = painterResource(
                        id = if (VelteZaTheme.isDarkMode) R.drawable.ic_profile_icon_dark else R.drawable.ic_profile_icon
                    ),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize().clip(avatarShape),
                    contentScale = ContentScale.Crop
                )
            }
        }

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Text(
                text = title,
                style = VelteZaTheme.typography.text18Regular,
                color = VelteZaTheme.colors.textNormal
            )
            // Only the subtitle is capped to one line with an ellipsis; the title above it may
            // wrap.
            Text(
                text = subtitle,
                style = VelteZaTheme.typography.text14Regular,
                color = VelteZaTheme.colors.textSoft,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }

        Icon(
            painter = painterResource(id = iconResId),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = VelteZaTheme.colors.textSoft
        )
    }
}

// Two stacked rectangular drop shadows: a wide soft one and a tighter offset one.
internal fun Modifier.layeredShadow(
    foregroundRadius: Dp,
    foregroundColor: Color,
    backgroundRadius: Dp,
    backgroundOffset: DpOffset,
    backgroundColor: Color,
): Modifier = this
    .dropShadow(
        shape = RectangleShape,
        shadow = Shadow(radius = foregroundRadius, color = foregroundColor)
    )
    .dropShadow(
        shape = RectangleShape,
        shadow = Shadow(radius = backgroundRadius, color = backgroundColor, offset = backgroundOffset)
    )

/**
 * Forwards every argument unchanged to layeredShadow, so the toolbar's shadow is exactly the two
 * stacked rectangles described there.
 */
internal fun Modifier.settingsToolbarShadow(
    foregroundRadius: Dp,
    foregroundColor: Color,
    backgroundRadius: Dp,
    backgroundOffset: DpOffset,
    backgroundColor: Color,
): Modifier = layeredShadow(
    foregroundRadius = foregroundRadius,
    foregroundColor = foregroundColor,
    backgroundRadius = backgroundRadius,
    backgroundOffset = backgroundOffset,
    backgroundColor = backgroundColor
)
