/*
 * Holds fixed toolbar measurements: paddings, a 48 dp icon button size, and two shadow radii, with
 * the background shadow shifted 2 dp down and not sideways.
 */
package com.velteza.alvevik.feature.changepassword.presentation.components

import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

object ChangePasswordToolbarDefaults {

    val horizontalPadding = 8.dp

    val verticalPadding = 12.dp

    val iconButtonSize = 48.dp

    val foregroundShadowRadius = 2.dp

    val backgroundShadowRadius = 8.dp

    val backgroundShadowOffset = DpOffset(0.dp, 2.dp)
}
