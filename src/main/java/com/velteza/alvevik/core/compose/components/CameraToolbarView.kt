/*
 * Draws a full-width toolbar row with a back button at the left edge and a light button at the
 * right edge. Both buttons share one translucent black container color and one animated icon
 * color. The light icon follows isLight, and clicks go straight to the caller's callbacks, so the
 * caller owns the light state.
 */
package com.velteza.alvevik.core.compose.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.velteza.alvevik.core.compose.components.buttons.IconOnlyCircleButton
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues
import com.velteza.alvevik.core.design.system.R as DesignSystemResources

/**
 * isLight only picks the icon, and onLightClick defaults to a no-op, so the light button does
 * nothing unless a handler is given.
 */
@Composable
fun CameraToolbarView(
    modifier: Modifier = Modifier,
    isLight: Boolean,
    onLightClick: () -> Unit = {},
    onBackClick: () -> Unit,
) {
    val semiTransparentBlack24 = VelteZaLiteralColorValues.semiTransparentBlack24

    // Animates over 300 ms whenever the theme's on-dark icon color changes; on first composition
    // it starts at that color with no transition.
    val iconColor by animateColorAsState(
        targetValue = VelteZaTheme.colors.textIconOnDarkBackground,
        animationSpec = tween(durationMillis = 300),
        label = "iconColorAnimation"
    )

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = VelteZaTheme.dimens.largeSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconOnlyCircleButton(
            iconResId = DesignSystemResources.drawable.ic_arrow_left,
            contentDescription = "Back",
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = semiTransparentBlack24,
                contentColor = iconColor,
            ),
            enabled = true,
            onClick = onBackClick,
        )
        // Weight 1f takes all leftover width, pushing the light button to the right edge.
        Spacer(
            modifier = Modifier.weight(1f)
        )
        IconOnlyCircleButton(
            iconResId = if (isLight) DesignSystemResources.drawable.ic_light
            else DesignSystemResources.drawable.ic_light_off,
            contentDescription = "Light",
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = semiTransparentBlack24,
                contentColor = iconColor,
            ),
            enabled = true,
            onClick = onLightClick,
        )
    }
}
