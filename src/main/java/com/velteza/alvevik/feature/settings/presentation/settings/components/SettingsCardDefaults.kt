/*
 * Fixed styling values for settings cards: an 8 dp rounded shape plus foreground and background
 * shadows, each an elevation paired with a color resource id.
 */
package com.velteza.alvevik.feature.settings.presentation.settings.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.feature.settings.R

object SettingsCardDefaults {
  public val shape: RoundedCornerShape = RoundedCornerShape(8.dp)

  public val foregroundShadowElevation: Dp = 1.dp

  public val backgroundShadowElevation: Dp = 4.dp

  /**
   * Holds a resource id, not a color; it must be resolved before drawing.
   */
  public val foregroundShadowColorRes: Int = R.color.profile_shadow_background

  public val backgroundShadowColorRes: Int = R.color.profile_shadow_subtle
}
