/*
 * Fixed sizes and color resource ids for the settings toolbar's padding, icon buttons and its two
 * shadow layers.
 */
package com.velteza.alvevik.feature.settings.presentation.settings.components

import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.feature.settings.R

object SettingsToolbarDefaults {
    val horizontalPadding = 8.dp
    val verticalPadding = 12.dp
    val iconButtonSize = 48.dp
    val foregroundShadowRadius = 2.dp
    val backgroundShadowRadius = 8.dp
    /**
     * Moves the background shadow 2dp down with no horizontal shift.
     */
    val backgroundShadowOffset = DpOffset(0.dp, 2.dp)
    val foregroundShadowColorRes = R.color.profile_shadow_foreground
    val backgroundShadowColorRes = R.color.profile_shadow_background
}
