/*
 * Holds fixed card styling: a 1 dp foreground and 4 dp background shadow elevation and an 8 dp
 * rounded-corner shape.
 */
package com.velteza.alvevik.feature.changepassword.presentation.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object ChangePasswordCardDefaults {

    val foregroundShadowElevation = 1.dp

    val backgroundShadowElevation = 4.dp

    val shape = RoundedCornerShape(8.dp)
}
